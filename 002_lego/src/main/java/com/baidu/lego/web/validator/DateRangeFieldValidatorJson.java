/*
 * Maps a date-range annotation to the date rule type, writing min, max and message as quoted
 * strings. Each bound is parsed by the project's DateRangeFieldValidator.getDate and then
 * formatted again. The format depends on the length of the source string.
 */
package com.baidu.lego.web.validator;

import com.opensymphony.xwork2.validator.annotations.DateRangeFieldValidator;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 生成DateRangeFieldValidator的json独赢的实现类
 *
 */
public class DateRangeFieldValidatorJson extends AbstractValidatorJson {

    private DateRangeFieldValidator validator;

    public DateRangeFieldValidatorJson(DateRangeFieldValidator validator) {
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
        Map<String, String> validators = new HashMap<String, String>();
        if (StringUtils.isNotBlank(validator.min())) {
            // If a bound cannot be parsed, the key is still written, with an empty quoted string
            // as its value.
            validators.put("min", "\"" + getDateTimeFormate(validator.min()) + "\"");
        }
        if (StringUtils.isNotBlank(validator.max())) {
            validators.put("max", "\"" + getDateTimeFormate(validator.max()) + "\"");
        }
        if (StringUtils.isNotBlank(validator.message())) {
            validators.put("msg", "\"" + validator.message() + "\"");
        }
        return validators;
    }

    public String getDateTimeFormate(String dateString) {
        // A null parse result returns an empty string instead of failing.
        Date date = com.baidu.lego.web.validator.validators.DateRangeFieldValidator.getDate(dateString);
        if (date == null) {
            return "";
        }
        // A source string of exactly ten characters uses SHORT_DATE_FORMAT, and any other length
        // uses DATE_FORMAT.
        if (dateString.length() == 10) {
            return DateFormatUtils.format(date, ValidationUtils.SHORT_DATE_FORMAT);
        } else {
            return DateFormatUtils.format(date, ValidationUtils.DATE_FORMAT);
        }
    }

    @Override
    public String getType() {

        return "date";
    }
}
