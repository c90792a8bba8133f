/*
 * Describes one link with its own id and the id of its material, plus its URL, name, text, an xp
 * string and a main-link flag.
 */
package com.baidu.lego.client.interfaces.dto;

public class LinkInfo {
	
	private Long linkId;
	private Long materialId;
	
	private String linkUrl;
	private String linkName;
	private String linkText;
	private String xp;
	/**
	 * A Boolean, so it can be null as well as true or false, and unboxing it directly throws when
	 * it is null.
	 */
	private Boolean isMain;
	
	public void setLinkId(Long linkId) {
		this.linkId = linkId;
	}
	
	public Long getLinkId() {
		return this.linkId;
	}
	
	public void setMaterialId(Long materialId) {
		this.materialId = materialId;
	}
	
	public Long getMaterialId() {
		return this.materialId;
	}
	
	public void setLinkUrl(String url) {
		this.linkUrl = url;
	}
	
	public String getLinkUrl() {
		return this.linkUrl;
	}
	
	public void setLinkName(String name) {
		this.linkName = name;
	}
	
	public String getLinkName() {
		return this.linkName;
	}
	
	public void setLinkText(String text) {
		this.linkText = text;
	}
	
	public String getLinkText() {
		return this.linkText;
	}
	
	public void setXp(String xp) {
		this.xp = xp;
	}
	
	public String getXp() {
		return this.xp;
	}
	
	public void setIsMain(Boolean isMain) {
		this.isMain = isMain;
	}
	
	public Boolean getIsMain() {
		return this.isMain;
	}
}
