package com.baidu.lego.utils.page;

import java.util.List;

/**
 * 分页参数
 * 
 */
public interface PagingInfo {
  /**
   * 每页的多少条记录
   */
  public int pageSize();

  /**
   * 第几页
   */
  public int pageNo();

  /**
   * 排序定义
   */
  public List<OrderBy> orderBys();
}
