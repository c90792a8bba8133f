/*
 * A single-level tree: one labelled node with a flat list of SimpleValue children, built one child
 * at a time through addValue.
 */
package com.baidu.lego.web.spi.component;

import java.util.ArrayList;
import java.util.List;

/**
 * 单级树封装
 */
public class SimpleHierarchyValue {
    
    private String text;

    private List<SimpleValue> children;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<SimpleValue> getChildren() {
        return children;
    }

    public void setChildren(List<SimpleValue> children) {
        this.children = children;
    }
    
    public SimpleHierarchyValue(String text) {
        this.text = text;
    }
    
    public SimpleHierarchyValue() {
        // do nothing
    }

    /**
     * 添加子对象
     * 
     * @param value 值
     * @param text 文字
     */
    public void addValue(String value, String text) {
        // The list is created on first use, so getChildren returns null, not an empty list, until
        // a child is added; a list passed to setChildren is appended to directly.
        if (this.children == null) {
            this.children = new ArrayList<SimpleValue>();
        }
        this.children.add(new SimpleValue(value, text));
    }
}
