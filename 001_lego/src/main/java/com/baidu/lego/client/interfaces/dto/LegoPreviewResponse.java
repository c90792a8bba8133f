/*
 * Carries a return code, a message that starts as an empty string, and the preview as one string.
 * Each field has a plain getter and setter, with no checks.
 */
package com.baidu.lego.client.interfaces.dto;

/**
 * Preview code of one material.
 */
public class LegoPreviewResponse {

	private int returnCode;

	private String returnMsg = "";

	private String preview;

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

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getPreview() {
		return preview;
	}
}
