/*
 * Base class that turns one field-validation annotation into a JSON fragment keyed by the field
 * name. Subclasses supply the field, a type label and a rule map, which is built lazily and
 * cached. Several instances for the same field can be merged into one. They are stored by type
 * label, and maps that share a label are combined, so toJson writes one object per label.
 */
package com.baidu.lego.web.validator;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * 生成Validator的json内容的抽象类
 *
 */
public abstract class AbstractValidatorJson implements ValidatorJson {

    /**
     * Validator的Map
     */
    protected Map<String, String> validators;

    /**
     * 对生成的json进行处理,使名字变短的前缀
     */
    private String fieldRemovePrefix;

    public void setFieldRemovePrefix(String removePrefix) {
        this.fieldRemovePrefix = removePrefix;
    }

    /**
     * 存储的方式为了合并相同类型的validator
     */
    protected Map<String, ValidatorJson> mergedValidator;

    /**
     * Created on first use with this instance registered under its own type, so the output
     * includes its own rules even when nothing was merged.
     */
    private Map<String, ValidatorJson> getMergedValidator() {
        if (mergedValidator == null) {
            mergedValidator = new HashMap<String, ValidatorJson>();
            mergedValidator.put(getType(), this);
        }
        return mergedValidator;
    }

    @Override
    public boolean merge(ValidatorJson validatorJson) {
        if (validatorJson == null) {
            return false;
        }
        String field = validatorJson.getField();
        if (StringUtils.isBlank(field)) {
            return false;
        }

        // A validator for a different field is rejected without changing any state.
        if (!field.equals(getField())) {
            return false;
        }

        // When the label already exists, the incoming rules are copied into the stored instance's
        // cached map, and the incoming value wins on equal keys. For example, a string-length rule
        // with min 2, merged with a required-string rule (min 1) under len, ends with min 1.
        if (getMergedValidator().containsKey(validatorJson.getType())) {
            ValidatorJson vj = getMergedValidator().get(validatorJson.getType());
            vj.getValidators().putAll(validatorJson.getValidators());
        } else {
            // A new label stores the incoming instance itself, so its own cached map is what gets
            // printed.
            getMergedValidator().put(validatorJson.getType(), validatorJson);
        }
        return false;
    }

    @Override
    public String toJson() {
        String field = getField();
        // The prefix is removed only when the field starts with it; for example, prefix user.
        // turns user.name into name, and leaves other names unchanged.
        if (StringUtils.isNotBlank(fieldRemovePrefix)) {
            field = StringUtils.removeStart(field, fieldRemovePrefix);
        }
        // Builds "field":[ followed by one {"type":label, rules} object per stored label, with
        // commas only between objects. Order follows HashMap iteration, not the order of merging.
        String json = "\"" + field + "\"";
        json += ":[\n";
        Map<String, ValidatorJson> merged = getMergedValidator();
        Iterator<Map.Entry<String, ValidatorJson>> iter = merged.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ValidatorJson> next = iter.next();
            json += "{\n";
            json += "\"type\":\"" + next.getKey() + "\",";
            json += "\n";
            json += toInnerJson(next.getValue().getValidators());
            if (iter.hasNext()) {
                json += "},\n";
            } else {
                json += "}\n";
            }
        }
        json += "\n]";
        return json;
    }

    /**
     * URL-encodes the text between an optional leading and trailing double quote, keeping the
     * quotes. If the charset is reported unsupported, the raw text is used instead.
     */
    private String encode(String value) {

        String result = "";
        if (value.startsWith("\"")) {
            result = "\"";
            value = StringUtils.removeStart(value, "\"");
        }
        boolean ends = false;
        if (value.endsWith("\"")) {
            value = StringUtils.removeEnd(value, "\"");
            ends = true;
        }
        
        String tmp = "";
        try {
            tmp = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            tmp = value;
        }
        result += tmp;
        if (ends) {
            result += "\"";
        }
        return result;
    }

    /**
     * 生成规则的部分
     * 
     * @param validators 规则的Map
     * @return 规则部分的json
     */
    private String toInnerJson(Map<String, String> validators) {



        String json = "";
        if (validators != null) {
            for (String key : validators.keySet()) {
                String value = validators.get(key);
                // Values are inserted as they are, so a subclass must add quotes to string values
                // itself, while numbers and booleans go in bare.
                json += "\"" + key + "\"" + ":" + value + ",\n";
            }
            // Removes only the final separator. An empty or null map gives an empty string.
            json = StringUtils.removeEnd(json, ",\n");
        }
        return json;
    }

    protected void check(Annotation validator) {
        // Spring's Assert throws IllegalArgumentException on a null annotation, before any
        // subclass reads from it.
        Assert.notNull(validator, "validator argument is null");
    }

    /**
     * 获取Validator的配置
     */
    public Map<String, String> getValidators() {
        // The first result is cached, so createValidators runs once per instance, and merge later
        // writes into this same map.
        if (validators != null) {
            return validators;
        }
        validators = createValidators();
        return validators;
    }

    /**
     * 根据实现,生成Validator的配置
     */
    protected abstract Map<String, String> createValidators();
}
