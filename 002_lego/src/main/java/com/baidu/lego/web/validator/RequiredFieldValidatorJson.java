/*
 * Maps a required-field annotation to the len rule type, with a fixed empty flag and the message.
 */
package com.baidu.lego.web.validator;

import com.opensymphony.xwork2.validator.annotations.RequiredFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 生成RequiredFieldValidator的json独赢的实现类
 *
 */
public class RequiredFieldValidatorJson extends AbstractValidatorJson {

    private RequiredFieldValidator validator;

    public RequiredFieldValidatorJson(RequiredFieldValidator validator) {
        super();
        check(validator);
        this.validator = validator;
    }

    @Override
    public String getField() {

        return validator.fieldName();
    }

    @Override
    protected Map<String, String> createValidators() {
        Map<String, String> validators = new HashMap<String, String>(1);
        // The bare false is a JSON boolean, and because it is always added, the rule map is never
        // empty. Since it shares the len label with the string-length mappers, its keys join
        // theirs when merged.
        validators.put("empty", "false");
        if (StringUtils.isNotBlank(validator.message())) {
            validators.put("msg", "\"" + validator.message() + "\"");
        }
        return validators;
    }

    @Override
    public String getType() {

        return "len";
    }
}
