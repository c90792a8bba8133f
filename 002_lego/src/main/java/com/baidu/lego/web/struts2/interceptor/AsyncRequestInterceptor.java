/*
 * Checks whether the current servlet request is asynchronous and records the answer in two places:
 * a per-thread flag in RequestUtils and, if the action implements AjaxSupport, the action itself.
 * It then runs the static-parameter interceptor. The per-thread flag is removed in a finally
 * block, so other code can read it only while this invocation is running.
 */
package com.baidu.lego.web.struts2.interceptor;

import com.baidu.lego.web.utils.RequestUtils;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.StaticParametersInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * 1 识别请求是否为有"X-Requested-With : XMLHttpRequest"头信息的异步请求
 * 2 设置参数(StaticParametersInterceptor)
 * 3 对于实现Ajax响应判断接口AjaxSupport的Action,设置状态
 *
 */
public class AsyncRequestInterceptor extends StaticParametersInterceptor {

    @Override
    public String intercept(ActionInvocation invocation) throws Exception {
        HttpServletRequest request = ServletActionContext.getRequest();
        // A null request is treated as not asynchronous, so the flag is still set to false and
        // never left over from an earlier use of the thread.
        boolean isAjax = false;
        if (request != null) {
            isAjax = RequestUtils.isAjaxRequest(request);
        }
        if (isAjax) {
            RequestUtils.setAjaxRequest();
        } else {
            RequestUtils.setNoneAjaxRequest();
        }

        Object action = invocation.getAction();
        if (action instanceof AjaxSupport) {
            AjaxSupport as = (AjaxSupport) action;
            as.setAjax(isAjax);
        }
        try {
            return super.intercept(invocation);
        } finally {
            // The flag is cleared even when the chain throws, so a pooled thread does not carry
            // this request's flag into the next request.
            RequestUtils.clear();
        }
    }
}
