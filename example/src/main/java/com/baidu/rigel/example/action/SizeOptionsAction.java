/*
 * Serves /product/options. The optional prefix parameter is passed to the example.catalog
 * component's sizes export, and each size map is turned into a value/text option. The options are
 * always written as the JSON envelope, whether or not the request is ajax. For prefix "m" only
 * medium matches: its id is 2 and Pricing gives 2*2=4, so the test expects
 * [{"value":"2","text":"medium (4)"}].
 */
package com.baidu.rigel.example.action;

import com.baidu.lego.web.spi.EJsonConverter;
import com.baidu.lego.web.spi.component.SimpleValue;
import com.baidu.lego.web.struts2.DirectServiceVisitAction;
import com.baidu.lego.web.utils.HttpResponseUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;

/**
 * Answers the catalog component's sizes as options.
 */
@Namespace("/product")
public class SizeOptionsAction extends DirectServiceVisitAction<String, List<Map<String, Object>>> {

	private static final long serialVersionUID = 1L;

	private String prefix;

	private Object options;

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public Object getAsReqParam() {
		return prefix;
	}

	@Override
	public void setAsDataResult(Object object) {
		this.options = object;
	}

	@Action("options")
	@Override
	public String execute() {
		return super.execute();
	}

	@Override
	protected List<Map<String, Object>> doExecuteService(String prefix) {
		// The prefix may be null when the request omits it.
		return executeService("example.catalog", "sizes", prefix);
	}

	@Override
	protected Object doWrapResult(List<Map<String, Object>> sizes) {
		// Each map's "name" becomes the option text and its "id" the value, which the test output
		// shows as the string "2".
		return SimpleValue.toSimpleValuesFromMap("name", "id", sizes);
	}

	@Override
	protected String afterExecute(String optionResultName) {
		try {
			HttpResponseUtils.writeString(ServletActionContext.getResponse(), new EJsonConverter().toJson(options));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// NONE because the response body was written above.
		return NONE;
	}
}
