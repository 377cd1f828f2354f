/*
 * Maps an annotated entity class onto one database table and runs generic CRUD and query
 * operations for it through MyBatis. The constructor resolves the entity class from the subclass's
 * generic type and reads its fields into a column-to-property map, which is cached per class in a
 * static map. It then builds an SQLGenerator from the column names, table name, primary key column
 * and sequence. Each operation asks the generator for an SQL string and passes it as the parameter
 * of a fixed statement id on sqlSessionTemplateASS. Query rows come back as column-keyed maps that
 * handleResult turns into entity instances through setters.
 */
package com.cyrivo.core.dao;

import com.cyrivo.core.anno.Ignore;
import com.cyrivo.core.anno.PrimaryKey;
import com.cyrivo.core.anno.Table;
import com.cyrivo.core.anno.TableColumn;
import com.cyrivo.core.constant.AssConstant;
import com.cyrivo.core.sql.SQLGenerator;
import com.cyrivo.core.util.DataGridModel;
import com.cyrivo.core.util.EmptyUtils;
import com.cyrivo.core.util.JavaUtil;
import com.cyrivo.core.util.ReflectionUtils;
import com.cyrivo.core.util.SQLUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.session.SqlSession;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 基础数据操作实现类
 * 
 * @param <T>
 * @param <PK>
 */
