/*
 * Holds the id, name and tag array of one template as plain fields. The tag array is stored and
 * returned as the same reference, so a change made on either side is seen by both.
 */
package com.baidu.lego.client.interfaces.dto;

/**
 * One entry of a template list. TemplateDetailInfo holds the whole template.
 */
public class TemplateInfo {

	private Long templateId;
	private String templateName;
	private String[] tags;

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public String[] getTags() {
		return tags;
	}
}
