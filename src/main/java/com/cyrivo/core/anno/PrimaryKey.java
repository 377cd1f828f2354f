package com.cyrivo.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键annotation,主键生成规则：优先使用数据库的sequence进行主键生成
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface PrimaryKey {

	/**
	 * 假如 当前表，配置有序列号。则使用该序列号进行取主键
	 * 
	 * @return
	 */
	String seq();

}
