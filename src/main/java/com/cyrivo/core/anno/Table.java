package com.cyrivo.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Entity实体与数据库表table的映射Annotation
 * 
 * <p/>
 * table指定的是实体与数据库表的映射关系，此annotation应该应用在类的级别上面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface Table {

	/**
	 * table name
	 * 
	 * @return
	 */
	String value();

}
