package com.cyrivo.core.dao;

import com.cyrivo.core.util.DataGridModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 基础的 增删改查-- Dao接口类
 * 
 * @param <T>
 *            实体类
 * @param <PK>
 *            主键Class类型
 */
public interface IBaseDao<T extends Serializable, PK extends Serializable> {

	// --------------入库提交--
	/**
	 * 该对象提交,insert to database
	 * 
	 * @param entity
	 */
	void create(T entity);

	/**
	 * 保存新增数据
	 * 
	 * @param entity
	 */
	void save(T entity);

	/**
	 * 该对象删除,delete to database
	 * 
	 * @param id
	 */
	void delete(PK id);

	/**
	 * 删除操作的批量提交
	 * 
	 * @param ids
	 */
	void deleteOfBatch(List<PK> ids);

	/**
	 * 删除该类型全部数据
	 */
	void deleteAll();

	/**
	 * 该对象修改
	 * 
	 * @param entity
	 */
	void update(T entity);

	/**
	 * update操作的批量提交
	 * 
	 * @param entities
	 */
	void updateOfBatch(List<T> entities);

	// --------------获取数据--

	/**
	 * 获取对象
	 * 
	 * @return
	 */
	public T get(PK id);

	/**
	 * 获得该类型所有记录
	 * 
	 * @return
	 */
	List<T> findAll();

	/**
	 * 获得该类型所有记录数
	 * 
	 * @return
	 */
	Long findAllCount();

	/**
	 * 根据键值对（字段名称:属性值）进行条件查询
	 * 
	 * @param fieldNameAndValueMap
	 *            字段名称和属性值Map对
	 * @return
	 */
	List<T> findByNameParam(Map<String, Object> fieldNameAndValueMap);

	/**
	 * 根据键值对（字段名称:属性值）进行条件查询，并对返回的结果进行分页处理
	 * 
	 * @param fieldNameAndValueMap
	 *            字段名称和属性值Map对
	 * @param dgm
	 *            分页机制处理类
	 * @return
	 */
	List<T> findByPage(Map<String, Object> fieldNameAndValueMap, DataGridModel dgm);

	/**
	 * 根据键值对（字段名称:属性值）进行条件查询，自定义where表达式限制条件生成
	 * 
	 * @param fieldNameAndValueMap
	 *            字段名称和属性值Map对
	 * @return
	 */
	List<T> findByNameParamAuto(Map<String, Object> fieldNameAndValueMap);

	/**
	 * 根据键值对（字段名称:属性值）进行条件查询，并对返回的结果进行分页处理，自定义where表达式限制条件生成
	 * 
	 * @param fieldNameAndValueMap
	 *            字段名称和属性值Map对
	 * @param dgm
	 *            分页机制处理类
	 * @return
	 */
	List<T> findByPageAuto(Map<String, Object> fieldNameAndValueMap, DataGridModel dgm);

	/**
	 * 根据where表达式进行条件查询
	 * 
	 * @param whereStatement
	 *            where表达式
	 * @return
	 */
	List<T> findByWhereStatement(String whereStatement);

	/**
	 * 根据where表达式，并对返回的结果进行分页处理
	 * 
	 * @param whereStatement
	 *            where表达式
	 * @param dgm
	 *            分页机制处理类
	 * @return
	 */
	List<T> findByPage(String whereStatement, DataGridModel dgm);

}
