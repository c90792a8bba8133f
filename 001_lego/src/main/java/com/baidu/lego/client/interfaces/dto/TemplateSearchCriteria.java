/*
 * Search parameters for templates: a tag condition tree built from OperationNode, a keyword string
 * and an array of OrderBy sort entries, each kept exactly as set with no checks.
 */
package com.baidu.lego.client.interfaces.dto;

import com.baidu.lego.utils.page.OrderBy;
import com.baidu.lego.utils.search.OperationNode;

public class TemplateSearchCriteria {
	private OperationNode tagExpression;
	private String keyword;
	private OrderBy[] orderBys;
	
	public void setTagExpression(OperationNode tagExpression) {
		this.tagExpression = tagExpression;
	}
	public OperationNode getTagExpression() {
		return tagExpression;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setOrderBys(OrderBy[] orderBys) {
		this.orderBys = orderBys;
	}
	public OrderBy[] getOrderBys() {
		return orderBys;
	}
	
}
