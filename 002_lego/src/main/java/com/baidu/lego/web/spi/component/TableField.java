package com.baidu.lego.web.spi.component;

/**
 * 表头: the title shown and the field of the row values it names.
 */
public class TableField {

    private String title;

    private String field;

    public TableField(String title, String field) {
        this.title = title;
        this.field = field;
    }

    public String getField() {
        return field;
    }
}
