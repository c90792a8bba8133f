/*
 * Contract for actions that want to be told whether the current request is asynchronous; the
 * interceptor calls setAjax before the action runs.
 */
package com.baidu.lego.web.struts2.interceptor;

/**
 * 判断是否为ajax请求后需要实现的接口
 *
 */
public interface AjaxSupport {

    public boolean isAjax();

    public void setAjax(boolean isAjax);

}
