/*
 * Builds the client-side e-mail rule for a Struts EmailValidator annotation. getField reports the
 * annotated field, getType fixes the rule type to "regexp", and createValidators returns the
 * rule's values as ready-made JSON text keyed by name. The constructor passes the annotation to
 * the inherited check before storing it, and every other method reads the stored annotation.
 */
package com.baidu.lego.web.validator;

import com.baidu.lego.web.utils.CharacterUtils;
import com.opensymphony.xwork2.validator.annotations.EmailValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 生成EmailValidator的json独赢的实现类
 *
 */
public class EmailValidatorJson extends AbstractValidatorJson {

    /**
     * email的正则校验: a local part, '@', then dot-separated non-empty parts.
     */
    private static final String JS_EMAIL_REGEX = "^[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+$";

    private EmailValidator validator;

    public EmailValidatorJson(EmailValidator validator) {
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
        // Each value is JSON source, so strings carry their own quotes; escapeJava doubles each
        // backslash, so the pattern's \s is written as \\s and reads back as \s.
        validators.put("rule", "\"" + CharacterUtils.escapeJava(JS_EMAIL_REGEX) + "\"");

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
