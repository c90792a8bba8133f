package com.baidu.lego.client.interfaces.dto;

/**
 * One render of a template: its output type (html, css or js) and its code.
 */
public class RenderInfo {

	private String type;
	private String code;

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String toString() {
		return "RenderInfo type:" + type + ", code:" + code;
	}
}
