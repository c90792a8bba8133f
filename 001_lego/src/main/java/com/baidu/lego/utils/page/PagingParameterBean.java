/*
 * Web-layer paging input held as two comma-separated strings plus page numbers. toPagingParameter
 * turns the strings into OrderBy entries and passes everything to PagingParameter, which rejects a
 * negative pageNo or pageSize.
 */
package com.baidu.lego.utils.page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PagingParameterBean {
  // 排序类型，可以为空，或者包含类似如下字符串：“asc,asc,desc,asc”
  private String order;
  // 栏目名称，如果order不为空的话，order和orderBy可以为空，或者都不为空，且值的数量要一直，如orderBy类似如下的字符串：“id,name,age,school”
  private String orderBy;
  // 第几页
  private int pageNo;
  // 每页的记录数
  private int pageSize;

  public String getOrder() {
    return order;
  }

  public void setOrder(String order) {
    this.order = order;
  }

  public String getOrderBy() {
    return orderBy;
  }

  public void setOrderBy(String orderBy) {
    this.orderBy = orderBy;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  private List<OrderBy> toPagingParameterOrderBy() {
    // When both strings are blank there are no sort entries. If only one is null or empty, it
    // splits into zero tokens and the length check below throws.
    if (StringUtils.isBlank(order) && StringUtils.isBlank(orderBy)) {
      return Collections.<OrderBy> emptyList();
    }
    // StringUtils.split drops empty tokens, so "asc,,desc" yields two types, and the tokens are
    // not trimmed.
    String[] types = StringUtils.split(StringUtils.defaultString(order), ',');
    String[] properties = StringUtils.split(StringUtils.defaultString(orderBy), ',');
    if (types.length != properties.length) {
      throw new IllegalArgumentException("unmatched order and orderBy [" + order + "],[" + orderBy
          + "]");
    }
    List<OrderBy> obs = new ArrayList<OrderBy>();
    // Pairs types and properties by position: order "asc,DESC" with orderBy "id,name" gives id
    // ascending, then name descending. Matching ignores case, but any other token, including "
    // desc" with a leading space, throws.
    for (int i = 0; i < types.length; i++) {
      String type = types[i];
      OrderBy.OrderType orderType;
      if ("asc".equalsIgnoreCase(type)) {
        orderType = OrderBy.OrderType.ASC;
      } else if ("desc".equalsIgnoreCase(type)) {
        orderType = OrderBy.OrderType.DESC;
      } else {
        throw new IllegalArgumentException("Unknow order type:" + type);
      }
      obs.add(new OrderBy(properties[i], orderType));
    }
    return obs;
  }

  /**
   * 将web层用户输入的分页参数转化成PagingParameter
   */
  public PagingParameter toPagingParameter() {
    List<OrderBy> obs = toPagingParameterOrderBy();
    return new PagingParameter(pageNo, pageSize, obs);
  }

  @Override
  public String toString() {
    return "PagingParameterBean [order=" + order + ", orderBy=" + orderBy + ", pageNo=" + pageNo
        + ", pageSize=" + pageSize + "]";
  }

}
