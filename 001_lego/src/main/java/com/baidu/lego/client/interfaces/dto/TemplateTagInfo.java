/*
 * Pairs an appid with a tag, both nullable Long values, through plain accessors.
 */
package com.baidu.lego.client.interfaces.dto;

public class TemplateTagInfo {

	private Long appid;
	private Long tag;
	
	public void setAppid(Long appid) {
		this.appid = appid;
	}
	public Long getAppid() {
		return appid;
	}
	public void setTag(Long tag) {
		this.tag = tag;
	}
	public Long getTag() {
		return tag;
	}
}
