package com.cyrivo.example;

import com.cyrivo.core.dao.BaseDaoImpl;

/**
 * 示例DAO
 */
public class UserDao extends BaseDaoImpl<User, Long> {

}
