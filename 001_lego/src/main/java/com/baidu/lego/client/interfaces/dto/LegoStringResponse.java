/*
 * Carries a return code, a message that starts as an empty string, and one result string. The
 * result is stored as given, and any structure inside it is left for the caller to read.
 */
package com.baidu.lego.client.interfaces.dto;

/**
 * Answer carrying one string: a raw material or parsed material elements.
 */
public class LegoStringResponse {

	private int returnCode;

	private String returnMsg = "";

	private String result;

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

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
}
