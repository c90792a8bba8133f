/*
 * Maps a string-length annotation to the len rule type, with min and max taken from the minimum
 * and maximum length and the message.
 */
package com.baidu.lego.web.validator;

import com.opensymphony.xwork2.validator.annotations.StringLengthFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 生成StringLengthFieldValidator的json独赢的实现类
 * 
 */
public class StringLengthFieldValidatorJson extends AbstractValidatorJson {

    private StringLengthFieldValidator validator;

    public StringLengthFieldValidatorJson(StringLengthFieldValidator validator) {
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
        Map<String, String> validators = new HashMap<String, String>(3);
        // Lengths are copied unquoted, and blank ones are skipped; for example, only maxLength 20
        // yields max:20 and msg. When merged under len with a required-string rule, the min
        // written last wins.
        if (StringUtils.isNotBlank(validator.minLength())) {
            validators.put("min", validator.minLength());
        }
        if (StringUtils.isNotBlank(validator.maxLength())) {
            validators.put("max", validator.maxLength());
        }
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
