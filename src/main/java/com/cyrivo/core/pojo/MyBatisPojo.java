/*
 * Common serializable base class for entities handled by the mapper.
 */
package com.cyrivo.core.pojo;

import java.io.Serializable;

/**
 * 使用BaseMapper的实体类的基类
 */
public class MyBatisPojo implements Serializable {

	private static final long serialVersionUID = 1L;

}
