/*
 * Pairs a property name with an ASC or DESC direction. Both are fixed in the constructor and have
 * no setters.
 */
package com.baidu.lego.utils.page;

/**
 * 排序项: a property and its direction.
 */
public class OrderBy {

  public enum OrderType {
    ASC, DESC
  }

  private String property;

  private OrderType type;

  public OrderBy(String property, OrderType type) {
    this.property = property;
    this.type = type;
  }

  public String getProperty() {
    return property;
  }

  public OrderType getType() {
    return type;
  }
}
