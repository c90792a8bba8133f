/*
 * A table model made of column headers (TableField), rows held as maps, and strings for the sort
 * field and sort direction. toTableData walks a list of TableDataConvertable objects. It takes the
 * headers from the first element only and one row from every element. It can limit both headers
 * and row keys to a set of field names. The header and row lists are created on first use by
 * addField and addRow.
 */
package com.baidu.lego.web.spi.component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * Struct 表格通用DataModel
 */
public class TableData {

    public static final String ORDER_ASC = "asc";

    public static final String ORDER_DESC = "desc";

    private String orderBy;

    private String sortBy;

    private List<TableField> fields;

    private List<Map<String, Object>> data;

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public List<TableField> getFields() {
        return fields;
    }

    public void setFields(List<TableField> fields) {
        this.fields = fields;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }

    /**
     * Headers keep the order in which they are added.
     */
    public void addField(String title, String field) {
        if (this.fields == null) {
            fields = new ArrayList<TableField>();
        }
        this.fields.add(new TableField(title, field));
    }

    public void addRow(Map<String, Object> value) {
        if (this.data == null) {
            data = new ArrayList<Map<String, Object>>();
        }
        this.data.add(value);
    }

    /**
     * Removes each header whose field name is not in the filter and returns the same list object.
     * A null or empty filter keeps every header. The list is changed in place, so it must support
     * Iterator.remove.
     */
    private static List<TableField> filter(List<TableField> tfs, Set<String> filter) {
        if (CollectionUtils.isEmpty(tfs)) {
            return tfs;
        }
        if (CollectionUtils.isEmpty(filter)) {
            return tfs;
        }

        Iterator<TableField> iterator = tfs.iterator();
        while (iterator.hasNext()) {
            // Example: with filter {"id","name"}, headers id, age, name become id, name, still in
            // their original order.
            if (filter.contains(iterator.next().getField())) {
                continue;
            }

            iterator.remove();
        }
        return tfs;
    }

    /**
     * Same rule for one row: entries whose key is not in the filter are removed in place through
     * the entry-set iterator, so the map must allow removal.
     */
    private static Map<String, Object> filter(Map<String, Object> values, Set<String> filter) {
        if (MapUtils.isEmpty(values)) {
            return values;
        }
        if (CollectionUtils.isEmpty(filter)) {
            return values;
        }

        Iterator<Map.Entry<String, Object>> iterator = values.entrySet().iterator();
        while (iterator.hasNext()) {
            if (filter.contains(iterator.next().getKey())) {
                continue;
            }

            iterator.remove();
        }
        return values;
    }

    /**
     * 将List<TableDataConvertable> 转换为 TableData
     * 
     * @param orderBy 排序方式(asc,desc)
     * @param sortBy 排序字段
     * @param list 原始List对象
     * @return 转换后的TableData, list为空时返回null
     */
    public static TableData toTableData(String orderBy, String sortBy, List list) {
        // Passing a null filter keeps every header and every row key.
        return toTableData(orderBy, sortBy, list, null);
    }

    /**
     * 将List<TableDataConvertable> 转换为 TableData
     * 
     * <b>过滤原则</b>: as:field是id or name,则检查getTableValue().get("id/name"),是否存在表格中,否则不放到
     * TableData中
     * 
     * @param orderBy 排序方式(asc,desc)
     * @param sortBy 排序字段
     * @param list 原始List对象
     * @param filter 过滤规则 fields 过滤表头,没有彩打 value 过滤表行,没有的字段删除掉
     * @return 转换后的TableData, list为空时返回null
     */
    public static TableData toTableData(String orderBy, String sortBy, List list, Set<String> filter) {
        // An empty or null list returns null, not an empty table, so callers must check for null.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        TableData td = new TableData();
        td.setOrderBy(orderBy);
        td.setSortBy(sortBy);

        // 仅再第一次循环填充 fields
        boolean setFields = false;

        for (Object object : list) {
            if (object instanceof TableDataConvertable) {
                TableDataConvertable tdc = (TableDataConvertable) object;

                // Only the first element supplies headers; later elements are treated as having
                // the same columns and only add rows.
                if (!setFields) {
                    td.setFields(filter(tdc.getTableFieds(), filter));
                    setFields = true;
                }

                td.addRow(filter(tdc.getTableValue(), filter));
            } else {
                // A non-convertible element anywhere in the list ends the conversion with a
                // RuntimeException, even after rows have been added.
                throw new RuntimeException("Invalid Table data object. " + "object class '" + object.getClass()
                                + " is not implement");
            }
        }

        return td;
    }
}
