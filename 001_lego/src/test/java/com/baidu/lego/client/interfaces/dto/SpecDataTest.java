/*
 * Tests SpecData.validateSpecData by building trees of MaterialUserPref and comparing the returned
 * error list, in order, with the expected messages. Each message carries the path of the faulty
 * value, such as userPrefs[0].items[1].name, so the tests also fix the order in which the checks
 * run. Other tests check how regex modifier letters become java.util.regex flags, and how the
 * DataType, FileType and StringType parse methods treat case and unknown text.
 */
package com.baidu.lego.client.interfaces.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.lego.client.interfaces.dto.SpecData.DataType;
import com.baidu.lego.client.interfaces.dto.SpecData.FileType;
import com.baidu.lego.client.interfaces.dto.SpecData.MaterialEnumValues;
import com.baidu.lego.client.interfaces.dto.SpecData.MaterialRegexRule;
import com.baidu.lego.client.interfaces.dto.SpecData.MaterialUserPref;
import com.baidu.lego.client.interfaces.dto.SpecData.MaterialUserPrefExtraAttr;
import com.baidu.lego.client.interfaces.dto.SpecData.MaterialUserPrefRules;
import com.baidu.lego.client.interfaces.dto.SpecData.StringType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;

public class SpecDataTest {

	/**
	 * Gives each pref a name, a display name built from it and a datatype, so it passes the name,
	 * displayName and datatype checks unless a test blanks one of them.
	 */
	private static MaterialUserPref pref(String name, DataType type) {
		MaterialUserPref p = new MaterialUserPref();
		p.setName(name);
		p.setDisplayName(name + " shown");
		p.setDatatype(type);
		return p;
	}

	/**
	 * Validates a fresh SpecData. Prefs keep their argument order, so the index in each error path
	 * is the pref's position in the call.
	 */
	private static List<String> validate(MaterialUserPref... prefs) {
		SpecData spec = new SpecData();
		spec.setUserPrefs(Arrays.asList(prefs));
		return spec.validateSpecData();
	}

	@Test
	public void validSpecWithListElementHasNoErrors() {
		MaterialUserPref list = pref("links", DataType.LIST);
		// The element is named with DEFAULT_ELEMENT_NAME so the element-name check passes, and the
		// list's children sit under the element rather than under items, because having both is
		// reported as an error.
		list.setElement(pref(MaterialUserPref.DEFAULT_ELEMENT_NAME, DataType.OBJECT));
		list.getElement().setItems(Arrays.asList(pref("url", DataType.STRING)));
		assertEquals(Collections.emptyList(), validate(pref("title", DataType.STRING), list));
	}

	@Test
	public void emptySpecGivesOneError() {
		// A SpecData with no prefs set returns this single message rather than throwing.
		assertEquals(Arrays.asList("userPrefs is empty"), new SpecData().validateSpecData());
	}

	@Test
	public void blankFieldsAreReportedWithTheirPath() {
		MaterialUserPref parent = pref("group", DataType.OBJECT);
		// A name made only of whitespace counts as blank. The first sibling produces no error, and
		// this child's three errors come in the order name, displayName, datatype.
		MaterialUserPref child = pref(" ", null);
		child.setDisplayName(null);
		parent.setItems(Arrays.asList(pref("ok", DataType.STRING), child));
		assertEquals(Arrays.asList("userPrefs[0].items[1].name is blank", "userPrefs[0].items[1].displayName is blank",
				"userPrefs[0].items[1].datatype is empty"), validate(parent));
	}

	@Test
	public void regexRuleNeedsPatternAndKnownModifiers() {
		MaterialUserPref p = pref("code", DataType.STRING);
		p.setRules(new MaterialUserPrefRules());
		p.getRules().setRegex(new MaterialRegexRule());
		// With no pattern and modifiers "ix", both the blank pattern and the unknown letter x are
		// reported, pattern first.
		p.getRules().getRegex().setModifiers("ix");
		assertEquals(Arrays.asList("userPrefs[0].rules.regex.pattern is blank", "userPrefs[0].rules.regex.modifiers is not supported"),
				validate(p));
		p.getRules().getRegex().setPattern("\\d+");
		// An empty modifier string is not treated like a missing one: it is still reported as not
		// supported, while null passes below.
		p.getRules().getRegex().setModifiers("");
		assertEquals(Arrays.asList("userPrefs[0].rules.regex.modifiers is not supported"), validate(p));
		p.getRules().getRegex().setModifiers(null);
		assertTrue(validate(p).isEmpty());
	}

