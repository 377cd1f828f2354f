/*
 * Integration tests for UserDao, using the beans in example-context.xml under Spring's JUnit
 * runner. Every test starts from an empty table, because deleteAll runs first. Each test inserts
 * rows through the save helper and checks reads, updates, finders, paging and deletes, mostly by
 * comparing user names. The static names helper is also used by GenericDaoImplTest.
 */
package com.cyrivo.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrivo.core.pojo.MyBatisPojo;
import com.cyrivo.core.util.DataGridModel;
import com.cyrivo.example.User;
import com.cyrivo.example.UserDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:example-context.xml")
public class BaseDaoImplTest {

	@Autowired
	private UserDao userDao;

	@Before
	public void clean() {
		userDao.deleteAll();
	}

	/**
	 * Leaves the id unset so that save supplies it. The returned user then carries the key that
	 * later steps pass to get and delete.
	 */
	private User save(String userName, int age) {
		User user = new User();
		user.setUserName(userName);
		user.setAge(age);
		userDao.save(user);
		return user;
	}

	/**
	 * Casts each element to User, so it only fits lists of User entities.
	 */
	static List<String> names(List<?> users) {
		List<String> names = new ArrayList<String>();
		for (Object user : users) {
			names.add(((User) user).getUserName());
		}
		return names;
	}

	@Test
	public void saveSetsSequenceKeyAndGetReadsEveryColumn() {
		User user = new User();
		// A name containing an apostrophe and a fixed millisecond birthday check that text and
		// time values come back unchanged. The birthday must also come back as a plain Date, not a
		// subclass.
		user.setUserName("O'Brien");
		user.setEmail("ob@example.com");
		user.setAge(41);
		user.setBirthday(new Date(1577934245000L));
		userDao.save(user);
		User read = userDao.get(user.getId());
		assertEquals("O'Brien", read.getUserName());
		assertEquals("ob@example.com", read.getEmail());
		assertEquals(Integer.valueOf(41), read.getAge());
		assertEquals(new Date(1577934245000L), read.getBirthday());
		assertEquals(Date.class, read.getBirthday().getClass());
	}

	@Test
	public void createInsertsGivenKeyAndLeavesNullColumnsOut() {
		User user = new User();
		user.setId(900L);
		user.setUserName("Given");
		userDao.create(user);
		User read = userDao.get(900L);
		assertEquals("Given", read.getUserName());
		assertNull(read.getAge());
	}

	@Test
	public void updateWritesNullsAndUpdateOfBatchChangesEvery() {
		User user = save("Ann", 20);
		user.setUserName("Anna");
		// Updating with a null age is expected to clear the column, not to skip it.
		user.setAge(null);
		userDao.update(user);
		User read = userDao.get(user.getId());
		assertEquals("Anna", read.getUserName());
		assertNull(read.getAge());

		List<User> users = new ArrayList<User>();
		// All twelve rows are set to 99. The first row's age is now null, so exactly 12 rows match
		// AGE = 99.
		for (int i = 0; i < 12; i++) {
			users.add(save("u" + i, i));
			users.get(i).setAge(99);
		}
		userDao.updateOfBatch(users);
		assertEquals(12, userDao.findByWhereStatement("AGE = 99").size());
	}

	@Test
	public void findAllAndFindAllCount() {
		save("Ann", 20);
		save("Ben", 30);
		assertEquals(Arrays.asList("Ann", "Ben"), names(userDao.findAll()));
		assertEquals(Long.valueOf(2), userDao.findAllCount());
	}

	@Test
	public void findByNameParamComparesEachColumnWithEquals() {
		save("Ann", 20);
		save("Ann", 30);
		save("Ben", 20);
		// LinkedHashMap keeps the conditions in insertion order.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("USER_NAME", "Ann");
		params.put("AGE", 20);
		List<User> users = userDao.findByNameParam(params);
		assertEquals(1, users.size());
		assertEquals(Integer.valueOf(20), users.get(0).getAge());
	}

	@Test
	public void findByNameParamAutoTakesTheComparisonFromTheKey() {
		save("Ann", 20);
		save("Amy", 30);
		save("Ben", 30);
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("AGE >", 25);
		params.put("USER_NAME LIKE", "A%");
		assertEquals(Arrays.asList("Amy"), names(userDao.findByNameParamAuto(params)));
	}

	@Test
	public void findByWhereStatement() {
		save("Ann", 20);
		save("Ben", 30);
		assertEquals(Arrays.asList("Ben"), names(userDao.findByWhereStatement("AGE BETWEEN 25 AND 35")));
	}

	@Test
	public void findByPageFormsSortByColumnOrPropertyAndFallBackToKey() {
		// Names g to a are saved in that order with ages 1, 7, 2, 6, 3, 5, 4. By userName
		// ascending, page 2 of 3 rows skips a, b, c and gives d, e, f. By AGE descending the order
		// is f, d, b, a, c, e, g, giving a, c, e. For the unknown column and order, the expected
		// d, c, b is insertion order, which is ascending by key.
		String[] names = { "g", "f", "e", "d", "c", "b", "a" };
		int[] ages = { 1, 7, 2, 6, 3, 5, 4 };
		for (int i = 0; i < names.length; i++) {
			save(names[i], ages[i]);
		}
		DataGridModel dgm = new DataGridModel();
		dgm.setPage(2);
		dgm.setRows(3);
		dgm.setSort("userName");
		dgm.setOrder("asc");
		assertEquals(Arrays.asList("d", "e", "f"), names(userDao.findByPage(new LinkedHashMap<String, Object>(), dgm)));

		dgm.setSort("AGE");
		dgm.setOrder("DESC");
		assertEquals(Arrays.asList("a", "c", "e"), names(userDao.findByPage("AGE > 0", dgm)));

		dgm.setSort("no_such_column");
		dgm.setOrder("sideways");
		assertEquals(Arrays.asList("d", "c", "b"), names(userDao.findByPageAuto(new LinkedHashMap<String, Object>(), dgm)));
	}

	@Test
	public void deleteRemovesOneRow() {
		User ann = save("Ann", 20);
		save("Ben", 30);
		userDao.delete(ann.getId());
		assertEquals(Arrays.asList("Ben"), names(userDao.findAll()));
		assertNull(userDao.get(ann.getId()));
	}

	@Test
	public void deleteOfBatchOfElevenIds() {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < 12; i++) {
			ids.add(save("u" + i, i).getId());
		}
		userDao.deleteOfBatch(ids.subList(0, 11));
		assertEquals(Arrays.asList("u11"), names(userDao.findAll()));
	}

	@Test
	public void deleteAllRemovesEveryRow() {
		save("Ann", 20);
		save("Ben", 30);
		userDao.deleteAll();
		assertEquals(Long.valueOf(0), userDao.findAllCount());
	}

	static class NoTableDao extends BaseDaoImpl<MyBatisPojo, Long> {
	}

	@Test
	public void entityWithoutTableIsRefused() {
		try {
			new NoTableDao();
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("Table"));
		}
	}

	/**
	 * Passes when every bean found by scanning com.cyrivo.core can be created and closed in a
	 * fresh context with no other configuration.
	 */
	@Test
	public void componentScanOfCoreStarts() {
		GenericApplicationContext context = new GenericApplicationContext();
		new ClassPathBeanDefinitionScanner(context).scan("com.cyrivo.core");
		context.refresh();
		context.close();
	}
}
