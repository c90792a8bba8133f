/*
 * Maps an int-range annotation to the range rule type with min, max and message. The keys min and
 * max differ from the double-range keys, so merging the two under range keeps both sets.
 */
package com.baidu.lego.web.validator;

import com.opensymphony.xwork2.validator.annotations.IntRangeFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 生成IntRangeFieldValidator的json独赢的实现类
 *
 */
public class IntRangeFieldValidatorJson extends AbstractValidatorJson {

    private IntRangeFieldValidator validator;

    public IntRangeFieldValidatorJson(IntRangeFieldValidator validator) {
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
        Map<String, String> validators = new HashMap<String, String>(2);
        if (StringUtils.isNotBlank(validator.min())) {
            // min and max are written unquoted as numbers, and a blank one is skipped; for
            // example, a rule with only max 10 yields just max:10 and msg.
            validators.put("min", validator.min());
        }
        if (StringUtils.isNotBlank(validator.max())) {
            validators.put("max", validator.max());
        }
        if (StringUtils.isNotBlank(validator.message())) {
            validators.put("msg", "\"" + validator.message() + "\"");
        }
        return validators;
    }

    @Override
    public String getType() {

        return "range";
    }
}
