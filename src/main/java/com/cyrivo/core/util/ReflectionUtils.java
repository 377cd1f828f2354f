/*
 * Sets a bean property by name through Spring's BeanWrapper, which applies its own type
 * conversion.
 */
package com.cyrivo.core.util;

import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 反射调用工具类
 */
public class ReflectionUtils {

	/**
	 * 调用属性的setter方法，数据库返回的值类型与属性类型不同时（如Long、BigDecimal与Integer，Timestamp与Date）先转换为属性类型
	 * 
	 * @param target
	 *            目标对象
	 * @param propertyName
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public static void invokeSetterMethod(Object target, String propertyName, Object value) {
		BeanWrapper wrapper = new BeanWrapperImpl(target);
		// A Timestamp or other Date subclass bound for a property declared exactly as Date is
		// copied into a plain Date with the same millisecond time.
		if (value instanceof Date && wrapper.getPropertyType(propertyName) == Date.class) {
			value = new Date(((Date) value).getTime());
		}
		wrapper.setPropertyValue(propertyName, value);
	}
}
