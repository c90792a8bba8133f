/*
 * Mutable data holder for one template's details, its screenshots, material spec entries, render
 * list, tags and update time. Fields are reached through plain getters and setters that do no
 * validation.
 */
package com.baidu.lego.client.interfaces.dto;

import java.util.Date;

public class TemplateDetailInfo {

	private Long templateId;
	private String status;
	private String templateName;
	private String displayName;
	private String description;
	private String screenshot;
	private String labelledScreenshot;
	
	/**
	 * Array of SpecData.MaterialUserPref entries, which the trailing note calls the material spec.
	 * The getter returns the stored array itself, so callers share it.
	 */
	private SpecData.MaterialUserPref[] spec; //material-spec
	
	private RenderInfo[] renders;
	
	private String[] tags;
	private Date updateTime;
	
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	public Long getTemplateId() {
		return templateId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setScreenshot(String screenshot) {
		this.screenshot = screenshot;
	}
	public String getScreenshot() {
		return screenshot;
	}
	public void setLabelledScreenshot(String labelledScreenshot) {
		this.labelledScreenshot = labelledScreenshot;
	}
	public String getLabelledScreenshot() {
		return labelledScreenshot;
	}
	public void setRenders(RenderInfo[] renders) {
		this.renders = renders;
	}
	public RenderInfo[] getRenders() {
		return renders;
	}
	public void setSpec(SpecData.MaterialUserPref[] spec) {
		this.spec = spec;
	}
	public SpecData.MaterialUserPref[] getSpec() {
		return spec;
	}
	public void setTags(String[] tags) {
		this.tags = tags;
	}
	public String[] getTags() {
		return tags;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	/**
	 * Builds a one-line summary that leaves out status, spec, tags and updateTime.
	 */
	public String toString(){
		String result = "TemplateDetailInfo templateId:"+ this.templateId +""
				+ ", templateName:"+this.templateName+""+ ", displayName:"+this.displayName
				+", description:"+ this.description +""
				+", screenshot:"+ this.screenshot +""
				+", labelledScreenshot:"+ this.labelledScreenshot +""
				+", renders:";
		// Handles three cases for renders: null appends " null" and an empty array appends "
		// empty". Otherwise each element's toString is appended with a space after it, so two
		// renders A and B give "renders:A B ".
		if(this.renders !=null){
			if(this.renders.length==0){
				result+=" empty";
			}else{
				for(int i=0; i<this.renders.length; i++){
					result+=this.renders[i].toString()+" ";
				}
			}
		}else{
			result+=" null";
		}
		return result;
	}
}
