/*
 * Builds complete SQL statements for one table from the column set, table name and key column
 * given at construction. toLiteral renders every value into the text rather than binding it.
 * Inserts and updates map columns to entity properties through a column-to-property map, read with
 * a BeanWrapper. The finders all start from sql_findAll and append a WHERE clause, and sql_limit
 * adds ordering and a LIMIT/OFFSET window to any finished statement.
 */
package com.cyrivo.core.sql;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * SQL语句生成器，语句中的值以字面量写入：null写作NULL，数值原样，字符串加单引号（内部单引号双写），日期写作'yyyy-MM-dd HH:mm:ss'
 * 
 * @param <T>
 *            实体类
 */
public class SQLGenerator<T> {

	private Set<String> columns;// 表字段集合

	private String tableName;

	private String pkName;// 主键字段名称

	public SQLGenerator(Set<String> columns, String tableName, String pkName, String seq) {
		this.columns = columns;
		this.tableName = tableName;
		this.pkName = pkName;
	}

	/**
	 * 插入语句，只包含值不为null的字段
	 * 
	 * @param entity
	 * @param columnFieldNames
	 *            字段与属性的映射
	 * @return
	 */
	public String sql_create(T entity, Map<String, String> columnFieldNames) {
		BeanWrapper wrapper = new BeanWrapperImpl(entity);
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		// Columns appear in the map's iteration order. Null properties are left out, so an entity
		// with only a name set inserts just that column.
		for (Map.Entry<String, String> entry : columnFieldNames.entrySet()) {
			Object value = wrapper.getPropertyValue(entry.getValue());
			if (value != null) {
				names.append(names.length() == 0 ? "" : ", ").append(entry.getKey());
				values.append(values.length() == 0 ? "" : ", ").append(toLiteral(value));
			}
		}
		return "INSERT INTO " + tableName + " (" + names + ") VALUES (" + values + ")";
	}

	public String sql_removeById(Object id) {
		return "DELETE FROM " + tableName + " WHERE " + pkName + " = " + toLiteral(id);
	}

	public String sql_removeOfBatch(List<?> ids) {
		StringBuilder values = new StringBuilder();
		for (Object id : ids) {
			values.append(values.length() == 0 ? "" : ", ").append(toLiteral(id));
		}
		return "DELETE FROM " + tableName + " WHERE " + pkName + " IN (" + values + ")";
	}

	public String sql_removeAll() {
		return "DELETE FROM " + tableName;
	}

	/**
	 * 按主键更新全部非主键字段
	 * 
	 * @param entity
	 * @param columnFieldNames
	 *            字段与属性的映射
	 * @return
	 */
	public String sql_modify(T entity, Map<String, String> columnFieldNames) {
		BeanWrapper wrapper = new BeanWrapperImpl(entity);
		StringBuilder sets = new StringBuilder();
		// Unlike sql_create, null properties are written as NULL, so every non-key column in the
		// map is overwritten. The key value is read through the property mapped to pkName, so
		// pkName must be a key of the map.
		for (Map.Entry<String, String> entry : columnFieldNames.entrySet()) {
			if (!entry.getKey().equals(pkName)) {
				sets.append(sets.length() == 0 ? "" : ", ").append(entry.getKey()).append(" = ")
						.append(toLiteral(wrapper.getPropertyValue(entry.getValue())));
			}
		}
		return "UPDATE " + tableName + " SET " + sets + " WHERE " + pkName + " = "
				+ toLiteral(wrapper.getPropertyValue(columnFieldNames.get(pkName)));
	}

	public String sql_findOneById(Object id) {
		return sql_findAll() + " WHERE " + pkName + " = " + toLiteral(id);
	}

	public String sql_findAll() {
		return "SELECT " + StringUtils.join(columns, ", ") + " FROM " + tableName;
	}

	public String sql_findAllCount() {
		return "SELECT COUNT(*) FROM " + tableName;
	}

	/**
	 * 字段名称与值的键值对，以 = 比较，AND 连接
	 * 
	 * @param fieldNameAndValueMap
	 * @return
	 */
	public String sql_findByNamedParam(Map<String, Object> fieldNameAndValueMap) {
		StringBuilder where = new StringBuilder();
		for (Map.Entry<String, Object> entry : fieldNameAndValueMap.entrySet()) {
			where.append(where.length() == 0 ? " WHERE " : " AND ").append(entry.getKey()).append(" = ")
					.append(toLiteral(entry.getValue()));
		}
		return sql_findAll() + where;
	}

	/**
	 * 与sql_findByNamedParam相同，但键可以在字段名称后带上比较方式，如 "AGE &gt;"、"USER_NAME LIKE"；只有字段名称时以 = 比较
	 * 
	 * @param fieldNameAndValueMap
	 * @return
	 */
	public String sql_findByNamedParamAuto(Map<String, Object> fieldNameAndValueMap) {
		StringBuilder where = new StringBuilder();
		for (Map.Entry<String, Object> entry : fieldNameAndValueMap.entrySet()) {
			// A trimmed key containing a space is taken as a column plus an operator. "AGE >" with
			// 25 gives AGE > 25, and "USER_NAME LIKE" with A% gives USER_NAME LIKE 'A%'. A bare
			// column name gets =.
			String key = entry.getKey().trim();
			where.append(where.length() == 0 ? " WHERE " : " AND ").append(key)
					.append(key.contains(" ") ? " " : " = ").append(toLiteral(entry.getValue()));
		}
		return sql_findAll() + where;
	}

	public String sql_findByWhereStatement(String whereStatement) {
		return sql_findAll() + " WHERE " + whereStatement;
	}

	/**
	 * 分页语句
	 * 
	 * @param sql
	 * @param firstResult
	 *            起始记录下标
	 * @param maxResults
	 *            返回记录数
	 * @param sort
	 *            排序字段
	 * @param order
	 *            排序方式
	 * @return
	 */
	public String sql_limit(String sql, int firstResult, int maxResults, String sort, String order) {
		// sort and order are inserted as given. firstResult 3 and maxResults 3 append LIMIT 3
		// OFFSET 3 after the ORDER BY clause.
		return sql + " ORDER BY " + sort + " " + order + " LIMIT " + maxResults + " OFFSET " + firstResult;
	}

	/**
	 * Checks null, then Number, then Date, then falls back to text. A Date subclass such as
	 * java.sql.Timestamp also takes the seconds pattern, so fractions of a second are dropped. The
	 * string it's becomes 'it''s'. A new formatter is made on each call because SimpleDateFormat
	 * keeps mutable state.
	 */
	private String toLiteral(Object value) {
		if (value == null) {
			return "NULL";
		} else if (value instanceof Number) {
			return value.toString();
		} else if (value instanceof Date) {
			return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value) + "'";
		}
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
