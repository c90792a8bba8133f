/*
 * Maps a double-range annotation to the range rule type, copying each non-blank inclusive and
 * exclusive bound plus the message. It shares the range label with the int-range mapper, so when
 * both target one field their keys are combined in a single object.
 */
package com.baidu.lego.web.validator;

import com.opensymphony.xwork2.validator.annotations.DoubleRangeFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 生成DoubleRangeFieldValidator的json独赢的实现类
 *
 */
public class DoubleRangeFieldValidatorJson extends AbstractValidatorJson {

    private DoubleRangeFieldValidator validator;

    public DoubleRangeFieldValidatorJson(DoubleRangeFieldValidator validator) {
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
        Map<String, String> validators = new HashMap<String, String>(4);
        if (StringUtils.isNotBlank(validator.minInclusive())) {
            // Bounds are copied unquoted, so a bound of 1.5 appears in the JSON as the number 1.5.
            // Blank bounds are left out entirely.
            validators.put("minInclusive", validator.minInclusive());
        }
        if (StringUtils.isNotBlank(validator.maxInclusive())) {
            validators.put("maxInclusive", validator.maxInclusive());
        }
        if (StringUtils.isNotBlank(validator.minExclusive())) {
            validators.put("minExclusive", validator.minExclusive());
        }
        if (StringUtils.isNotBlank(validator.maxExclusive())) {
            validators.put("maxExclusive", validator.maxExclusive());
        }

        if (StringUtils.isNotBlank(validator.message())) {
            // Only the message is quoted, because it is the single text value among these rules.
            validators.put("msg", "\"" + validator.message() + "\"");
        }
        return validators;
    }

    @Override
    public String getType() {

        return "range";
    }
}
