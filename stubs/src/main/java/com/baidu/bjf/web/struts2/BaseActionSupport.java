/*
 * Stand-in for the outside framework's base Struts action, which can't be had here: a plain
 * xwork ActionSupport.
 */
package com.baidu.bjf.web.struts2;

import com.opensymphony.xwork2.ActionSupport;

public class BaseActionSupport extends ActionSupport {

	private static final long serialVersionUID = 1L;
}
