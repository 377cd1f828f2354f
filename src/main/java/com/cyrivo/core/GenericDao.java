package com.cyrivo.core;

import com.cyrivo.core.util.DataGridModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;

/**
 * DAO相关操作的基本接口，制定DAO操作中所经常使用的标准化方法， 提供基本的DAO操作支持。
 * 
 * 有Hibernate的LockMode,方法参数中使用了LockMode， 请确认LockMode中的方式多可以被使用
 * 
 * <p/>
 * 提供的方法：
 * <p/>
 * 1、CRUD基本操作，load find get update delete save<br/>
 * 2、使用名称查询的查询方法 findByNamedQuery、findByNamedQueryAndNamedParam<br/>
 * 3、按照HQL语句查询方法，find iterate<br/>
 * 4、按照HQL进行批量修改，bulkUpdate<br/>
 * 5、按照Criteria查询方法，findByCriteria<br/>
 * 6、findEqualByEntity 查询与entity属性值相同的对象<br/>
 * 7、findLikeByEntity 查询与entity属性值相近的对象<br/>
 * 8、对返回结果集采用分页方式，findByPage
 * 
 * @param <T>
 *            the type of pojo Entity extends Serializable
 * @param <PK>
 *            the type of PrimaryKey extends Serializable
 */
public interface GenericDao<T extends Serializable, PK extends Serializable> {

	// --------------- CRUD load get update delete begin
	// --------------------
	/**
	 * 与数据库进行同步联系的情况下,通过实体对象的标识，获取的实体对象，若对象不存在，返回null
	 * 
	 * @param id
	 *            主键标识
	 * @return 符合条件的实体对象，若对象不存在，返回null
	 */
	public T get(PK id);

	/**
	 * 同步数据库情况下，通过标识，同时采用LockMode的方式，锁定对象资源，阻塞其他进程对对象资源的操作， 若对象不存在，返回null。
	 * 
	 * @param id
	 *            主键标识
	 * @param mode
	 *            @see org.hibernate.LockMode
	 * @return 符合条件的实体对象，若对象不存在，返回null
	 */
	public T getWithLock(PK id, LockMode mode);

	/**
	 * 获取实体对象，采用延迟加载的机制获取数据库中的数据，直到获取在缓存中的实体对象的属性数据时
	 * 
	 * @param id
	 * @return
	 */
	public T load(PK id);

	/**
	 * 获取实体对象，采用延迟加载的机制获取数据库中的数据，直到获取在缓存中的实体对象的属性数据时 <br/>
	 * loadWithLock同步State到数据库
	 * 
	 * @param id
	 * @param mode
	 * @return
	 */
	public T loadWithLock(PK id, LockMode mode);

	/**
	 * 获得该类型所有记录
	 * 
	 * @return
	 */
	public List<T> loadAll();

	/**
	 * 更新已经持久化的实例对象，若持久化实例对象与object有相同主键的实例， 将执行update操作<br>
	 * 实例对象由持久化状态转变为临时状态
	 * 
	 * @param object
	 */
	public void update(T object);

	/**
	 * 更新对象，同时对该对象进行lock锁定，阻塞其他进程对该对象的操作
	 * 
	 * @param object
	 * @param mode
	 */
	public void updateWithLock(T object, LockMode mode);

	/**
	 * 保存数据源对象，Hibernate 将执行insert操作<br>
	 * 临时状态由此方法转成持久化状态,保存实体对象，采用分配非业务主键标识
	 * 
	 * @param object
	 */
	public void save(T object);

	/**
	 * 保存实例对象或更新已经存在的实例对象，根据实例对象是否包含有主属性的方式， 执行对象的insert或update操作。
	 * 
	 * @param object
	 */
	public void saveOrUpdate(T object);

	/**
	 * 保存实例对象或修改记录通过实例对象集合方式
	 * 
	 * @param objects
	 */
	public void saveOrUpdateAll(Collection<T> objects);

	/**
	 * 删除对象
	 * 
	 * @param object
	 */
	public void delete(T object);

	/**
	 * 删除对象，同时锁住对象，阻塞其他进程对该对象的操作
	 * 
	 * @param object
	 * @param mode
	 */
	public void deleteWithLock(T object, LockMode mode);

	/**
	 * 根据标识删除对象，调用该方法前，该对象已经存在，否则抛出异常
	 * 
	 * @param id
	 */
	public void deleteByKey(PK id);

	/**
	 * 根据标识删除对象，同时锁住对象，阻塞其他进程对该对象的操作。执行该方法前，该对象已经存在，否则抛出异常
	 * 
	 * @param id
	 * @param mode
	 */
	public void deleteByKeyWithLock(PK id, LockMode mode);

	/**
	 * 批量删除对象集合中的实例对象。
	 * 
	 * @param objects
	 */
	public void deleteAll(Collection<T> objects);

	// --------------- CRUDend load get update delete
	// ----------------------

	// --------------- bulkUpdate update HQL begin ----------------------
	/**
	 * 批量更新该类型对象；根据传入的HQL更新多条记录
	 * 
	 * @param queryString
	 * @return
	 */
	public int bulkUpdate(String queryString);

	/**
	 * 批量更新该类型对象；根据传入的HQL和参数更新多条记录
	 * 
	 * @param queryString
	 * @param values
	 * @return
	 */
	public int bulkUpdate(String queryString, Object[] values);

