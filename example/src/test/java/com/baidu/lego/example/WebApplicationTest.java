/*
 * Starts one embedded Jetty for the whole class, serving src/main/webapp at "/" on a port the OS
 * picks. The requests then go through the real filters, actions and validation. get folds status,
 * Location header and body into one string, so each assertion compares a single value. A missing
 * header or an empty body leaves an empty gap, as in "400  ".
 */
package com.baidu.lego.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example web application in an embedded Jetty on a free local port, asked over HTTP.
 */
public class WebApplicationTest {

	private static Server server;

	private static int port;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the OS choose a free port; the actual port can only be read after start.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// Loads classes from the test JVM's class path first, so the webapp sees the same classes
		// as the test.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		// Read after start because the connector is bound only then.
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * The status, a blank, the Location header if any, a blank and the body.
	 */
	private static String get(String path, boolean ajax) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		// Redirects are not followed, so a 302 and its Location stay visible to the assertions.
		connection.setInstanceFollowRedirects(false);
		if (ajax) {
			connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
		}
		int status = connection.getResponseCode();
		// getInputStream throws for error statuses, so the error stream is read instead. That
		// stream can be null, which the loop guards against.
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; in != null && (b = in.read()) != -1;) {
			body.write(b);
		}
		String location = connection.getHeaderField("Location");
		return status + " " + (location == null ? "" : location) + " " + body.toString("UTF-8");
	}

	private static String list(String reqParam, boolean ajax) throws Exception {
		// The whole query travels as one URL-encoded JSON value of reqParam.
		return get("/product/list.action?reqParam=" + URLEncoder.encode(reqParam, "UTF-8"), ajax);
	}

	@Test
	public void forbiddenPathAnswersAjaxWithStatusAndOthersWithRedirect() throws Exception {
		// An ajax request to a forbidden path gets HTTP 200 with a status-300 JSON body.
		assertEquals("200  { \"status\": 300,\"statusInfo\": { \"msg\": \"无权操作\" } }", get("/admin/users", true));
		// A plain request to the same path is redirected to /forbidden.html with an empty body.
		assertEquals("302 http://127.0.0.1:" + port + "/forbidden.html ", get("/admin/users", false));
	}

	@Test
	public void validationRulesOfAnActionUrl() throws Exception {
		String rules = get("/validation?url=/product/list.action", true);
		assertTrue(rules, rules.startsWith("200  {\"status\":0,\"data\":{\n\"maxPrice\":["));
		assertTrue(rules, rules.contains("\"msg\":\"maxPrice is 1 to 100\""));
	}

	@Test
	public void listRunsTheStatementWithReqParamFields() throws Exception {
		String table = "{\"orderBy\":\"asc\",\"sortBy\":\"id\",\"fields\":[{\"title\":\"Id\",\"field\":\"id\"},"
				+ "{\"title\":\"Name\",\"field\":\"name\"},{\"title\":\"Price\",\"field\":\"price\"}],"
				+ "\"data\":[{\"id\":2,\"name\":\"plate\",\"price\":3}]}";
		// maxPrice 4 and pageSize 1 yield the single row id 2, price 3, inside the ajax envelope.
		assertEquals("200  {\"status\":0,\"data\":" + table + "}", list("{\"maxPrice\":\"4\",\"pageSize\":1}", true));
		// The non-ajax request sets fields through reqParam.* parameters and gets the bare table.
		assertEquals("200  " + table, get("/product/list.action?reqParam.maxPrice=3&reqParam.pageSize=1&since=2024-01-01T00:00:00&reqParam={}", false));
	}

	@Test
	public void failingValidationAnswersBadRequest() throws Exception {
		// In order these fail because maxPrice is missing, 500 is above 100, min 10 is above max
		// 9, pageSize 0 is below 1, and since in 2999 is after the date limit.
		assertEquals("400  ", list("{}", true));
		assertEquals("400  ", list("{\"maxPrice\":500}", true));
		assertEquals("400  ", list("{\"maxPrice\":9,\"minPrice\":10}", true));
		assertEquals("400  ", list("{\"maxPrice\":9,\"pageSize\":0}", true));
		// Unprefixed names still bind because the action is model-driven.
		assertEquals("400  ", get("/product/list.action?maxPrice=9&since=2999-01-01T00:00:00", true));
	}

	@Test
	public void optionsComeFromTheComponentAndItsReferredComponent() throws Exception {
		// The options come from Catalog, which calls Pricing through its @Refer field: medium has
		// id 2 and price 2*2=4.
		assertEquals("200  {\"status\":0,\"data\":[{\"value\":\"2\",\"text\":\"medium (4)\"}]}", get("/product/options.action?prefix=m", true));
	}
}
