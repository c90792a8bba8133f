/*
 * Carries a return code, a message that starts as an empty string, a count and an array of
 * MultiControlMaterialInfo. Each field is read and written only through a plain getter and setter,
 * with no checks.
 */
package com.baidu.lego.client.interfaces.dto;

/**
 * Materials made by one multi-control request, each content with its own output pattern.
 */
public class LegoMultiControlMaterialResponse {

	private int returnCode;

	private String returnMsg = "";

	private int count;

	/**
	 * The array is kept by reference, and its length may differ from count.
	 */
	private MultiControlMaterialInfo[] materials;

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

	public void setMaterials(MultiControlMaterialInfo[] materials) {
		this.materials = materials;
	}

	public MultiControlMaterialInfo[] getMaterials() {
		return materials;
	}
}
