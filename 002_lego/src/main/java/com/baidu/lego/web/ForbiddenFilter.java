/*
 * Rejects every request that reaches it and never passes it down the filter chain. Ajax requests
 * get a small JSON status body written directly to the response, and all other requests are
 * redirected to the configured forbidden page. The JSON status and message come from bean
 * properties with built-in defaults. doInit stops the filter from starting unless forbiddenPage is
 * set, so doFilter can redirect without checking it.
 */
package com.baidu.lego.web;

import com.baidu.bjf.web.JndiSupportFilter;
import com.baidu.lego.web.utils.HttpResponseUtils;
import com.baidu.lego.web.utils.RequestUtils;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ForbiddenFilter extends JndiSupportFilter {

	private static final Logger LOGGER = Logger.getLogger(ForbiddenFilter.class);
	
	private String forbiddenPage;

	private String ajaxMsg = "无权操作";
	
	/**
	 * Written as the "status" field of the JSON body; it is not set as the HTTP status code of the
	 * response.
	 */
	private int ajaxStatus = 300;

	public int getAjaxStatus() {
		return ajaxStatus;
	}

	public void setAjaxStatus(int ajaxStatus) {
		this.ajaxStatus = ajaxStatus;
	}

	public String getAjaxMsg() {
		return ajaxMsg;
	}

	public void setAjaxMsg(String ajaxMsg) {
		this.ajaxMsg = ajaxMsg;
	}

	public String getForbiddenPage() {
		return forbiddenPage;
	}

	public void setForbiddenPage(String forbiddenPage) {
		this.forbiddenPage = forbiddenPage;
	}
	
	/**
	 * The superclass init runs first so its own setup happens even when this check then throws.
	 */
	protected void doInit(FilterConfig filterConfig) throws ServletException {
		super.doInit(filterConfig);
		if (StringUtils.isBlank(forbiddenPage)) {
			throw new ServletException("property 'forbiddenPage' must be set.");
		}
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {

		boolean ajax = RequestUtils.isAjaxRequest((HttpServletRequest) request);
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		// Both branches end the request here, because chain.doFilter is never called.
		if (ajax) {//如果是ajax请求，直接写状态数据
			try {
				HttpResponseUtils.writeString(httpResponse, getForbiddenMsgOnAjax());
				return;
			} catch (Exception e) {
				throw new ServletException(e.getMessage(), e);
			}
		}
		
		LOGGER.info("visitor forbidden and dispatch to " + getForbiddenPage());
		httpResponse.sendRedirect(getForbiddenPage());
	}
	
	/**
	 * 构造ajax无权限返回格式
	 */
	private String getForbiddenMsgOnAjax() {
		// With the defaults the result is { "status": 300,"statusInfo": { "msg": "无权操作" } }, with
		// ajaxMsg inserted between the quotes as given.
		StringBuilder builder = new StringBuilder();
		builder.append("{ \"status\": ").append(getAjaxStatus()).append(",");
		builder.append("\"statusInfo\": { \"msg\": ").append("\"").append(getAjaxMsg());
		builder.append("\" } }");
		return builder.toString();
	}
	
	/**
	 * Works without doInit because building the Ajax message does not use forbiddenPage.
	 */
	public static void main(String[] args) {
		ForbiddenFilter test = new ForbiddenFilter();
		System.out.println(test.getForbiddenMsgOnAjax());
	}
}
