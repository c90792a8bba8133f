/*
 * A value/text pair, plus two static factories that build lists of pairs from row maps. Each
 * factory reads text and value under keys the caller gives. Rows whose text or value is null,
 * empty or whitespace only are skipped, and empty input returns an immutable empty list.
 */
package com.baidu.lego.web.spi.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 简写对象
 */
public class SimpleValue {
    
    private String value;
    private String text;
    
    public SimpleValue() {
        // do nothing
    }
    
    public SimpleValue(String value, String text) {
        this.value = value;
        this.text = text;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    /**
     * 从 List<Map<String,Object>> 转化为简写对象
     * 
     * <b>注意</b>: Map 中必须null或者""对于value 或者text,数据无效
     * 
     * @param textField 字符串字段
     * @param valueField value字段
     * @param list 原始数据
     * @return 简写对象
     */
    public static List<SimpleValue> toSimpleValuesFromMap(String textField, String valueField, List<Map<String, Object>> list) {
        // Collections.emptyList() is immutable, so a caller that wants to add entries to the
        // result must copy it first.
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        
        List<SimpleValue> ret = new ArrayList<SimpleValue>(list.size());
        for (Map<String, Object> kv : list) {
            // A default of null keeps a missing key as null rather than the string "null";
            // non-string values use their toString form, so the Integer 42 becomes "42".
            String text = Objects.toString(kv.get(textField), null);
            String value = Objects.toString(kv.get(valueField), null);
            
            // Both fields must hold non-whitespace text: a row with text "Beijing" and value "  "
            // is dropped silently and produces no error.
            if (StringUtils.isNotBlank(text) && StringUtils.isNotBlank(value)) {
                SimpleValue sv = new SimpleValue(value, text);
                ret.add(sv);
            }
        }
        return ret;
    }
    
    /**
     * 将list对象数据转化为 <code>SimpleValue</code> 数据
     * 
     * @param textField 字符串字段
     * @param valueField value字段
     * @param list 原始数据
     * @return 简写对象
     */
    @SuppressWarnings("rawtypes")
    public static List<SimpleValue> toSimpleValues(String textField, String valueField, List list) {
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        
        List<SimpleValue> ret = new ArrayList<SimpleValue>(list.size());
        for (Object object : list) {
            // Every element must implement TableDataConvertable; the first one that does not
            // aborts the whole call with a RuntimeException, and any pairs already collected are
            // discarded.
            if (object instanceof TableDataConvertable) {
                TableDataConvertable tdc =  (TableDataConvertable) object;
                Map<String, Object> kv = tdc.getTableValue();
                
                String text = Objects.toString(kv.get(textField), null);
                String value = Objects.toString(kv.get(valueField), null);
                
                // The same blank rule as toSimpleValuesFromMap, so both factories accept exactly
                // the same rows.
                if (StringUtils.isNotBlank(text) && StringUtils.isNotBlank(value)) {
                    SimpleValue sv = new SimpleValue(value, text);
                    ret.add(sv);
                }
            } else {
                throw new RuntimeException("Invalid Table data object. " + 
                            "object class '" + object.getClass() + " is not implement");
            }
        }
        
        return ret;
    }
}
