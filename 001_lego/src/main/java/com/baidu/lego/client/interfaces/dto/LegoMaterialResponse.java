/*
 * Carries the result of a material lookup: a return code and message, a count, and an array of
 * MaterialInfo.
 */
package com.baidu.lego.client.interfaces.dto;

public class LegoMaterialResponse {
	
	private int returnCode;
	
	private String returnMsg = "";
	
	/**
	 * Set on its own; nothing here keeps count equal to the length of materials.
	 */
	private int count;
	
	private MaterialInfo[] materials; 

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

	public void setMaterials(MaterialInfo[] materials) {
		this.materials = materials;
	}

	public MaterialInfo[] getMaterials() {
		return materials;
	}
}
