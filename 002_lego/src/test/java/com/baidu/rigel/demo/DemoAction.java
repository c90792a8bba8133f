/*
 * Declares a Struts 2 action under the /demo namespace whose save and list methods are mapped by
 * the convention annotations and both return SUCCESS. Only save carries a validator tied to its
 * action. doValidate and internalValidator carry field validators for reqParam.name, age, mail,
 * day and site, but neither method has an @Action mapping of its own.
 */
package com.baidu.rigel.demo;

import com.baidu.bjf.web.struts2.BaseActionSupport;
import com.opensymphony.xwork2.validator.annotations.DateRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.EmailValidator;
import com.opensymphony.xwork2.validator.annotations.IntRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RegexFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RequiredFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RequiredStringValidator;
import com.opensymphony.xwork2.validator.annotations.StringLengthFieldValidator;
import com.opensymphony.xwork2.validator.annotations.UrlValidator;
import com.opensymphony.xwork2.validator.annotations.Validations;

import java.util.Map;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;

@Namespace("/demo")
public class DemoAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * Served as /demo/save. The validator requires reqParam.id to be non-null; when validation
	 * passes, the method returns SUCCESS without doing anything else.
	 */
	@Action("save")
	@RequiredFieldValidator(fieldName = "reqParam.id", message = "id required")
	public String save() {
		return SUCCESS;
	}

	@Action("list")
	public String list() {
		return SUCCESS;
	}

	/**
	 * These stack on reqParam.name: "ab" passes all three, "Ab" fails the lowercase-letters regex,
	 * and "a" fails the 2 to 10 length rule. The remaining annotations bound age to 1..99, check
	 * mail as an address and bound day below by 2020-01-01.
	 */
	@RegexFieldValidator(fieldName = "reqParam.name", expression = "^[a-z]+$", message = "letters only")
	@Validations(requiredStrings = @RequiredStringValidator(fieldName = "reqParam.name", message = "name required"),
			stringLengthFields = @StringLengthFieldValidator(fieldName = "reqParam.name", minLength = "2", maxLength = "10", message = "2 to 10"))
	@IntRangeFieldValidator(fieldName = "reqParam.age", min = "1", max = "99")
	@EmailValidator(fieldName = "reqParam.mail", message = "bad mail")
	@DateRangeFieldValidator(fieldName = "reqParam.day", min = "2020-01-01", max = "today")
	public Map<String, String> doValidate(Object param) {
		return null;
	}

	/**
	 * Both validators apply to reqParam.site, so a value must pass the URL check and also start
	 * with the literal characters "w.".
	 */
	@UrlValidator(fieldName = "reqParam.site", message = "bad url")
	@RegexFieldValidator(fieldName = "reqParam.site", expression = "^w\\.", message = "w. first")
	public void internalValidator() {
	}
}
