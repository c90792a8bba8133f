/*
 * Carries a return code, a message that starts as an empty string, and one PluginInfo as the
 * widget. The fields are set and read only through plain getters and setters, with no checks.
 */
package com.baidu.lego.client.interfaces.dto;

/**
 * One widget: the plugin namespace and params it was made from.
 */
public class LegoWidgetResponse {

	private int returnCode;

	private String returnMsg = "";

	private PluginInfo widget;

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setWidget(PluginInfo widget) {
		this.widget = widget;
	}

	public PluginInfo getWidget() {
		return widget;
	}
}
