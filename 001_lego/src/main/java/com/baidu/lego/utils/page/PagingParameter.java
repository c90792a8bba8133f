/*
 * Paging request whose pageNo and pageSize are fixed at construction and must be 0 or more. Its
 * sort list can still grow through addOrderBy. Both constructors copy the given sort entries into
 * a private list.
 */
package com.baidu.lego.utils.page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * 将用户输入的分页参数封装为pagingParameter
 * 
 */
public class PagingParameter implements PagingInfo {
  private int pageNo;

  private final int pageSize;

  private List<OrderBy> orderBys = new ArrayList<OrderBy>();

  public PagingParameter(int pageNo, int pageSize, List<OrderBy> orderBys) {
    Validate.isTrue(pageNo >= 0, "pageNo should be greater than or equal 0");
    Validate.isTrue(pageSize >= 0, "pageSize should be greater than or equal 0");
    Validate.notNull(orderBys, "orderBys is null");
    this.pageNo = pageNo;
    this.pageSize = pageSize;
    // Because of this copy, later changes to the caller's list do not reach this object.
    this.orderBys = new ArrayList<OrderBy>(orderBys);
  }

  public PagingParameter(int pageNo, int pageSize, OrderBy... orderBys) {
    Validate.isTrue(pageNo >= 0, "pageNo should be greater than or equal 0");
    Validate.isTrue(pageSize >= 0, "pageSize should be greater than or equal 0");
    Validate.notNull(orderBys, "orderBys is null");
    this.pageNo = pageNo;
    this.pageSize = pageSize;
    this.orderBys = new ArrayList<OrderBy>();
    for (OrderBy ob : orderBys) {
      this.orderBys.add(ob);
    }
  }

  /**
   * 每页的多少条记录
   */
  public int pageSize() {
    return pageSize;
  }

  /**
   * 第几页
   */
  public int pageNo() {
    return pageNo;
  }

  /**
   * 排序定义
   */
  public List<OrderBy> orderBys() {
    // Returns a read-only view over the live list, so entries added later by addOrderBy still show
    // through it, and any attempt to modify it throws.
    return Collections.unmodifiableList(orderBys);
  }

  /**
   * 添加排序项
   */
  public void addOrderBy(OrderBy orderBy) {
    Validate.notNull(orderBy, "orderBy is null");
    orderBys.add(orderBy);
  }
}
