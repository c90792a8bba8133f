/*
 * Holds one material's ids and index, with its output as a MultiControlMaterialContent whose
 * getCombinedCode fills an output pattern with the HTML, CSS and JS.
 */
package com.baidu.lego.client.interfaces.dto;

public class MultiControlMaterialInfo {

	private Long mid;
	private Long mcid;
	private Long contentId;
	// 原材料输出源
	private MultiControlMaterialContent content;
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
	 * Returns the held object itself, so changing it changes what this holder carries.
	 */
	public MultiControlMaterialContent getContent() {
		return content;
	}
	public void setContent(MultiControlMaterialContent content) {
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
