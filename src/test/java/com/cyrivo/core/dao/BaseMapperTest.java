/*
 * Runs UserMapper's save, findAll, countAll, update, delete and selectByPage on two users with
 * fixed ids. The table is emptied through UserDao first, and rows are compared by their toString
 * output.
 */
package com.cyrivo.core.dao;

import static org.junit.Assert.assertEquals;

import com.cyrivo.core.util.DataGridModel;
import com.cyrivo.example.User;
import com.cyrivo.example.UserDao;
import com.cyrivo.example.UserMapper;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:example-context.xml")
public class BaseMapperTest {

	@Autowired
	private UserMapper userMapper;

	@Autowired
	private UserDao userDao;

	/**
	 * Fills every property, so comparing toString output checks that all columns round-trip.
	 */
	private User user(long id, String userName) {
		User user = new User();
		user.setId(id);
		user.setUserName(userName);
		user.setEmail(userName + "@example.com");
		user.setAge(20);
		user.setBirthday(new Date(1577934245000L));
		return user;
	}

	@Test
	public void saveFindAllCountUpdateDeleteAndSelectByPage() {
		userDao.deleteAll();
		User ann = user(1, "ann");
		User ben = user(2, "ben");
		userMapper.save(ann);
		userMapper.save(ben);

		List<User> all = userMapper.findAll(new User());
		assertEquals(2, all.size());
		assertEquals(ann.toString(), all.get(0).toString());
		assertEquals(2, userMapper.countAll(new User()));

		// Only id and age are set, so the update is expected to change age alone and keep the
		// second user's other columns.
		User change = new User();
		change.setId(2L);
		change.setAge(33);
		userMapper.update(change);
		ben.setAge(33);
		assertEquals(ben.toString(), userMapper.findAll(new User()).get(1).toString());

		userMapper.delete(ann);
		assertEquals(1, userMapper.countAll(new User()));

		userMapper.save(ann);
		// Page 2 with 1 row skips one row. After the first user is deleted and saved again, the
		// second user is expected in that place.
		User query = new User();
		query.setDgm(new DataGridModel());
		query.getDgm().setPage(2);
		query.getDgm().setRows(1);
		assertEquals(ben.toString(), userMapper.selectByPage(query).get(0).toString());
	}
}
