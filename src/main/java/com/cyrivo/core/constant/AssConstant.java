package com.cyrivo.core.constant;

/**
 * 常量调用类
 */
public class AssConstant {

	/**
	 * flush操作执行调用的临界值，当add和update操作的集合大小超过此值，则执行flush操作。
	 */
	public static final int FLUSH_CRITICAL_VAL = 10;
	/**
	 * 删除操作执行调用的临界值，当delete操作的集合大小超过此值，则执行delete操作
	 */
	public static final int DELETE_CRITICAL_VAL = 10;
}
