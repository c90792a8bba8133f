/*
 * Holds one page of results, fixed at construction: page size, page number, total count, the rows
 * and the orderings, each read back through an accessor named after its field. The fields are
 * final, but both lists are kept by reference, as PagingTest's assertSame on list() confirms.
 */
package com.baidu.lego.utils.page;

import java.util.List;

/**
 * One page of results, built by PageBuilder.toPage().
 */
public class Page<T> implements PagingInfo {

  private final int pageSize;
  private final int pageNo;
  private final int totalCount;
  private final List<T> list;
  private final List<OrderBy> orderBys;

  public Page(int pageSize, int pageNo, int totalCount, List<T> list, List<OrderBy> orderBys) {
    this.pageSize = pageSize;
    this.pageNo = pageNo;
    this.totalCount = totalCount;
    this.list = list;
    this.orderBys = orderBys;
  }

  public int pageSize() {
    return pageSize;
  }

  public int pageNo() {
    return pageNo;
  }

  public int totalCount() {
    return totalCount;
  }

  public List<T> list() {
    return list;
  }

  public List<OrderBy> orderBys() {
    return orderBys;
  }
}
