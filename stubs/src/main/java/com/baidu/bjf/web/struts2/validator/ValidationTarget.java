/*
 * Stand-in for the outside framework's validation target, which can't be had here: an object to
 * validate and the method name whose validator annotations apply to it.
 */
package com.baidu.bjf.web.struts2.validator;

public class ValidationTarget {

	private final Object target;

	private final String methodName;

	public ValidationTarget(Object target, String methodName) {
		this.target = target;
		this.methodName = methodName;
	}

	public Object getTarget() {
		return target;
	}

	public String getMethodName() {
		return methodName;
	}
}
