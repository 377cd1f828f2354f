/*
 * Turns camel-case property names into underscore-separated column names.
 */
package com.cyrivo.core.util;

/**
 * SQL相关工具类
 */
public class SQLUtils {

	/**
	 * 属性名称转换为以下划线分隔的字段名称，如 userName 转换为 user_name
	 * 
	 * @param fieldName
	 * @return
	 */
	public static String convertFieldName2Column(String fieldName) {
		StringBuilder column = new StringBuilder();
		for (char c : fieldName.toCharArray()) {
			// Each capital becomes an underscore followed by its lower case: userName gives
			// user_name, and a leading capital gives a leading underscore.
			if (Character.isUpperCase(c)) {
				column.append('_').append(Character.toLowerCase(c));
			} else {
				column.append(c);
			}
		}
		return column.toString();
	}
}
