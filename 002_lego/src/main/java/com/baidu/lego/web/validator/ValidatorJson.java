/*
 * Contract for one field's collected validation rules: mergeable, keyed by field, rendered as
 * JSON.
 */
package com.baidu.lego.web.validator;

import java.util.Map;

public interface ValidatorJson {

	String toJson();

	String getField();

	Map<String, String> getValidators();

	void setFieldRemovePrefix(String removePrefix);

	String getType();

	boolean merge(ValidatorJson validatorJson);
}
