/*
 * Stand-in for the outside framework's base filter, which can't be had here: init sets the
 * subclass's bean properties from the filter's init-params, then calls doInit.
 */
package com.baidu.bjf.web;

import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public abstract class JndiSupportFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(this);
		for (Enumeration<String> names = filterConfig.getInitParameterNames(); names.hasMoreElements();) {
			String name = names.nextElement();
			if (bean.isWritableProperty(name)) {
				bean.setPropertyValue(name, filterConfig.getInitParameter(name));
			}
		}
		doInit(filterConfig);
	}

	protected void doInit(FilterConfig filterConfig) throws ServletException {
	}

	public void destroy() {
	}
}
