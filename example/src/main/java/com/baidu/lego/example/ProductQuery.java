/*
 * Holds the product list filters bound from the request. All of them are wrapper types, so a
 * parameter that was not sent stays null rather than becoming zero.
 */
package com.baidu.lego.example;

import java.util.Date;

/**
 * Request bean of the product list.
 */
public class ProductQuery {

	private Integer maxPrice;
	private Integer minPrice;
	/**
	 * Checked by ProductListAction's legoIntRange validator for 1 to 50.
	 */
	private Integer pageSize;
	private Date since;

	public Integer getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Integer maxPrice) {
		this.maxPrice = maxPrice;
	}

	public Integer getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Integer minPrice) {
		this.minPrice = minPrice;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Date getSince() {
		return since;
	}

	public void setSince(Date since) {
		this.since = since;
	}
}
