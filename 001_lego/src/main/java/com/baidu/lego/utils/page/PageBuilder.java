/*
 * Collects page fields through chained setters or by copying them from a Page or a PagingInfo.
 * toPage then checks the required fields and builds a Page. Fields start at -1 or null to mean not
 * set, and orderBys is optional. Example: new
 * PageBuilder<T>(pagingInfo).setTotalCount(42).setList(rows).toPage().
 */
package com.baidu.lego.utils.page;

import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * 创建page的builder
 * 
 */
public class PageBuilder<T> {
  private int pageSize = -1;
  private int pageNo = -1;
  private int totalCount = -1;
  private List<T> list;
  private List<OrderBy> orderBys;
  
  public PageBuilder() {
  }
  
  /**
   * Copies every field except the list, so setList must still be called before toPage.
   */
  public PageBuilder(Page<?> srcPage) {
    Validate.notNull(srcPage);
    this.pageSize = srcPage.pageSize();
    this.pageNo = srcPage.pageNo();
    this.totalCount = srcPage.totalCount();
    this.orderBys = srcPage.orderBys();
  }
  
  /**
   * Leaves totalCount at -1, so both setTotalCount and setList are needed before toPage.
   */
  public PageBuilder(PagingInfo pagingInfo) {
    this.pageSize = pagingInfo.pageSize();
    this.pageNo = pagingInfo.pageNo();
    this.orderBys = pagingInfo.orderBys();
  }

  public PageBuilder<T> setPageSize(int pageSize) {
    Validate.isTrue(pageSize > 0, "pageSize should be greater than 0");
    this.pageSize = pageSize;
    return this;
  }

  public PageBuilder<T> setPageNo(int pageNo) {
    Validate.isTrue(pageNo > 0, "pageNo should be greater than 0");
    this.pageNo = pageNo;
    return this;
  }

  public PageBuilder<T> setTotalCount(int totalCount) {
    Validate.isTrue(totalCount > -1, "totalCount should be greater than -1");
    this.totalCount = totalCount;
    return this;
  }

  public PageBuilder<T> setList(List<T> list) {
    Validate.notNull(list, "list can not be null");
    this.list = list;
    return this;
  }

  public PageBuilder<T> setOrderBys(List<OrderBy> orderBys) {
    Validate.notNull(orderBys, "orderBys can not be null");
    this.orderBys = orderBys;
    return this;
  }

  public Page<T> toPage() {
    validateMandatoryParams();
    return new Page<T>(pageSize, pageNo, totalCount, list, orderBys);
  }

  /**
   * Accepts 0 for pageSize and pageNo because it only tests that they are above -1, while the
   * setters themselves demand values above 0.
   */
  private void validateMandatoryParams() {
    Validate.isTrue(pageSize > -1, "pageSize has not been set");
    Validate.isTrue(pageNo > -1, "pageNo has not been set");
    Validate.isTrue(totalCount > -1, "totalCount has not been set");
    Validate.notNull(list, "list has not been set");
  }
}