	@Test
	public void regexModifiersBecomePatternFlags() {
		MaterialRegexRule rule = new MaterialRegexRule();
		// Each letter maps to one flag and the flags are ORed: "im" gives CASE_INSENSITIVE |
		// MULTILINE, the repeated letters in "ii" give CASE_INSENSITIVE once, and upper-case "I"
		// is not recognised, so the result is null.
		rule.setModifiers("im");
		assertEquals(Integer.valueOf(Pattern.CASE_INSENSITIVE | Pattern.MULTILINE), rule.getJavaTypeModifiers());
		rule.setModifiers("ii");
		assertEquals(Integer.valueOf(Pattern.CASE_INSENSITIVE), rule.getJavaTypeModifiers());
		rule.setModifiers("I");
		assertNull(rule.getJavaTypeModifiers());
	}

	@Test
	public void extraAttrRangesAndSizes() {
		MaterialUserPref p = pref("img", DataType.UPLOAD);
		p.setRules(new MaterialUserPrefRules());
		p.getRules().setMinCount(1);
		p.getRules().setMaxCount(5);
		p.setExtraAttr(new MaterialUserPrefExtraAttr());
		// Traced: initialCount 6 is above maxCount 5; rowRange [4, 2] has its first bound above
		// its second; colRange [3, 3] is accepted; width set alongside maxWidth clashes; minHeight
		// 50 is above maxHeight 40. That gives four errors, in the asserted order.
		p.getExtraAttr().setInitialCount(6);
		p.getExtraAttr().setRowRange(Arrays.asList(4, 2));
		p.getExtraAttr().setColRange(Arrays.asList(3, 3));
		p.getExtraAttr().setWidth(100);
		p.getExtraAttr().setMaxWidth(200);
		p.getExtraAttr().setMinHeight(50);
		p.getExtraAttr().setMaxHeight(40);
		assertEquals(Arrays.asList("userPrefs[0].extraAttr.initialCount is out of range limit",
				"userPrefs[0].extraAttr.rowRange is wrong", "userPrefs[0].extraAttr.width and width range both exist",
				"userPrefs[0].extraAttr.minHeight larger than maxHeight"), validate(p));
		// Second pass: initialCount 5 equals maxCount and passes, and a three-value rowRange is
		// still wrong. Clearing width and maxHeight removes those errors, but a fixed height of 30
		// alongside minHeight 50 now clashes, just as width did.
		p.getExtraAttr().setInitialCount(5);
		p.getExtraAttr().setRowRange(Arrays.asList(1, 2, 3));
		p.getExtraAttr().setWidth(null);
		p.getExtraAttr().setMaxHeight(null);
		p.getExtraAttr().setHeight(30);
		assertEquals(Arrays.asList("userPrefs[0].extraAttr.rowRange is wrong",
				"userPrefs[0].extraAttr.height and height range both exist"), validate(p));
	}

	@Test
	public void itemsElementAndEnumRules() {
		// One pref for each rule: items and element together; an element on an OBJECT pref; a list
		// element not named '-'; an enum value with a blank value, no displayValue and a child
		// with no datatype; and grid head and data cells with no datatype. The expected list holds
		// no error for the blank-named item under 'both' or the blank-named element under
		// 'notList'.
		MaterialUserPref both = pref("both", DataType.LIST);
		both.setItems(Arrays.asList(pref(" ", DataType.STRING)));
		both.setElement(pref("-", DataType.STRING));
		MaterialUserPref notList = pref("notList", DataType.OBJECT);
		notList.setElement(pref(" ", DataType.STRING));
		MaterialUserPref badName = pref("badName", DataType.LIST);
		badName.setElement(pref("x", DataType.STRING));
		MaterialUserPref choice = pref("choice", DataType.ENUM);
		MaterialEnumValues value = new MaterialEnumValues();
		value.setValue(" ");
		value.setItems(Arrays.asList(pref("sub", null)));
		choice.setEnumValues(Arrays.asList(value));
		MaterialUserPref table = pref("table", DataType.GRID);
		table.setHeadCell(Arrays.asList(pref("h", null)));
		table.setDataCell(Arrays.asList(pref("d", null)));
		assertEquals(Arrays.asList("userPrefs[0].items and element exist at the same time",
				"userPrefs[1].element can only exist when dataType is List",
				"userPrefs[2].element.name not '-'",
				"userPrefs[3].enumValues[0].value is blank", "userPrefs[3].enumValues[0].displayValue is blank",
				"userPrefs[3].enumValues[0].items[0].datatype is empty",
				"userPrefs[4].headCell[0].datatype is empty", "userPrefs[4].dataCell[0].datatype is empty"),
				validate(both, notList, badName, choice, table));
	}

	@Test
	public void parseIgnoresCaseAndFallsBack() {
		// Parsing ignores case, and unknown text falls back to STRING for DataType, IMAGE for
		// FileType and URL for StringType.
		assertEquals(DataType.LIST, DataType.parse("list"));
		assertEquals(DataType.STRING, DataType.parse("unknown"));
		assertEquals(FileType.FLASH, FileType.parse("Flash"));
		assertEquals(FileType.IMAGE, FileType.parse("doc"));
		assertEquals(StringType.DATE, StringType.parse("date"));
		assertEquals(StringType.URL, StringType.parse("text"));
	}
}
