/*
 * Bundles the inputs for building an HTML material: a template id, a content string, two Boolean
 * flags and a list of plugins, each given by a namespace and a params string.
 */
package com.baidu.lego.client.interfaces.dto;

import java.util.List;

public class MakeHtmlMaterialData {
	
	private Long templateId;
	
	private String content;
	
	/**
	 * Boxed, with no default, so it reads null until set.
	 */
	private Boolean ifNeedContent;
	
	private List<PluginInfo> pluginInfos; 
	
	private Boolean ifRcv2;
	
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	
	public Long getTemplateId() {
		return this.templateId;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return this.content;
	}
	
	public void setIfNeedContent(Boolean ifNeedContent) {
		this.ifNeedContent = ifNeedContent;
	}
	
	public Boolean getIfNeedContent() {
		return this.ifNeedContent;
	}
	
	public void setPluginInfos(List<PluginInfo> pluginInfos) {
		this.pluginInfos = pluginInfos;
	}
	
	public List<PluginInfo> getPluginInfos() {
		return this.pluginInfos;
	}

	public void setIfRcv2(Boolean ifRcv2) {
		this.ifRcv2 = ifRcv2;
	}

	public Boolean getIfRcv2() {
		return ifRcv2;
	}
}
