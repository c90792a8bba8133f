/*
 * Exercises AsyncRequestInterceptor with RequestUtils, and the DateRangeFieldValidator and
 * IntRangeFieldValidator field validators, inside the XWork test harness that supplies the
 * container and the ActionContext. Form is the action in every test: validators read its value
 * property and record field errors on it, and during interceptor runs it notes whether
 * RequestUtils saw an Ajax request. invocation fakes just enough of ActionInvocation for the
 * interceptor to reach the action and run it.
 */
package com.baidu.lego.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.lego.web.struts2.BaseAjaxSupportAction;
import com.baidu.lego.web.struts2.interceptor.AsyncRequestInterceptor;
import com.baidu.lego.web.utils.RequestUtils;
import com.baidu.lego.web.validator.validators.DateRangeFieldValidator;
import com.baidu.lego.web.validator.validators.IntRangeFieldValidator;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.XWorkJUnit4TestCase;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.validator.DelegatingValidatorContext;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import ognl.OgnlContext;
import ognl.OgnlRuntime;

import org.apache.commons.lang.time.DateUtils;
import org.apache.struts2.ServletActionContext;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class AjaxAndValidatorsTest extends XWorkJUnit4TestCase {

	/**
	 * Action used by every test; value is the field the validators check.
	 */
	public static class Form extends BaseAjaxSupportAction {
		private static final long serialVersionUID = 1L;
		private Object value;
		/**
		 * What RequestUtils.isAjaxRequest() reported while execute ran, so the test can check that
		 * the flag is set during the action and gone afterwards.
		 */
		private boolean ajaxInside;

		public Object getValue() {
			return value;
		}

		@Override
		public String execute() throws Exception {
			ajaxInside = RequestUtils.isAjaxRequest();
			return super.execute();
		}
	}

	@Before
	public void setLocale() {
		// Fixes the ActionContext locale so the validators do not depend on the machine's default.
		ActionContext.getContext().setLocale(Locale.CHINA);
	}

	/**
	 * Runs one validator on a fresh Form holding value and reports whether it added a field error;
	 * the field name "value" matches Form's getValue.
	 */
	private static boolean hasError(FieldValidatorSupport validator, Object value) throws Exception {
		Form form = new Form();
		form.value = value;
		validator.setFieldName("value");
		validator.setValidatorContext(new DelegatingValidatorContext(form));
		validator.setValueStack(ActionContext.getContext().getValueStack());
		validator.validate(form);
		return form.hasFieldErrors();
	}

	/**
	 * Two JDK proxies. The ActionProxy answers any call with an ActionConfig for action form in
	 * package demo. The invocation returns that proxy for getProxy, the action for getAction and,
	 * for any other method such as invoke, the action's execute result.
	 */
	private static ActionInvocation invocation(final Form action) {
		final ActionProxy proxy = (ActionProxy) Proxy.newProxyInstance(ActionProxy.class.getClassLoader(),
				new Class<?>[] { ActionProxy.class }, (p, m, a) -> new ActionConfig.Builder("demo", "form", Form.class.getName()).build());
		return (ActionInvocation) Proxy.newProxyInstance(ActionInvocation.class.getClassLoader(), new Class<?>[] { ActionInvocation.class },
				(p, m, a) -> "getProxy".equals(m.getName()) ? proxy : "getAction".equals(m.getName()) ? action : action.execute());
	}

	@Test
	public void interceptorFlagsAjaxRequestsForTheActionAndClearsAfter() throws Exception {
		AsyncRequestInterceptor interceptor = container.inject(AsyncRequestInterceptor.class);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("X-Requested-With", "XMLHttpRequest");
		ServletActionContext.setRequest(request);
		Form form = new Form();
		// The request carries X-Requested-With: XMLHttpRequest, so the action is flagged as Ajax,
		// both on itself and through RequestUtils while it runs.
		assertEquals("success", interceptor.intercept(invocation(form)));
		assertTrue(form.isAjax());
		assertTrue(form.ajaxInside);
		// After intercept returns, the thread-level flag is cleared.
		assertFalse(RequestUtils.isAjaxRequest());

		// Same action, new request without the header: the interceptor is expected to set isAjax
		// back to false.
		ServletActionContext.setRequest(new MockHttpServletRequest());
		interceptor.intercept(invocation(form));
		assertFalse(form.isAjax());
		assertFalse(form.ajaxInside);

		// The header value is matched case-sensitively, so "xmlhttprequest" is not taken as Ajax.
		request.removeHeader("X-Requested-With");
		request.addHeader("X-Requested-With", "xmlhttprequest");
		assertFalse(RequestUtils.isAjaxRequest(request));
		// With no request in the context, execute must not fail, and it reports no Ajax.
		ActionContext.getContext().put(ServletActionContext.HTTP_REQUEST, null);
		form.execute();
		assertFalse(form.isAjax());
	}

	@Test
	public void dateRangeKeywordsAndInclusiveBounds() throws Exception {
		// Keywords resolve against today's midnight. today is 00:00:00; today_e is one day later
		// less one second, so 23:59:59; yesterday is one day back; tomorrow_e is 23:59:59
		// tomorrow.
		Date today = DateUtils.truncate(new Date(), java.util.Calendar.DATE);
		assertEquals(today, DateRangeFieldValidator.getDate("today"));
		assertEquals(DateUtils.addSeconds(DateUtils.addDays(today, 1), -1), DateRangeFieldValidator.getDate("today_e"));
		assertEquals(DateUtils.addDays(today, -1), DateRangeFieldValidator.getDate("yesterday"));
		assertEquals(DateUtils.addSeconds(DateUtils.addDays(today, 2), -1), DateRangeFieldValidator.getDate("tomorrow_e"));
		// Plain dates and the ISO form with T are parsed too; the seconds in 10:30:00 are zero, so
		// it equals the minute-precision parse.
		assertEquals(DateUtils.parseDate("2024-03-05", new String[] { "yyyy-MM-dd" }), DateRangeFieldValidator.getDate("2024-03-05"));
		assertEquals(DateUtils.parseDate("2024-03-05 10:30", new String[] { "yyyy-MM-dd HH:mm" }),
				DateRangeFieldValidator.getDate("2024-03-05T10:30:00"));
		// An unknown keyword gives null rather than an exception.
		assertEquals(null, DateRangeFieldValidator.getDate("someday"));

		DateRangeFieldValidator validator = new DateRangeFieldValidator();
		validator.setMin("today");
		validator.setMax("today_e");
		// Both bounds are inclusive: midnight and 23:59:59 pass and a null value is not checked,
		// while one second before midnight and tomorrow's midnight fail.
		assertFalse(hasError(validator, today));
		assertFalse(hasError(validator, DateRangeFieldValidator.getDate("today_e")));
		assertFalse(hasError(validator, null));
		assertTrue(hasError(validator, DateUtils.addSeconds(today, -1)));
		assertTrue(hasError(validator, DateRangeFieldValidator.getDate("tomorrow")));
	}

	@Test
	public void intRangeComparesNumbersAndTextAsDoubles() throws Exception {
		// Numbers and numeric text are compared as doubles.
		IntRangeFieldValidator validator = new IntRangeFieldValidator();
		// Bounds can be set from an int or a long; setting the max from a null Integer keeps the
		// 10 set before, since 11 still fails below.
		validator.setMin(1);
		validator.setMax(10L);
		validator.setMax((Integer) null);
		// Trace with min 1 and max 10: "10" and 1 are inside, 11 is above the max, "0" is below
		// the min, and null is skipped.
		assertFalse(hasError(validator, "10"));
		assertFalse(hasError(validator, 1));
		assertTrue(hasError(validator, 11));
		assertTrue(hasError(validator, "0"));
		assertFalse(hasError(validator, null));
	}

	@Test
	public void intRangeKeepsAnyIntBoundWhicheverSetterStrutsTakes() throws Exception {
		// Struts fills validator params from text through OGNL, which picks one setter. Each
		// public one-argument setMin or setMax overload must keep the value whole. -40000 lies
		// outside the short range, and every bound is expected back as the equal Double.
		OgnlContext context = (OgnlContext) ActionContext.getContext().getValueStack().getContext();
		for (Method setter : IntRangeFieldValidator.class.getMethods()) {
			if (!setter.getName().matches("setM(ax|in)") || setter.getParameterTypes().length != 1) {
				continue;
			}
			for (String bound : new String[] { "1000", "-40000", "20000001" }) {
				// Struts converts the text to the one setter OGNL found, as here.
				IntRangeFieldValidator validator = new IntRangeFieldValidator();
				OgnlRuntime.callAppropriateMethod(context, validator, validator, setter.getName(), null, Collections.singletonList(setter),
						new Object[] { bound });
				Double set = "setMax".equals(setter.getName()) ? validator.getMax() : validator.getMin();
				assertEquals(setter + " with " + bound, Double.valueOf(bound), set);
			}
		}
	}
}
