package com.cyrivo.core.dao;

import com.cyrivo.core.pojo.MyBatisPojo;
import com.cyrivo.core.sql.CRUDTemplate;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * 基础Mapper配置，通过CRUDTemplate动态生成简单数据库操作的SQL语句。
 * 如果需要添加数据库操作，继承此接口进行信息的添加。
 * 
 * @param <T>
 *            实体类必须继承MyBatisPojo类<br>
 */
public interface BaseMapper<T extends MyBatisPojo> {

	/**
	 * 查询全部信息
	 * 
	 * @param t
	 * @return
	 */
	@SelectProvider(type = CRUDTemplate.class, method = "findAll")
	List<T> findAll(T t);

	/**
	 * 分页查询
	 * 
	 * @param t
	 * @return
	 */
	List<T> selectByPage(T t);

	/**
	 * 统计全部记录数
	 * 
	 * @param t
	 * @return
	 */
	@SelectProvider(type = CRUDTemplate.class, method = "countAll")
	int countAll(T t);

	/**
	 * 保存信息
	 * 
	 * @param t
	 */
	@InsertProvider(type = CRUDTemplate.class, method = "insert")
	void save(T t);

	/**
	 * 更新信息
	 * 
	 * @param t
	 */
	@UpdateProvider(type = CRUDTemplate.class, method = "update")
	void update(T t);

	/**
	 * 删除信息
	 * 
	 * @param t
	 */
	@DeleteProvider(type = CRUDTemplate.class, method = "delete")
	void delete(T t);

}
