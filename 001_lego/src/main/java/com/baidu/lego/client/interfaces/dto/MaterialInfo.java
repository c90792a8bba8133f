/*
 * Holds one material's ids and index, with its output as a plain string. HtmlMaterialInfo and
 * MultiControlMaterialInfo keep the same fields but hold the content as objects.
 */
package com.baidu.lego.client.interfaces.dto;

public class MaterialInfo {
	private Long mid;
	private Long mcid;
	private Long contentId;
	// 原材料输出源
	private String content;
	/*
	 * json 与 html 不稳定字段 ， 慎用
	 */
	private Long index;
	
	public void setMid(Long mid) {
		this.mid = mid;
	}
	public Long getMid() {
		return this.mid;
	}
	
	public void setMcid(Long mcid) {
		this.mcid = mcid;
	}
	public Long getMcid() {
		return this.mcid;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return this.content;
	}
	public void setIndex(Long index) {
		this.index = index;
	}
	public Long getIndex() {
		return index;
	}
	public void setContentId(Long contentId) {
		this.contentId = contentId;
	}
	public Long getContentId() {
		return contentId;
	}
}
