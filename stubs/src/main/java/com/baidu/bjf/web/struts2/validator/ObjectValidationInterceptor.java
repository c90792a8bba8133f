/*
 * Stand-in for the outside framework's validation host, which can't be had here: a Struts
 * interceptor that, for an action implementing ObjectValidationVisitor, validates each
 * ValidationTarget's object with Struts' validator manager for that method name, and answers
 * "input" when errors were added.
 */
package com.baidu.bjf.web.struts2.validator;

import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.inject.Inject;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.opensymphony.xwork2.validator.ActionValidatorManager;
import com.opensymphony.xwork2.validator.DelegatingValidatorContext;
import com.opensymphony.xwork2.validator.ValidatorContext;

public class ObjectValidationInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;

	private ActionValidatorManager validatorManager;

	@Inject
	public void setActionValidatorManager(ActionValidatorManager validatorManager) {
		this.validatorManager = validatorManager;
	}

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		Object action = invocation.getAction();
		if (action instanceof ObjectValidationVisitor) {
			String actionName = invocation.getProxy().getActionName();
			ValidatorContext context = new DelegatingValidatorContext(action);
			for (ValidationTarget target : ((ObjectValidationVisitor) action).validate(action, actionName)) {
				validatorManager.validate(target.getTarget(), actionName, context, target.getMethodName());
			}
			if (context.hasErrors()) {
				return Action.INPUT;
			}
		}
		return invocation.invoke();
	}
}
