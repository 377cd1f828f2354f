/*
 * Runs GenericDaoImpl operations through UserHibernateDao against the example context. Before
 * every test the table is emptied with loadAll and deleteAll, and three users aged 20, 30 and 40
 * are saved; the expected counts and names follow from those rows. Steps that need an open
 * session, for iterators, proxies and lock, run inside a TransactionTemplate.
 */
package com.cyrivo.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyrivo.core.dao.BaseDaoImplTest.names;

import com.cyrivo.core.util.DataGridModel;
import com.cyrivo.example.User;
import com.cyrivo.example.UserHibernateDao;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:example-context.xml")
public class GenericDaoImplTest {

	@Autowired
	private UserHibernateDao userHibernateDao;

	@Autowired
	private HibernateTransactionManager transactionManager;

	@Before
	public void clean() {
		userHibernateDao.deleteAll(userHibernateDao.loadAll());
		save("Ann", 20);
		save("Bob", 30);
		save("Cid", 40);
	}

	private User save(String userName, int age) {
		User user = new User();
		user.setUserName(userName);
		user.setEmail(userName.toLowerCase() + "@example.com");
		user.setAge(age);
		userHibernateDao.save(user);
		return user;
	}

	@Test
	public void crudThroughTheTemplate() {
		// With the three fixtures, this user and the one added by saveOrUpdateAll make five rows.
		// Deleting this one by key therefore leaves four for loadAll.
		User dan = save("Dan", 50);
		assertEquals("dan@example.com", userHibernateDao.get(dan.getId()).getEmail());
		dan.setAge(51);
		userHibernateDao.update(dan);
		User eve = new User();
		eve.setUserName("Eve");
		dan.setUserName("Daniel");
		// Combines a changed detached user with a new user that has no id, so one update and one
		// insert are expected.
		userHibernateDao.saveOrUpdateAll(Arrays.asList(dan, eve));
		assertEquals("Daniel", userHibernateDao.get(dan.getId()).getUserName());
		assertEquals(Integer.valueOf(51), userHibernateDao.get(dan.getId()).getAge());
		assertEquals("Eve", userHibernateDao.get(eve.getId()).getUserName());
		userHibernateDao.deleteByKey(dan.getId());
		assertNull(userHibernateDao.get(dan.getId()));
		assertEquals(4, userHibernateDao.loadAll().size());
	}

	@Test
	public void findBindsValues() {
		assertEquals(Arrays.asList("Bob", "Cid"),
				names(userHibernateDao.find("from User where age > ? order by age", new Object[] { 25 })));
		assertEquals(Arrays.asList("Bob"), names(userHibernateDao.findByNamedParam(
				"from User where userName = :name", new String[] { "name" }, new Object[] { "Bob" })));
	}

	@Test
	public void bulkUpdateBindsValues() {
		// Only ages 30 and 40 exceed 25, so two rows change and the ages become 20, 35, 45.
		assertEquals(2, userHibernateDao.bulkUpdate("update User set age = age + ? where age > ?", new Object[] { 5, 25 }));
		assertEquals(Arrays.asList(20, 35, 45), userHibernateDao.find("select age from User order by age"));
	}

	@Test
	public void namedQueryFromMapping() {
		assertEquals(Arrays.asList("Cid"), names(userHibernateDao.findByNamedQuery("User.olderThan", new Object[] { 35 })));
	}

	@Test
	public void iterateAndCloseIteratorInsideTransaction() {
		// The iterator is read while its session is open, so the read and closeIterator share one
		// transaction. After closing, hasNext is expected to be false.
		new TransactionTemplate(transactionManager).execute(status -> {
			Iterator it = userHibernateDao.iterate("select userName from User where age > ? order by age",
					new Object[] { 10 });
			assertEquals("Ann", it.next());
			userHibernateDao.closeIterator(it);
			assertFalse(it.hasNext());
			return null;
		});
	}

	@Test
	public void findByCriteriaWithPage() {
		// Sorted by age ascending, skipping one row and taking two yields ages 30 and 40.
		assertEquals(Arrays.asList("Bob", "Cid"), names(userHibernateDao.findByCriteria(
				userHibernateDao.createDetachedCriteria().addOrder(Order.asc("age")), 1, 2)));
	}

	@Test
	public void findEqualAndLikeByEntity() {
		User probe = new User();
		probe.setUserName("Bob");
		probe.setEmail("example");
		assertEquals(Arrays.asList("Bob"), names(userHibernateDao.findEqualByEntity(probe, new String[] { "userName" })));
		assertTrue(userHibernateDao.findEqualByEntity(probe, new String[] { "userName", "email" }).isEmpty());
		// Like matches anywhere, and every fixture email contains the probe's email text, so all
		// three rows match. Equality on both name and email finds none.
		assertEquals(3, userHibernateDao.findLikeByEntity(probe, new String[] { "email" }).size());
	}

	@Test
	public void rowCountAndStatValue() {
		assertEquals(Integer.valueOf(2),
				userHibernateDao.getRowCount(userHibernateDao.createDetachedCriteria().add(Restrictions.gt("age", 25))));
		// max over ages 20, 30 and 40 is 40.
		assertEquals(40, userHibernateDao.getStatValue(userHibernateDao.createDetachedCriteria(), "age", "max"));
	}

	@Test
	public void findByPageSortsAndPages() {
		DataGridModel dgm = new DataGridModel();
		dgm.setPage(2);
		dgm.setRows(2);
		dgm.setSort("age");
		dgm.setOrder("desc");
		// Sorted by age descending as 40, 30, 20 with 2 rows per page, page 2 holds only the
		// age-20 user.
		assertEquals(Arrays.asList("Ann"), names(userHibernateDao.findByPage(dgm, userHibernateDao.createDetachedCriteria())));
	}

	@Test
	public void loadLockAndInitializeInsideTransaction() {
		final List<User> users = userHibernateDao.find("from User order by age");
		new TransactionTemplate(transactionManager).execute(status -> {
			// load returns an uninitialized proxy until initialize fetches its state within the
			// session.
			User ann = userHibernateDao.load(users.get(0).getId());
			assertFalse(Hibernate.isInitialized(ann));
			userHibernateDao.initialize(ann);
			assertTrue(Hibernate.isInitialized(ann));
			User bob = users.get(1);
			// LockMode.NONE reattaches the detached user without a database lock. The age change
			// made afterwards is therefore flushed at commit and read back as 31.
			userHibernateDao.lock(bob, LockMode.NONE);
			bob.setAge(31);
			return null;
		});
		assertEquals(Integer.valueOf(31), userHibernateDao.get(users.get(1).getId()).getAge());
	}
}
