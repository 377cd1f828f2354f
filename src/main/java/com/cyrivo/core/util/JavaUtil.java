package com.cyrivo.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Java反射相关工具类
 */
public class JavaUtil {

	/**
	 * 取得类的泛型父类中声明的第一个泛型参数的类型，如 UserDao extends BaseDaoImpl&lt;User, Long&gt; 得到 User。
	 * 没有泛型参数时返回Object.class
	 * 
	 * @param clazz
	 * @return
	 */
	public static Class getSuperClassGenricType(Class clazz) {
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type param = ((ParameterizedType) genType).getActualTypeArguments()[0];
		return param instanceof Class ? (Class) param : Object.class;
	}
}
