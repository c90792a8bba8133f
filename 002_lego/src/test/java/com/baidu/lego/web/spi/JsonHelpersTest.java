/*
 * Checks the JSON helpers behind web answers: EJsonConverter's status envelope and date format,
 * TableData built from TableDataConvertable rows, SimpleValue and SimpleHierarchyValue lists, and
 * JsonParserUtils turning a Gson tree into maps and lists. Row is the only row type, keyed id and
 * name in insertion order, so the expected JSON can list fields in a fixed order.
 */
package com.baidu.lego.web.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.lego.utils.JsonParserUtils;
import com.baidu.lego.web.spi.component.SimpleHierarchyValue;
import com.baidu.lego.web.spi.component.SimpleValue;
import com.baidu.lego.web.spi.component.TableData;
import com.baidu.lego.web.spi.component.TableDataConvertable;
import com.baidu.lego.web.spi.component.TableField;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonHelpersTest {

	static class Row implements TableDataConvertable {
		/**
		 * LinkedHashMap keeps id before name in the generated JSON.
		 */
		private final Map<String, Object> values = new LinkedHashMap<String, Object>();

		Row(Object id, Object name) {
			values.put("id", id);
			values.put("name", name);
		}

		public List<TableField> getTableFieds() {
			return new ArrayList<TableField>(Arrays.asList(new TableField("Id", "id"), new TableField("Name", "name")));
		}

		public Map<String, Object> getTableValue() {
			return values;
		}
	}

	@Test
	public void converterWrapsDataInTheStatusEnvelope() {
		// Calendar months count from zero, hence Calendar.MARCH; both the Date and the Calendar
		// are written as yyyy-MM-dd HH:mm:ss.
		Calendar when = new GregorianCalendar(2024, Calendar.MARCH, 5, 6, 7, 8);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("date", when.getTime());
		data.put("calendar", when);
		EJsonConverter converter = new EJsonConverter();
		assertEquals("{\"status\":0,\"data\":{\"date\":\"2024-03-05 06:07:08\",\"calendar\":\"2024-03-05 06:07:08\"}}",
				converter.toJson(data));
		// With a status code, null data is left out and the third argument becomes statusInfo.
		assertEquals("{\"status\":300,\"statusInfo\":\"denied\"}", converter.toJson(300, null, "denied"));
		// toSimpleJson writes the value without the envelope.
		assertEquals("[1]", converter.toSimpleJson(Collections.singletonList(1)));
	}

	@Test
	public void tableDataTakesFieldsOfTheFirstRowAndFilters() {
		// Fields come from the first row. The set keeps only name, so the fields and each data row
		// hold name alone, and ORDER_DESC is written as "desc".
		TableData table = TableData.toTableData(TableData.ORDER_DESC, "id", Arrays.asList(new Row(1, "a"), new Row(2, "b")),
				new HashSet<String>(Arrays.asList("name")));
		assertEquals("{\"orderBy\":\"desc\",\"sortBy\":\"id\",\"fields\":[{\"title\":\"Name\",\"field\":\"name\"}],"
				+ "\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", new EJsonConverter().toSimpleJson(table));
		// Without a field set every value is kept; the row has id and name, so the size is 2.
		assertEquals(2, TableData.toTableData(null, null, Arrays.asList(new Row(3, "c"))).getData().get(0).size());
		// An empty list yields null, not an empty table.
		assertNull(TableData.toTableData(null, null, Collections.emptyList()));
		try {
			// Elements must be TableDataConvertable; a String is rejected with a RuntimeException.
			TableData.toTableData(null, null, Arrays.asList("not a row"));
			fail("plain object converted");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void simpleValuesSkipBlankTextOrValue() {
		// Trace: Row(1, "a") gives text a and value "1"; the blank text " " and the null value
		// drop the other two rows.
		List<SimpleValue> values = SimpleValue.toSimpleValues("name", "id", Arrays.asList(new Row(1, "a"), new Row(2, " "), new Row(null, "c")));
		assertEquals(1, values.size());
		assertEquals("1", values.get(0).getValue());
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("t", "x");
		kv.put("v", 5);
		// The map form reads text and value by key: 5 becomes "5", and the empty map is skipped.
		assertEquals("5", SimpleValue.toSimpleValuesFromMap("t", "v", Arrays.asList(kv, new HashMap<String, Object>())).get(0).getValue());
		SimpleHierarchyValue tree = new SimpleHierarchyValue("root");
		// Children stay null until the first addValue; adding the same pair twice keeps both.
		assertNull(tree.getChildren());
		tree.addValue("1", "one");
		tree.addValue("1", "one");
		assertEquals(2, tree.getChildren().size());
	}

	@Test
	public void jsonTreeBecomesMapsAndLists() throws Exception {
		// Strings, numbers and booleans come back as Java values. The list [1,[2],{"z":null}]
		// keeps 1 and an empty map and drops the nested array and the null member, so its size is
		// 2.
		Map<String, Object> map = JsonParserUtils.wrapToMap(JsonParser.parseString(
				"{\"s\":\"x\",\"n\":5,\"b\":true,\"o\":{\"k\":[1,[2],{\"z\":null}]}}"));
		assertEquals("x", map.get("s"));
		assertEquals(5, ((Number) map.get("n")).intValue());
		assertEquals(Boolean.TRUE, map.get("b"));
		List<?> list = (List<?>) ((Map<?, ?>) map.get("o")).get("k");
		assertEquals(2, list.size());
		assertTrue(((Map<?, ?>) list.get(1)).isEmpty());
		// A null tree gives an empty map.
		assertTrue(JsonParserUtils.wrapToMap(null).isEmpty());
	}
}
