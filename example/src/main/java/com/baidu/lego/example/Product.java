/*
 * Adapts a product to the table component. getTableFieds pairs each column title with a key, and
 * getTableValue returns the row keyed by those same keys, so each column finds its value.
 */
package com.baidu.lego.example;

import com.baidu.lego.web.spi.component.TableDataConvertable;
import com.baidu.lego.web.spi.component.TableField;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One product row, shown as a table row.
 */
public class Product implements TableDataConvertable {

	private Integer id;
	private String name;
	private Integer price;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	/**
	 * The field keys must match the map keys in getTableValue. WebApplicationTest expects exactly
	 * these three title/field pairs, in this order.
	 */
	public List<TableField> getTableFieds() {
		return Arrays.asList(new TableField("Id", "id"), new TableField("Name", "name"), new TableField("Price", "price"));
	}

	public Map<String, Object> getTableValue() {
		// LinkedHashMap keeps the id, name, price order in the written row, and an unset field
		// still gets its key, with a null value.
		Map<String, Object> value = new LinkedHashMap<String, Object>();
		value.put("id", id);
		value.put("name", name);
		value.put("price", price);
		return value;
	}
}
