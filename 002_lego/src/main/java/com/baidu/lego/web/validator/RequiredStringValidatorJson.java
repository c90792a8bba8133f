/*
 * Maps a required-string annotation to the len rule type, expressing "required" as a minimum
 * length of one.
 */
package com.baidu.lego.web.validator;

import com.opensymphony.xwork2.validator.annotations.RequiredStringValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 生成RequiredStringValidator的json独赢的实现类
 *
 */
public class RequiredStringValidatorJson extends AbstractValidatorJson {

    private RequiredStringValidator validator;

    public RequiredStringValidatorJson(RequiredStringValidator validator) {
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
        // min is always 1 and written as a bare number. Under the shared len label, a merged
        // string-length min replaces it or is replaced by it, depending on which is put last.
        validators.put("min", "1");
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