	// --------------- bulkUpdate end ----------------------

	// --------------- Query Methods begin ----------------------
	/**
	 * 订制的查询方法,注意Hibernate3问题：指定的参数类型是Oject，
	 * 内部使用了setParameter的hibernate3的重载方法，指定参数的类型可能识别错误
	 * 
	 * @param queryString
	 * @param values
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List find(String queryString, Object[] values);

	/**
	 * 订制的查询方法，根据传入的HQL进行符合条件的查询，无参数查询.
	 * 
	 * @param queryString
	 * @return
	 */
	public List find(String queryString);

	/**
	 * 订制的查询方法，根据传入的HQL 名称进行符合条件的查询，使用参数方式
	 * 
	 * @param queryString
	 * @param paramNames
	 * @param values
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedParam(String queryString, String[] paramNames,Object[] values);

	/**
	 * 订制的查询方法，根据传入的HQL 名称进行符合条件的查询，无参数方式
	 * 
	 * @param queryName
	 * @return
	 */
	public List findByNamedQuery(String queryName);

	/**
	 * 订制的查询方法，根据传入的HQL 名称进行符合条件的查询，有参数方式
	 * 
	 * @param queryName
	 * @param values
	 * @return
	 */
	public List findByNamedQuery(String queryName, Object[] values);

	/**
	 * 订制的查询方法，使用多个参数的查询方法。
	 * 
	 * @param queryName
	 * @param paramNames
	 * @param values
	 * @return
	 */
	public List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values);

	/**
	 * 采用迭代器的方式查询，查询HQL根据配置指定返回TYPE类型，无参数方式
	 * 
	 * @param queryString
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Iterator iterate(String queryString);

	/**
	 * 采用迭代器的方式查询，查询HQL根据配置指定返回TYPE类型，有参数方式
	 * 
	 * @param queryString
	 * @param values
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Iterator iterate(String queryString, Object[] values);

	/**
	 * 关闭迭代器
	 * 
	 * @param it
	 */
	@SuppressWarnings("unchecked")
	public void closeIterator(Iterator it);

	// --------------- Query Methods end ----------------------

	// --------------- Criteria Query Methods begin ----------------------
	/**
	 * 获取延期的QBC的查询类对象DetachedCriteria ,使用QBC的查询模式，获得动态查询。 其中，DetachedCriteria
	 * 的创建模式为：
	 * DetachedCriteria.forClass(EntityClassName.class).add(Restrictions.eq(
	 * "condition", "condition_value"))
	 * 
	 * @see org.hibernate.criterion.DetachedCriteria
	 * @return
	 */
	public DetachedCriteria createDetachedCriteria();

	/**
	 * 获取非延期的QBC的查询类对象 ,使用QBC的查询模式，获得动态查询。 其中，DetachedCriteria
	 * 的创建模式为：
	 * Criteria.forClass(EntityClassName.class).add(Restrictions.eq("condition",
	 * "condition_value"))
	 * 
	 * @see org.hibernate.criterion.DetachedCriteria
	 * @return
	 */
	public Criteria createCriteria();

	/**
	 * 根据DetachedCriteria查询出符合的数据源集合
	 * 
	 * @param criteria
	 * @return
	 */
	public List findByCriteria(DetachedCriteria criteria);

	/**
	 * 使用DetachedCriteria的查询对象，取得起始行firstResult开始，maxResults条数据记录。
	 * 
	 * @param criteria
	 * @param firstResult
	 * @param maxResults
	 * @return
	 */
	public List findByCriteria(DetachedCriteria criteria, int firstResult, int maxResults);

	/**
	 * 在参数实例对象中设置相应的属性后，使用propertyNames的怎么属性名称数组，指定查询符合条件的数据量，采用equal作为条件
	 * 
	 * @param entity
	 * @param propertyNames
	 * @return
	 */
	public List<T> findEqualByEntity(T entity, String[] propertyNames);

	/**
	 * 在参数实例对象中设置相应的属性后，使用propertyNames的怎么属性名称数组，指定查询符合条件的数据量，采用like作为条件方式
	 * 
	 * @param entity
	 * @param propertyNames
	 * @return
	 */
	public List<T> findLikeByEntity(T entity, String[] propertyNames);

	/**
	 * 使用DetachedCriteria获取查询的行数
	 * 
	 * @param criteria
	 * @return
	 */
	public Integer getRowCount(DetachedCriteria criteria);

	/**
	 * 使用DetachedCriteria以statName的方式查询propertyName的统计值
	 * 
	 * @param criteria
	 * @param propertyName
	 * @param statName
	 * @return
	 */
	public Object getStatValue(DetachedCriteria criteria, String propertyName, String statName);

	// --------------- Criteria Query Methods end ----------------------

	/**
	 * 使用同步锁定指定对象操作
	 * 
	 * @param object
	 * @param mode
	 */
	public void lock(T object, LockMode mode);

	/**
	 * 延迟数据加载获得数据，知道Object的数据被使用时方需要从数据库获取内容
	 * 
	 * @param proxy
	 */
	public void initialize(Object proxy);

	/**
	 * 强制同步数据信息刷出到数据库
	 */
	public void flush();

	/**
	 * 分页查询
	 * 
	 * @param dgm
	 * @param criteria
	 * @return
	 */
	public List<T> findByPage(DataGridModel dgm, DetachedCriteria criteria);
}
