/*
 * Carries the reply to an HTML material request: a return code, a message that starts as an empty
 * string, a count and an array of HtmlMaterialInfo. Count and array have separate setters, so
 * nothing here keeps the count equal to the array's length.
 */
package com.baidu.lego.client.interfaces.dto;

/**
 * Materials whose content holds HTML, CSS and JS apart.
 */
public class LegoHtmlMaterialResponse {

	private int returnCode;

	private String returnMsg = "";

	private int count;

	private HtmlMaterialInfo[] materials;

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

	public void setMaterials(HtmlMaterialInfo[] materials) {
		this.materials = materials;
	}

	public HtmlMaterialInfo[] getMaterials() {
		return materials;
	}
}
