package com.baidu.lego.client.interfaces.dto;

/**
 * Answer of an upload: the id of the template made from the file.
 */
public class LegoFileResponse {

	private int returnCode;

	private String returnMsg = "";

	private Long templateId;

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

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public Long getTemplateId() {
		return templateId;
	}
}
