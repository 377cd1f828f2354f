package com.cyrivo.example;

import com.cyrivo.core.dao.GenericDaoImpl;

/**
 * 示例Hibernate DAO
 */
public class UserHibernateDao extends GenericDaoImpl<User, Long> {

}
