/*
 * Runtime field annotation naming the database column; BaseDaoImpl uses it instead of the
 * converted field name, falling back when empty.
 */
package com.cyrivo.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注意，默认的实体成员变量与数据库表的字段的对应规则是：由成员变量名称转换后取大写作为字段名称。
 * 如果成员变量名称与数据库中的字段名称不一致的情况下，那么需要使用@TableColumn annotation来指定该成员变量的对应字段名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface TableColumn {

	String value();
}
