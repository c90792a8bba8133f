/*
 * Carries the detail of a single template with its return code and message; unlike the list
 * responses it has no count.
 */
package com.baidu.lego.client.interfaces.dto;

public class LegoTemplateDetailResponse {
	
	
	private int returnCode;
	
	private String returnMsg = "";
	
	private TemplateDetailInfo template;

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

	public void setTemplate(TemplateDetailInfo template) {
		this.template = template;
	}

	public TemplateDetailInfo getTemplate() {
		return template;
	}
	
	/**
	 * Concatenates the fields; template prints through its own toString, or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "LegoTemplateDetailResponse returnCode:" + returnCode
				+ ", returnMsg:" + returnMsg + ", template:" + template;
	}
}
