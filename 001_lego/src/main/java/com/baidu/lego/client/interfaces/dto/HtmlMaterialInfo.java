/*
 * Holds one material's ids and index, with its output as an HtmlMaterialContent object rather than
 * a raw string as in MaterialInfo.
 */
package com.baidu.lego.client.interfaces.dto;

public class HtmlMaterialInfo {
	private Long mid;
	private Long mcid;
	private Long contentId;
	// 原材料输出源
	private HtmlMaterialContent content;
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
	
 
	/**
	 * Returns the stored reference itself, so changes made through the returned content are seen
	 * by this holder.
	 */
	public HtmlMaterialContent getContent() {
		return content;
	}
	public void setContent(HtmlMaterialContent content) {
		this.content = content;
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
