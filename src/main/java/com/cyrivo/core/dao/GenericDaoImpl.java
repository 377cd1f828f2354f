/*
 * Gives one entity type the common Hibernate operations by passing each call to Spring's
 * HibernateTemplate or the session factory. The entity class is resolved once per instance from
 * the subclass's generic declaration. Lookups, saves, deletes, query-string finders, iterators and
 * criteria builders all target that class. The entity-probe finders, row counts, statistics and
 * paging first build a DetachedCriteria from createDetachedCriteria and then run it through
 * findByCriteria.
 */
package com.cyrivo.core.dao;

import com.cyrivo.core.GenericDao;
import com.cyrivo.core.util.DataGridModel;
import com.cyrivo.core.util.EmptyUtils;
import com.cyrivo.core.util.JavaUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate的DAO基础实现类，通过HibernateTemplate完成GenericDao的各项操作
 * 
 * @param <T>
 * @param <PK>
 */
@SuppressWarnings("all")
public class GenericDaoImpl<T extends Serializable, PK extends Serializable>
		extends HibernateDaoSupport implements GenericDao<T, PK> {

	/**
	 * Resolved at construction from getClass(), so it is the first generic argument of the runtime
	 * subclass. When the generic superclass has no parameters, or its first argument is not a
	 * Class, JavaUtil yields Object.class, and every class-based call then targets Object.
	 */
	private Class<T> entityClass = JavaUtil.getSuperClassGenricType(getClass());// 本类维护的实体类

	@Override
	public T get(PK id) {
		return getHibernateTemplate().get(entityClass, id);
	}

	@Override
	public T getWithLock(PK id, LockMode mode) {
		return getHibernateTemplate().get(entityClass, id, mode);
	}

	/**
	 * The tests expect get to return null for a missing row. load instead returns a proxy that
	 * stays uninitialized until it is accessed or passed to initialize inside an open session.
	 */
	@Override
	public T load(PK id) {
		return getHibernateTemplate().load(entityClass, id);
	}

	@Override
	public T loadWithLock(PK id, LockMode mode) {
		return getHibernateTemplate().load(entityClass, id, mode);
	}

	@Override
	public List<T> loadAll() {
		return getHibernateTemplate().loadAll(entityClass);
	}

	@Override
	public void update(T object) {
		getHibernateTemplate().update(object);
	}

	@Override
	public void updateWithLock(T object, LockMode mode) {
		getHibernateTemplate().update(object, mode);
	}

	@Override
	public void save(T object) {
		getHibernateTemplate().save(object);
	}

	@Override
	public void saveOrUpdate(T object) {
		getHibernateTemplate().saveOrUpdate(object);
	}

	/**
	 * Makes one save-or-update decision per element. The test that mixes a changed detached user
	 * with a new one that has no id relies on this giving one update and one insert.
	 */
	@Override
	public void saveOrUpdateAll(Collection<T> objects) {
		for (T object : objects) {
			getHibernateTemplate().saveOrUpdate(object);
		}
	}

	@Override
	public void delete(T object) {
		getHibernateTemplate().delete(object);
	}

	@Override
	public void deleteWithLock(T object, LockMode mode) {
		getHibernateTemplate().delete(object, mode);
	}

	/**
	 * load gives a reference to the row without reading its columns first, and delete then removes
	 * that reference.
	 */
	@Override
	public void deleteByKey(PK id) {
		delete(load(id));
	}

	@Override
	public void deleteByKeyWithLock(PK id, LockMode mode) {
		deleteWithLock(load(id), mode);
	}

	@Override
	public void deleteAll(Collection<T> objects) {
		getHibernateTemplate().deleteAll(objects);
	}

	@Override
	public int bulkUpdate(String queryString) {
		return getHibernateTemplate().bulkUpdate(queryString);
	}

	@Override
	public int bulkUpdate(String queryString, Object[] values) {
		return getHibernateTemplate().bulkUpdate(queryString, values);
	}

	@Override
	public List find(String queryString, Object[] values) {
		return getHibernateTemplate().find(queryString, values);
	}

	@Override
	public List find(String queryString) {
		return getHibernateTemplate().find(queryString);
	}

	@Override
	public List findByNamedParam(String queryString, String[] paramNames, Object[] values) {
		return getHibernateTemplate().findByNamedParam(queryString, paramNames, values);
	}

	@Override
	public List findByNamedQuery(String queryName) {
		return getHibernateTemplate().findByNamedQuery(queryName);
	}

	@Override
	public List findByNamedQuery(String queryName, Object[] values) {
		return getHibernateTemplate().findByNamedQuery(queryName, values);
	}

	@Override
	public List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) {
		return getHibernateTemplate().findByNamedQueryAndNamedParam(queryName, paramNames, values);
	}

	@Override
	public Iterator iterate(String queryString) {
		return getHibernateTemplate().iterate(queryString);
	}

	@Override
	public Iterator iterate(String queryString, Object[] values) {
		return getHibernateTemplate().iterate(queryString, values);
	}

	@Override
	public void closeIterator(Iterator it) {
		getHibernateTemplate().closeIterator(it);
	}

	@Override
	public DetachedCriteria createDetachedCriteria() {
		return DetachedCriteria.forClass(entityClass);
	}

	/**
	 * Uses the session factory's current session, so a session must already be bound, for example
	 * by a running transaction. Unlike the template calls, the returned Criteria is attached to
	 * that session.
	 */
	@Override
	public Criteria createCriteria() {
		return getSessionFactory().getCurrentSession().createCriteria(entityClass);
	}

	@Override
	public List findByCriteria(DetachedCriteria criteria) {
		return getHibernateTemplate().findByCriteria(criteria);
	}

	@Override
	public List findByCriteria(DetachedCriteria criteria, int firstResult, int maxResults) {
		return getHibernateTemplate().findByCriteria(criteria, firstResult, maxResults);
	}

	@Override
	public List<T> findEqualByEntity(T entity, String[] propertyNames) {
		return findByEntity(entity, propertyNames, false);
	}

	@Override
	public List<T> findLikeByEntity(T entity, String[] propertyNames) {
		return findByEntity(entity, propertyNames, true);
	}

	/**
	 * Adds one restriction per named property, reading each value from the probe through a
	 * BeanWrapper; the restrictions are combined with AND. Equality compares the raw value. Like
	 * matches anywhere in String.valueOf(value), so a null property is matched as the text "null".
	 * An empty name array adds no restriction and returns all rows.
	 */
	private List<T> findByEntity(T entity, String[] propertyNames, boolean like) {
		DetachedCriteria criteria = createDetachedCriteria();
		BeanWrapper wrapper = new BeanWrapperImpl(entity);
		for (String name : propertyNames) {
			Object value = wrapper.getPropertyValue(name);
			criteria.add(like ? Restrictions.like(name, String.valueOf(value), MatchMode.ANYWHERE)
					: Restrictions.eq(name, value));
		}
		return findByCriteria(criteria);
	}

	/**
	 * Sets the rowCount projection on the passed criteria itself, then narrows the single result
	 * row to int. With ages 20, 30 and 40 and the restriction age > 25, the result is 2.
	 */
	@Override
	public Integer getRowCount(DetachedCriteria criteria) {
		criteria.setProjection(Projections.rowCount());
		return ((Number) findByCriteria(criteria).get(0)).intValue();
	}

	/**
	 * statName chooses the aggregate without regard to case, and any other name throws
	 * IllegalArgumentException. The first result row is returned as is, so its type follows the
	 * aggregate and the property.
	 */
	@Override
	public Object getStatValue(DetachedCriteria criteria, String propertyName, String statName) {
		Projection projection;
		if ("max".equalsIgnoreCase(statName)) {
			projection = Projections.max(propertyName);
		} else if ("min".equalsIgnoreCase(statName)) {
			projection = Projections.min(propertyName);
		} else if ("avg".equalsIgnoreCase(statName)) {
			projection = Projections.avg(propertyName);
		} else if ("sum".equalsIgnoreCase(statName)) {
			projection = Projections.sum(propertyName);
		} else if ("count".equalsIgnoreCase(statName)) {
			projection = Projections.count(propertyName);
		} else {
			throw new IllegalArgumentException(statName);
		}
		criteria.setProjection(projection);
		return findByCriteria(criteria).get(0);
	}

	@Override
	public void lock(T object, LockMode mode) {
		getHibernateTemplate().lock(object, mode);
	}

	@Override
	public void initialize(Object proxy) {
		getHibernateTemplate().initialize(proxy);
	}

	@Override
	public void flush() {
		getHibernateTemplate().flush();
	}

	/**
	 * A null or empty sort leaves the criteria unordered. Only "DESC", in any case, sorts
	 * descending; any other order, null included, sorts ascending. Page 2 with 2 rows starts at
	 * index 2.
	 */
	@Override
	public List<T> findByPage(DataGridModel dgm, DetachedCriteria criteria) {
		if (!EmptyUtils.isEmpty(dgm.getSort())) {// 指定排序字段及排序方式，默认升序
			criteria.addOrder("DESC".equalsIgnoreCase(dgm.getOrder()) ? Order.desc(dgm.getSort()) : Order.asc(dgm
					.getSort()));
		}
		return findByCriteria(criteria, dgm.getFirstResult(), dgm.getRows());
	}
}
