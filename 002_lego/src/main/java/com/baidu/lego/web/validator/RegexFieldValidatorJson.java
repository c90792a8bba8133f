/*
 * Maps a regex annotation to the regexp rule type, with the escaped expression as a quoted string
 * under rule plus the message. If the expression is blank, there is no rule key.
 */
package com.baidu.lego.web.validator;

import com.baidu.lego.web.utils.CharacterUtils;
import com.opensymphony.xwork2.validator.annotations.RegexFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 生成RegexFieldValidator的json独赢的实现类
 *
 */
public class RegexFieldValidatorJson extends AbstractValidatorJson {

    private RegexFieldValidator validator;

    public RegexFieldValidatorJson(RegexFieldValidator validator) {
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
        if (StringUtils.isNotBlank(validator.expression())) {
            // CharacterUtils.escapeJava is applied before quoting, because toInnerJson inserts the
            // value into the JSON text unchanged. Under the shared regexp label, a merged URL
            // rule's rule key would replace this one.
            String escaped = CharacterUtils.escapeJava(validator.expression());
            validators.put("rule", "\"" + escaped + "\"");
        }

        if (StringUtils.isNotBlank(validator.message())) {
            validators.put("msg", "\"" + validator.message() + "\"");
        }
        return validators;
    }

    @Override
    public String getType() {

        return "regexp";
    }
}
