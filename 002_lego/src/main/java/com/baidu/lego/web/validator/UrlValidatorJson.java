/*
 * Maps a URL annotation to the regexp rule type, using the class's fixed pattern rather than
 * anything from the annotation except the message.
 */
package com.baidu.lego.web.validator;

import com.baidu.lego.web.utils.CharacterUtils;
import com.opensymphony.xwork2.validator.annotations.UrlValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 生成UrlValidator的json独赢的实现类
 *
 */
public class UrlValidatorJson extends AbstractValidatorJson {

    /**
     * url的正则校验
     */
    private static final String JS_URL_REGEX = "^[^.。，]+(\\.[^.，。]+)+$";

    private UrlValidator validator;

    public UrlValidatorJson(UrlValidator validator) {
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
        // The pattern needs at least one dot, with text on each side that contains no dot,
        // ideographic full stop or full-width comma. For example, a.b passes and ab fails. It is
        // escaped before quoting, like the regex mapper's expression.
        validators.put("rule", "\"" + CharacterUtils.escapeJava(JS_URL_REGEX) + "\"");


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
