/*
 * Carries the result of a template listing: a return code and message, a count, and an array of
 * TemplateInfo.
 */
package com.baidu.lego.client.interfaces.dto;

public class LegoTemplateResponse {
	
	
	/**
	 * An int, so it reads 0 until setReturnCode is called.
	 */
	private int returnCode;
	
	private String returnMsg = "";
	
	private int count;
	
	private TemplateInfo[] templates; 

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

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setTemplates(TemplateInfo[] templates) {
		this.templates = templates;
	}

	public TemplateInfo[] getTemplates() {
		return templates;
	}
}
