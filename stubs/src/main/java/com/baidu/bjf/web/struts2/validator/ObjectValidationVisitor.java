/*
 * Stand-in for the outside framework's validation hook, which can't be had here: an action
 * implementing it names the objects, and the validation method names, that its validation host
 * checks.
 */
package com.baidu.bjf.web.struts2.validator;

import java.util.List;

public interface ObjectValidationVisitor {

	List<ValidationTarget> validate(Object target, String actionName);
}
