/*
 * Checks ParameterSupportFilter, which unfolds a reqParam JSON parameter into ordinary request
 * parameters, and ForbiddenFilter, which answers requests itself with JSON for Ajax and a redirect
 * otherwise. filtered runs a filter once and returns whatever request reached the chain, so a test
 * can see whether the request was wrapped or stopped. Filter settings arrive as MockFilterConfig
 * init parameters.
 */
package com.baidu.lego.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class WebFiltersTest {

	/**
	 * MockFilterChain remembers the request it was called with; null means the filter stopped the
	 * request.
	 */
	private static HttpServletRequest filtered(ParameterSupportFilter filter, MockHttpServletRequest request) throws Exception {
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, new MockHttpServletResponse(), chain);
		return (HttpServletRequest) chain.getRequest();
	}

	@Test
	public void reqParamFieldsBecomeParametersInMergeOrder() throws Exception {
		ParameterSupportFilter filter = new ParameterSupportFilter();
		filter.init(new MockFilterConfig());
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Precedence: a plain parameter beats reqParam.x, which beats the same key in the reqParam
		// JSON. So id stays 7 over reqParam.id 5, page is 2 from reqParam.page rather than 9 from
		// the JSON, and name comes from the JSON.
		request.setParameter("id", "7");
		request.setParameter("reqParam.id", "5");
		request.setParameter("reqParam.page", "2");
		request.setParameter("reqParam", "{\"page\":9,\"name\":\"a\",\"ids\":[1,{},\"b\",true],\"none\":null}");
		HttpServletRequest wrapped = filtered(filter, request);
		assertEquals("7", wrapped.getParameter("id"));
		assertEquals("2", wrapped.getParameter("page"));
		assertEquals("a", wrapped.getParameter("name"));
		// Array items become values: the object {} is dropped, the number and the boolean become
		// text, and the null field yields no parameter.
		assertArrayEquals(new String[] { "1", "b", "true" }, wrapped.getParameterValues("ids"));
		assertNull(wrapped.getParameter("none"));
		try {
			// The wrapped request's parameter map is read-only.
			wrapped.getParameterMap().put("x", new String[] { "y" });
			fail("parameter map writable");
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void reqParamIsDecodedOnlyWhenEnabledAndBlankOnePassesThrough() throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		// With enableDecode, reqParam is URL-decoded before parsing, and the decoded text also
		// replaces the reqParam value itself.
		config.addInitParameter("enableDecode", "true");
		ParameterSupportFilter filter = new ParameterSupportFilter();
		filter.init(config);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("reqParam", "%7B%22q%22%3A%22a%20b%22%7D");
		HttpServletRequest wrapped = filtered(filter, request);
		assertEquals("{\"q\":\"a b\"}", wrapped.getParameter("reqParam"));
		assertEquals("a b", wrapped.getParameter("q"));

		ParameterSupportFilter plain = new ParameterSupportFilter();
		plain.init(new MockFilterConfig());
		// Without the flag, the same request keeps the encoded text.
		assertEquals("%7B%22q%22%3A%22a%20b%22%7D", filtered(plain, request).getParameter("reqParam"));
		MockHttpServletRequest blank = new MockHttpServletRequest();
		blank.setParameter("reqParam", " ");
		// A blank reqParam leaves the request unwrapped, so the chain gets the very same object.
		assertSame(blank, filtered(plain, blank));
	}

	@Test
	public void forbiddenFilterAnswersAjaxWithStatusAndOthersWithRedirect() throws Exception {
		// Ajax requests get a JSON body carrying the configured ajaxStatus and never reach the
		// chain; a plain request is redirected to forbiddenPage.
		ForbiddenFilter filter = new ForbiddenFilter();
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("forbiddenPage", "/forbidden.html");
		config.addInitParameter("ajaxStatus", "403");
		filter.init(config);

		MockHttpServletRequest ajax = new MockHttpServletRequest();
		ajax.addHeader("X-Requested-With", "XMLHttpRequest");
		MockHttpServletResponse ajaxResponse = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(ajax, ajaxResponse, chain);
		assertEquals("{ \"status\": 403,\"statusInfo\": { \"msg\": \"无权操作\" } }", ajaxResponse.getContentAsString());
		assertNull(chain.getRequest());

		MockHttpServletResponse plain = new MockHttpServletResponse();
		filter.doFilter(new MockHttpServletRequest(), plain, new MockFilterChain());
		assertEquals("/forbidden.html", plain.getRedirectedUrl());
	}

	/**
	 * forbiddenPage is required; init without it throws ServletException.
	 */
	@Test(expected = ServletException.class)
	public void forbiddenFilterDoesNotStartWithoutPage() throws Exception {
		new ForbiddenFilter().init(new MockFilterConfig());
	}
}
