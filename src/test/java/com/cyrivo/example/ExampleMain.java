/*
 * Loads example-context.xml, inserts four users through UserDao, then prints queries on T_USER run
 * through the same DAO, through UserMapper and through UserHibernateDao.
 */
package com.cyrivo.example;

import com.cyrivo.core.util.DataGridModel;

import java.util.Collections;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例程序：加载example-context.xml（H2内存数据库），通过UserDao、UserMapper和UserHibernateDao读写T_USER
 */
public class ExampleMain {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
		// The finally block closes the context even when a save or query throws.
		try {
			UserDao userDao = context.getBean(UserDao.class);
			String[] names = { "Alice", "Bob", "Carol", "Dave" };
			for (int i = 0; i < names.length; i++) {
				User user = new User();
				user.setUserName(names[i]);
				user.setEmail(names[i].toLowerCase() + "@example.com");
				// Ages step by five: Alice 20, Bob 25, Carol 30, Dave 35.
				user.setAge(20 + i * 5);
				userDao.save(user);
			}
			System.out.println("findAll: " + userDao.findAll());
			System.out.println("findAllCount: " + userDao.findAllCount());
			// The map key holds the column and the comparison operator together, with 30 as the
			// value.
			System.out.println("findByNameParamAuto AGE >= 30: "
					+ userDao.findByNameParamAuto(Collections.<String, Object> singletonMap("AGE >=", 30)));
			DataGridModel dgm = new DataGridModel();
			// Asks for page 1 with two rows, ordered by userName descending, under the condition
			// string "AGE > 0".
			dgm.setPage(1);
			dgm.setRows(2);
			dgm.setSort("userName");
			dgm.setOrder("DESC");
			System.out.println("findByPage page 1, 2 rows, userName DESC: " + userDao.findByPage("AGE > 0", dgm));
			// An empty User is passed as the criteria object.
			System.out.println("UserMapper.countAll: " + context.getBean(UserMapper.class).countAll(new User()));
			// User.olderThan gets 25 as its single positional argument.
			System.out.println("UserHibernateDao.findByNamedQuery User.olderThan 25: "
					+ context.getBean(UserHibernateDao.class).findByNamedQuery("User.olderThan", new Object[] { 25 }));
		} finally {
			context.close();
		}
	}
}
