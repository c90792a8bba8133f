/*
 * Checks ValidatorJsonGeneratorFilter and ValidationUtils, which turn the validation rules of an
 * action URL into JSON for the browser. The filter answers an Ajax GET that carries a url
 * parameter with a status envelope around per-field rule arrays, and passes other requests on.
 * ValidationUtils returns the rules directly in two key styles, and an empty object for URLs it
 * has no rules for.
 */
package com.baidu.lego.web.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.lego.web.validator.filter.ValidatorJsonGeneratorFilter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ValidationJsonTest {

	/**
	 * Picks rule number index for a field; each field maps to an array of rule objects.
	 */
	private static JsonObject rule(JsonObject rules, String field, int index) {
		return rules.getAsJsonArray(field).get(index).getAsJsonObject();
	}

	@Test
	public void filterAnswersAjaxRequestsWithTheRulesOfAnActionUrl() throws Exception {
		ValidatorJsonGeneratorFilter filter = new ValidatorJsonGeneratorFilter();
		filter.init(new MockFilterConfig());
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/validation");
		request.addHeader("X-Requested-With", "XMLHttpRequest");
		request.setParameter("url", "/demo/list.action");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Expected answer: status 0 and five fields. name holds a regex rule then a len rule of 2
		// to 10 with its message; site has one regex; age is a range up to 99; mail is a regex;
		// day is a range from 2020-01-01 to today's midnight.
		filter.doFilter(request, response, new MockFilterChain());

		JsonObject answer = JsonParser.parseString(response.getContentAsString()).getAsJsonObject();
		assertEquals(0, answer.get("status").getAsInt());
		JsonObject rules = answer.getAsJsonObject("data");
		assertEquals(5, rules.size());
		JsonObject name = rule(rules, "name", 1);
		assertEquals("len", name.get("type").getAsString());
		assertEquals(2, name.get("min").getAsInt());
		assertEquals(10, name.get("max").getAsInt());
		assertEquals("2 to 10", name.get("msg").getAsString());
		assertEquals("^[a-z]+$", rule(rules, "name", 0).get("rule").getAsString());
		assertEquals(1, rules.getAsJsonArray("site").size());
		assertEquals("^w\\.", rule(rules, "site", 0).get("rule").getAsString());
		assertEquals("range", rule(rules, "age", 0).get("type").getAsString());
		assertEquals(99, rule(rules, "age", 0).get("max").getAsInt());
		// The rule text is used here as a Java regex to show that the e-mail pattern accepts a
		// plain address.
		assertTrue("x@y.z".matches(rule(rules, "mail", 0).get("rule").getAsString()));
		assertEquals("2020-01-01", rule(rules, "day", 0).get("min").getAsString());
		// The expected max is today's midnight, so it is computed when the test runs.
		assertEquals(DateFormatUtils.format(DateUtils.truncate(new Date(), java.util.Calendar.DATE), "yyyy-MM-dd HH:mm:ss"),
				rule(rules, "day", 0).get("max").getAsString());
	}

	@Test
	public void filterPassesPlainRequestsOn() throws Exception {
		ValidatorJsonGeneratorFilter filter = new ValidatorJsonGeneratorFilter();
		filter.init(new MockFilterConfig());
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/validation");
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, new MockHttpServletResponse(), chain);
		// Without the Ajax header, the filter passes the same request down the chain.
		assertSame(request, chain.getRequest());
	}

	@Test
	public void actionMethodRulesKeepTheirPrefixAndMissesAreEmpty() {
		ValidationUtils utils = new ValidationUtils();
		JsonObject rules = JsonParser.parseString(utils.getValidateData("/demo/save.action")).getAsJsonObject();
		// getValidateData keeps the reqParam. prefix on keys and writes the empty flag as the text
		// "false".
		assertEquals("false", rule(rules, "reqParam.id", 0).get("empty").getAsString());
		rules = JsonParser.parseString(utils.getLegoStyleValidateData("/demo/save.action")).getAsJsonObject();
		// The Lego-style form returns five fields with plain keys such as name.
		assertEquals(5, rules.size());
		assertTrue(rules.has("name"));
		// An unknown action, another namespace and a blank URL all give an empty object.
		assertEquals("{}", utils.getLegoStyleValidateData("/demo/none.action"));
		assertEquals("{}", utils.getLegoStyleValidateData("/other/list.action"));
		assertEquals("{}", utils.getValidateData(" "));
	}
}
