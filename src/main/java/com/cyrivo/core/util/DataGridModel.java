/*
 * Carries a grid's paging and sorting request and turns page and rows into a zero-based starting
 * index.
 */
package com.cyrivo.core.util;

/**
 * 数据表格的分页请求：页码（从1开始）、每页行数、排序字段和排序方式
 */
public class DataGridModel {

	private int page;// 当前页码，从1开始

	private int rows;// 每页行数

	private String sort;// 排序字段

	private String order;// 排序方式：ASC、DESC

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * 当前页第一条记录的下标
	 * 
	 * @return
	 */
	public int getFirstResult() {
		// Pages start at 1: page 2 with 3 rows starts at index 3.
		return (page - 1) * rows;
	}
}
