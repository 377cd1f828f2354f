package com.cyrivo.core.util;

/**
 * 判空工具类
 */
public class EmptyUtils {

	/**
	 * 字符串为null或者空串时返回true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
