/*
 * When a request carries a non-blank reqParam parameter, wraps it so that later code sees extra
 * parameters taken from it. Each "reqParam.x" parameter is also exposed as "x", and each top-level
 * member of the JSON object held in reqParam becomes a parameter. init sets the charset and
 * whether reqParam is URL-decoded before parsing. LegoSupportRequest builds one merged map in its
 * constructor and then freezes it. The four parameter methods read that map, and every other
 * method delegates to the wrapped request. A name that is already present always wins: later
 * sources never overwrite it.
 */
package com.baidu.lego.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ParameterSupportFilter implements Filter {

	// 封装的lego请求参数
	private static final String LEGO_PARAM = "reqParam";

	/**
	 * Stripped from parameter names, so "reqParam.id" is also exposed as "id".
	 */
	private static final String LEGO_PARAM_PREFIX = LEGO_PARAM + ".";

	/**
	 * Charset handed to URLDecoder; it is only used when enableDecode is true.
	 */
	private String decode = "utf-8";

	private static final String DECODE_PARAM = "decode";

	/**
	 * Boolean.valueOf gives true only for "true" in any letter case, so any other non-blank init
	 * value turns decoding off.
	 */
	private boolean enableDecode = false;

	private static final String ENABLE_DECODE_PARAM = "enableDecode";

	public void init(FilterConfig filterConfig) throws ServletException {
		String decodeParam = filterConfig.getInitParameter(DECODE_PARAM);
		if (StringUtils.isNotBlank(decodeParam)) {
			decode = decodeParam;
		}

		String enableDecodeParam = filterConfig.getInitParameter(ENABLE_DECODE_PARAM);
		if (StringUtils.isNotBlank(enableDecodeParam)) {
			enableDecode = Boolean.valueOf(enableDecodeParam);
		}
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
	 * javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {

		// Reads the original request; a missing or blank reqParam passes the request on unwrapped.
		String parameter = request.getParameter(LEGO_PARAM);
		if (StringUtils.isBlank(parameter)) {
			chain.doFilter(request, response);
			return;
		}

		HttpServletRequest httpReq = (HttpServletRequest) request;

		// A new wrapper is built for each request, and its constructor does all the parsing before
		// the chain runs.
		chain.doFilter(new LegoSupportRequest(httpReq), response);
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
	}

	/**
	 * 封装request。处理lego的特殊参数处理逻辑。会拆分lego的参数
	 */
	private class LegoSupportRequest extends HttpServletRequestWrapper {

		private final Logger LOGGER = Logger.getLogger(LegoSupportRequest.class);

		/**
		 * Holds the parsed JSON object; it stays null if reqParam is not valid JSON or is not an
		 * object.
		 */
		JsonObject jo = null;
		private JsonParser jsonParser = new JsonParser();

		/**
		 * Values are the container's String[] arrays, String for JSON primitives, and String[] for
		 * JSON arrays; getParameter and getParameterValues handle both shapes.
		 */
		Map map;

		public LegoSupportRequest(HttpServletRequest httpServletRequest) {
			super(httpServletRequest);
			// The copy is needed because the container's parameter map cannot be changed.
			Map old = super.getParameterMap();
			map = new HashMap();
			map.putAll(old);

			// Iterates the original map rather than the copy, so putting entries into the copy
			// during the loop is allowed.
			Iterator iter = old.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry en = (Map.Entry) iter.next();
				String key = (String) en.getKey();
				if (StringUtils.startsWith(key, LEGO_PARAM_PREFIX)) {
					key = StringUtils.removeStart(key, LEGO_PARAM_PREFIX);
					// A real parameter beats a prefixed one: with ?id=1&reqParam.id=2, "id" stays
					// 1.
					if (!map.containsKey(key)) {
						map.put(key, en.getValue());
					}
				}
			}
			if (enableDecode) {
				decodeLegoParam();
			}
			// The JSON is read from the merged map, so it is the value decodeLegoParam decoded.
			String json = getParameter(LEGO_PARAM);
			// Invalid JSON, or JSON that is not an object (getAsJsonObject throws), is logged and
			// skipped; the map still holds the request's own parameters and the prefixed ones.
			try {
				JsonElement parse = jsonParser.parse(json);
				jo = parse.getAsJsonObject();
				Set<Map.Entry<String, JsonElement>> entrySet = jo.entrySet();
				if (entrySet != null) {
					for (Map.Entry<String, JsonElement> entry : entrySet) {
						JsonElement je = entry.getValue();
						// JSON null values and nested objects are neither primitive nor array, so
						// both branches below skip them.
						if (je == null) {
							continue;
						}
						if (je.isJsonPrimitive()) {
							if (!map.containsKey(entry.getKey())) {
								// Stored as the plain value, so {"name":"a"} gives a and {"n":5}
								// gives 5.
								map.put(entry.getKey(), je.getAsString());
							}
						} else if (je.isJsonArray()) {
							// Only primitive elements are kept: [1,{"a":2},"x"] becomes {"1","x"}.
							JsonArray ja = je.getAsJsonArray();
							if (ja != null) {
								List<String> list = new ArrayList<String>();
								for (Iterator<JsonElement> iterator = ja.iterator(); iterator.hasNext();) {
									JsonElement next = iterator.next();
									if (next.isJsonPrimitive()) {
										list.add(next.getAsString());
									}
								}
								// Checked only after the list is built, so a name that already
								// exists discards the array.
								if (!map.containsKey(entry.getKey())) {
									map.put(entry.getKey(), list.toArray(new String[list.size()]));
								}
							}
						}
					}
				}

			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}

			// Frozen so that callers of getParameterMap cannot change parameters; put then throws
			// UnsupportedOperationException.
			map = Collections.unmodifiableMap(map);
		}

		/**
		 * 对lego参数进行解码
		 */
		private void decodeLegoParam() {
			// Only a single reqParam value is decoded; if the parameter is sent twice, both values
			// stay as they are.
			Object oldRequestValue = map.get(LEGO_PARAM);
			if (oldRequestValue instanceof String[]) {
				String[] strs = (String[]) oldRequestValue;
				if (strs.length == 1) {
					String value = strs[0];
					try {
						// This decodes on top of the container's own parameter decoding, so
						// "a%20b" becomes "a b" and a literal "+" becomes a space.
						value = URLDecoder.decode(value, decode);
						map.put(LEGO_PARAM, new String[] { value });
					} catch (UnsupportedEncodingException e) {
						// An unknown charset name is logged, and reqParam keeps its undecoded
						// value.
						LOGGER.error(e.getMessage(), e);
					}
				}
			}
		}

		/**
		 * This and the following overrides only delegate to the wrapped request; only the
		 * parameter methods read the merged map.
		 */
		public Object getAttribute(String name) {
			return super.getAttribute(name);
		}

		public String getAuthType() {
			return super.getAuthType();
		}

		public Cookie[] getCookies() {
			return super.getCookies();
		}

		public Enumeration getAttributeNames() {
			return super.getAttributeNames();
		}

		public long getDateHeader(String name) {
			return super.getDateHeader(name);
		}

		public String getCharacterEncoding() {
			return super.getCharacterEncoding();
		}

		@Override
		public void setCharacterEncoding(String env) throws UnsupportedEncodingException {

			super.setCharacterEncoding(env);
		}

		public String getHeader(String name) {
			return super.getHeader(name);
		}

		public int getContentLength() {
			return super.getContentLength();
		}

		public String getContentType() {
			return super.getContentType();
		}

		@Override
		public Enumeration getHeaders(String name) {
			return super.getHeaders(name);
		}

		@Override
		public ServletInputStream getInputStream() throws IOException {
			return super.getInputStream();
		}

		public String getParameter(String name) {
			// For an array value, returns the first element: ["a","b"] gives "a", and an empty
			// array gives null.
			Object v = this.map.get(name);
			if (v == null) {
				return null;
			}
			// multi-valued parameters yield their first value
			if (v instanceof Object[]) {
				Object[] array = (Object[]) v;
				return array.length == 0 || array[0] == null ? null : String.valueOf(array[0]);
			}
			return String.valueOf(v);
		}

		@Override
		public Enumeration getHeaderNames() {
			return super.getHeaderNames();
		}

		@Override
		public int getIntHeader(String name) {
			return super.getIntHeader(name);
		}

		public Enumeration getParameterNames() {
			// Copies the names into a Vector, so the list includes reqParam itself and both
			// "reqParam.x" and "x".
			Set keySet = this.map.keySet();
			Vector v = new Vector();
			v.addAll(keySet);
			return v.elements();
		}

		@Override
		public String getMethod() {
			return super.getMethod();
		}

		/**
		 * Builds a fresh array on each call; a String value such as the one from {"n":5} is
		 * wrapped as {"5"}.
		 */
		public String[] getParameterValues(String name) {
			Object v = this.map.get(name);
			if (v == null) {
				return null;
			}
			String[] ret = null;
			if (v instanceof Object[]) {
				Object[] array = (Object[]) v;
				ret = new String[array.length];
				for (int i = 0; i < array.length; i++) {
					Object o = array[i];
					if (o == null) {
						ret[i] = null;
					} else {
						ret[i] = String.valueOf(o);
					}
				}
			} else {
				ret = new String[1];
				ret[0] = String.valueOf(v);
			}

			return ret;
		}

		public String getPathInfo() {
			return super.getPathInfo();
		}

		public Map getParameterMap() {
			// The values mix String and String[], as described on the map field.
			return this.map;
		}

		@Override
		public String getProtocol() {
			return super.getProtocol();
		}

		@Override
		public String getPathTranslated() {
			return super.getPathTranslated();
		}

		public String getScheme() {
			return super.getScheme();
		}

		@Override
		public String getContextPath() {
			return super.getContextPath();
		}

		public String getServerName() {
			return super.getServerName();
		}

		public int getServerPort() {
			return super.getServerPort();
		}

		/**
		 * The body streams are passed through untouched; only parameters are merged.
		 */
		public BufferedReader getReader() throws IOException {
			return super.getReader();
		}

		public String getQueryString() {
			return super.getQueryString();
		}

		@Override
		public String getRemoteUser() {
			return super.getRemoteUser();
		}

		public String getRemoteAddr() {
			return super.getRemoteAddr();
		}

		public String getRemoteHost() {
			return super.getRemoteHost();
		}

		public boolean isUserInRole(String role) {
			return super.isUserInRole(role);
		}

		public void setAttribute(String name, Object o) {
			super.setAttribute(name, o);
		}

		public Principal getUserPrincipal() {
			return super.getUserPrincipal();
		}

		@Override
		public String getRequestedSessionId() {

			return super.getRequestedSessionId();
		}

		public void removeAttribute(String name) {
			super.removeAttribute(name);
		}

		@Override
		public String getRequestURI() {
			return super.getRequestURI();
		}

		@Override
		public Locale getLocale() {
			return super.getLocale();
		}

		@Override
		public Enumeration getLocales() {
			return super.getLocales();
		}

		public StringBuffer getRequestURL() {
			return super.getRequestURL();
		}

		public boolean isSecure() {
			return super.isSecure();
		}

		@Override
		public RequestDispatcher getRequestDispatcher(String path) {
			return super.getRequestDispatcher(path);
		}

		public String getServletPath() {
			return super.getServletPath();
		}

		@Override
		public HttpSession getSession(boolean create) {
			return super.getSession(create);
		}

		@Override
		public String getRealPath(String path) {
			return super.getRealPath(path);
		}

		@Override
		public int getRemotePort() {
			return super.getRemotePort();
		}

		@Override
		public String getLocalName() {
			return super.getLocalName();
		}

		/**
		 * Both getSession overloads delegate, so the wrapper shares the session of the wrapped
		 * request.
		 */
		@Override
		public HttpSession getSession() {
			return super.getSession();
		}

		@Override
		public String getLocalAddr() {
			return super.getLocalAddr();
		}

		public boolean isRequestedSessionIdValid() {
			return super.isRequestedSessionIdValid();
		}

		@Override
		public int getLocalPort() {
			return super.getLocalPort();
		}

		public boolean isRequestedSessionIdFromCookie() {
			return super.isRequestedSessionIdFromCookie();
		}

		@Override
		public boolean isRequestedSessionIdFromURL() {
			return super.isRequestedSessionIdFromURL();
		}

		@Override
		public boolean isRequestedSessionIdFromUrl() {
			return super.isRequestedSessionIdFromUrl();
		}

	}

}