@SuppressWarnings("all")
@Repository("BaseDao")
public abstract class BaseDaoImpl<T extends Serializable, PK extends Serializable>
		implements IBaseDao<T, PK> {

	protected final Log logger = LogFactory.getLog(getClass());

	@Autowired
	private SqlSession sqlSession;

	/**
	 * Every operation in this class runs through this template; the autowired sqlSession is only
	 * exposed through its getter and setter.
	 */
	@Resource(name = "sqlSession")
	public SqlSessionTemplate sqlSessionTemplateASS;

	public void setSqlSession(SqlSession sqlSession) {
		this.sqlSession = sqlSession;
	}

	public SqlSession getSqlSession() {
		return sqlSession;
	}

	private Class<T> entityClass = null;// 本类维护的实体类

	private String pkName;// 主键字段名称

	private String idName;// 主键属性名称

	/**
	 * Null or empty means save() inserts directly without fetching a key value first.
	 */
	private String seq;// 主键生成的序列名称，如果设置，则使用此参数设置的值生成主键

	private String tableName;

	/**
	 * Resolved through JavaUtil.getSuperClassGenricType on the runtime subclass the first time it
	 * is needed, then kept in entityClass.
	 */
	protected Class getEntityClass() {
		if (entityClass == null)
			entityClass = JavaUtil.getSuperClassGenricType(getClass());
		return entityClass;
	}

	/**
	 * 缓存各实体类的表字段与属性映射
	 */
	private final static Map<Class<?>, Map<String, String>> classFieldMap = new HashMap<Class<?>, Map<String, String>>();
	/** 缓存字段与属性,LinkedHashMap key:表字段，或者是change后的字段 value：在POJO中变量名称 **/
	private Map<String, String> currentColumnFieldNames;

	private SQLGenerator<T> sqlGenerator;// 语句生成器

	public BaseDaoImpl() {
		entityClass = getEntityClass();

		// Reuses the map already cached for this entity class, so every DAO instance for one
		// entity shares and refills the same column-to-property map.
		currentColumnFieldNames = classFieldMap.get(entityClass);
		if (currentColumnFieldNames == null) {
			currentColumnFieldNames = new LinkedHashMap<String, String>();
			classFieldMap.put(entityClass, currentColumnFieldNames);
		}

		// 假定类中定义的都是普通属性
		Field[] fields = entityClass.getDeclaredFields();
		String fieldName = null;
		String columnName = null;
		for (Field field : fields) {
			// 如果字段加上了@Ignore注解
			if (field.isAnnotationPresent(Ignore.class)) {
				continue;
			} else if ("long".equals(field.getType().toString())
					&& "private static final".equals(Modifier.toString(field
							.getModifiers()))) {// 如果是serialVersionUID字段
				// Skips a primitive long whose modifiers print exactly as private static final,
				// which is how serialVersionUID is declared; any other field declared that way is
				// skipped too.
				continue;
			}

			fieldName = field.getName();

			if (field.isAnnotationPresent(TableColumn.class)) {
				columnName = field.getAnnotation(TableColumn.class).value();
			} else {
				columnName = StringUtils.upperCase(SQLUtils
						.convertFieldName2Column(fieldName));
			}
			// Falls back to the upper-cased field name when the annotation or the conversion
			// yields an empty name; e.g. field orderNo with an empty @TableColumn value maps to
			// ORDERNO.
			columnName = StringUtils.isEmpty(columnName) ? StringUtils
					.upperCase(fieldName) : columnName;
			currentColumnFieldNames.put(columnName, fieldName);
			// If several fields carry @PrimaryKey, the last one processed sets idName, pkName and
			// seq.
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				idName = fieldName;
				pkName = columnName;
				PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
				seq = primaryKey.seq();
			}
		}

		Table table = entityClass.getAnnotation(Table.class);
		// An entity without @Table cannot be mapped, so construction fails with a RuntimeException
		// naming the class.
		if (table == null) {// 如果没有Table注解，抛出异常
			throw new RuntimeException("class-" + entityClass + ", not @"
					+ Table.class.getName() + " annotation!!");
		}
		tableName = table.value();

		// 初始化SQL语句生成器
		sqlGenerator = new SQLGenerator<T>(currentColumnFieldNames.keySet(),
				tableName, pkName, seq);
	}

	/*
	 * 生成插入语句并执行
	 */
	@Override
	public void create(T entity) {
		entityClass = getEntityClass();// 刷新class实体
		String sql = sqlGenerator.sql_create(entity, currentColumnFieldNames);
		logger.info("insert sql is :" + sql);
		// The generated INSERT string itself is the parameter of the fixed statement id create.
		sqlSessionTemplateASS.insert("create", sql);
	}

	/*
	 * 配置了序列时，先从序列取值设置为主键，再执行插入
	 */
	@Override
	public void save(T entity) {
		// StringUtils.isEmpty treats null and an empty string alike, so an entity without a
		// sequence goes straight to create.
		if (StringUtils.isEmpty(seq)) {
			create(entity);
		} else {
			logger.info("\u751f\u6210\u5e8f\u5217\u5f00\u59cb:----------start----------");
			// seq生成方法
			Long nextval = sqlSessionTemplateASS.selectOne("fetchSeqNextval",
					"SELECT " + seq + " FROM DUAL");
			// The fetched value is written to the key property through its setter before create
			// builds the INSERT, so the inserted row carries the sequence value.
			ReflectionUtils.invokeSetterMethod(entity, idName, nextval);
			logger.info("\u751f\u6210\u5e8f\u5217\u7ed3\u675f:---------- end ----------");
			create(entity);
		}
	}

	@Override
	public void delete(PK id) {// 根据键进行删除
		sqlSessionTemplateASS.delete("removeById",
				sqlGenerator.sql_removeById(id));
	}

	@Override
	public void deleteOfBatch(List<PK> ids) {
		if (ids == null || ids.isEmpty()) {
			return;
		}
		final int len = ids.size();
		List<PK> temp = new ArrayList<PK>();
		for (int i = 0; i < len; i++) {
			temp.add(ids.get(i));
			// 分段提交删除，避免单条语句过大
			if (i > 0 && i % AssConstant.DELETE_CRITICAL_VAL == 0) {
				// A batch is sent when i is a positive multiple of DELETE_CRITICAL_VAL (10). With
				// 25 ids, the first call deletes indexes 0-10 (11 ids) and the second 11-20. The
				// tail call below then deletes 21-24.
				sqlSessionTemplateASS.delete("removeOfBatch",
						sqlGenerator.sql_removeOfBatch(temp));
				sqlSessionTemplateASS.flushStatements();
				temp = new ArrayList<PK>();// 初始化
			}
		}
		// 补充执行剩余未提交的记录
		if (!temp.isEmpty())
			sqlSessionTemplateASS.delete("removeOfBatch",
					sqlGenerator.sql_removeOfBatch(temp));
	}

	@Override
	public void deleteAll() {
		sqlSessionTemplateASS.delete("removeAll", sqlGenerator.sql_removeAll());
	}

	@Override
	public void update(T entity) {
		sqlSessionTemplateASS.update("modify", sqlGenerator.sql_modify(entity,
				currentColumnFieldNames));
	}

	@Override
	public void updateOfBatch(List<T> entities) {
		if (entities == null || entities.isEmpty()) {// 分析为空则直接退出
			return;
		}
		final int len = entities.size();
		for (int i = 0; i < len; i++) {
			update(entities.get(i));
			// Flushes after the updates at i = 10, 20, and so on, so the first flush covers 11
			// entities and each later one 10; updates after the last multiple are not flushed
			// here.
			if (i > 0 && i % AssConstant.FLUSH_CRITICAL_VAL == 0) {
				sqlSessionTemplateASS.flushStatements();
			}
		}
	}

	/*
	 * 查询结果以Map接收，key为字段名称，value为字段值，再封装成对应的实体类返回
	 */
	@Override
	public T get(PK id) {
		Map<String, Object> resultMap = sqlSessionTemplateASS.selectOne(
				"findOneById", sqlGenerator.sql_findOneById(id));
		// A missing row yields null rather than an empty entity.
		return resultMap == null ? null : handleResult(resultMap,
				entityClass);// 处理返回的结果（map），无记录时返回null
	}

	@Override
	public List<T> findAll() {
		String sql = sqlGenerator.sql_findAll();
		List<T> tList = findAllBySql(sql);
		return tList;
	}

	@Override
	public Long findAllCount() {
		Long count = sqlSessionTemplateASS.selectOne("findAllCount",
				sqlGenerator.sql_findAllCount());
		return count;
	}

	/**
	 * Creates the instance through the no-arg constructor, then copies each result column into the
	 * property that currentColumnFieldNames maps it to, using ReflectionUtils setters.
	 */
	private T handleResult(Map<String, Object> resultMap, Class<T> tClazz) {
		T t = null;
		try {
			t = tClazz.newInstance();
		} catch (InstantiationException e) {
			logger.error("/********************************");
			logger.error("package the query result,error in the instantiation of objects("
					+ entityClass + "),Pls check!" + e.getMessage());
			logger.error("/********************************");
		} catch (IllegalAccessException e) {
			logger.error("/********************************");
			logger.error("package the query result,error in the instantiation of objects("
					+ entityClass + "),Pls check!" + e.getMessage());
			logger.error("/********************************");
		}
		for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
			String key = entry.getKey();
			// Result keys are looked up as column names; a key absent from the map yields a null
			// property name.
			key = currentColumnFieldNames.get(key);
			Object val = entry.getValue();
			ReflectionUtils.invokeSetterMethod(t, key, val);
		}
		return t;
	}

	@Override
	public List<T> findByNameParam(Map<String, Object> fieldNameAndValueMap) {
		String sql = sqlGenerator.sql_findByNamedParam(fieldNameAndValueMap);
		List<T> tList = findAllBySql(sql);
		return tList;
	}

	@Override
	public List<T> findByPage(Map<String, Object> fieldNameAndValueMap,
			DataGridModel dgm) {
		String sql = sqlGenerator.sql_findByNamedParam(fieldNameAndValueMap);
		sql = buildPageSql(sql, dgm);
		List<T> tList = findAllBySql(sql);
		return tList;
	}

	/**
	 * Every list query goes through the findAll statement id with the finished SQL as parameter,
	 * then converts each row map to an entity; no rows gives an empty list.
	 */
	private List<T> findAllBySql(String sql) {
		List<Map<String, Object>> resultMapList = sqlSessionTemplateASS
				.selectList("findAll", sql);
		List<T> tList = new ArrayList<T>(resultMapList.size());
		for (Map<String, Object> resultMap : resultMapList) {
			T t = handleResult(resultMap, entityClass);// 处理返回的结果（map）
			tList.add(t);
		}
		return tList;
	}

	@Override
	public List<T> findByNameParamAuto(Map<String, Object> fieldNameAndValueMap) {
		String sql = sqlGenerator
				.sql_findByNamedParamAuto(fieldNameAndValueMap);
		List<T> tList = findAllBySql(sql);
		sql = null;// help GC
		return tList;
	}

	@Override
	public List<T> findByPageAuto(Map<String, Object> fieldNameAndValueMap,
			DataGridModel dgm) {
		String sql = sqlGenerator
				.sql_findByNamedParamAuto(fieldNameAndValueMap);
		sql = buildPageSql(sql, dgm);
		List<T> tList = findAllBySql(sql);
		return tList;
	}

	@Override
	public List<T> findByWhereStatement(String whereStatement) {
		String sql = sqlGenerator.sql_findByWhereStatement(whereStatement);
		List<T> tList = findAllBySql(sql);
		return tList;
	}

	@Override
	public List<T> findByPage(String whereStatement, DataGridModel dgm) {
		String sql = sqlGenerator.sql_findByWhereStatement(whereStatement);
		sql = buildPageSql(sql, dgm);
		List<T> tList = findAllBySql(sql);
		return tList;
	}

	/**
	 * firstResult and rows come straight from dgm, while sort and order are normalised before
	 * sql_limit adds paging and ordering.
	 */
	private String buildPageSql(String sql, DataGridModel dgm) {
		int firstResult = dgm.getFirstResult();
		int maxResults = dgm.getRows();
		String sort = EmptyUtils.isEmpty(dgm.getSort()) ? pkName
				: toSortColumn(dgm.getSort());// 指定排序字段，默认主键
		// Only ASC or DESC, in any case, passes through unchanged; e.g. "desc" stays "desc", while
		// "up" or an empty order becomes ASC.
		String order = EmptyUtils.isEmpty(dgm.getOrder())
				|| !isSortDirection(dgm.getOrder()) ? "ASC" : dgm
				.getOrder();// 指定排序方式
		sql = sqlGenerator.sql_limit(sql, firstResult, maxResults, sort, order);
		return sql;
	}

	/**
	 * Matches sort case-insensitively against both column names and property names and returns the
	 * column name. A request by property name therefore sorts by its mapped column, and an unknown
	 * name falls back to the primary key column.
	 */
	private String toSortColumn(String sort) {
		for (Map.Entry<String, String> entry : currentColumnFieldNames
				.entrySet()) {
			if (sort.equalsIgnoreCase(entry.getKey())
					|| sort.equalsIgnoreCase(entry.getValue())) {
				return entry.getKey();
			}
		}
		return pkName;
	}

	private boolean isSortDirection(String order) {
		return "ASC".equalsIgnoreCase(order) || "DESC".equalsIgnoreCase(order);
	}

}
