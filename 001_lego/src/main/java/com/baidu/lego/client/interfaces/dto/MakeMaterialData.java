/*
 * Bundles the inputs for building a material: a template id, a content string, a plugin list and
 * three Boolean flags, one more than MakeHtmlMaterialData carries, namely ifMonitor.
 */
package com.baidu.lego.client.interfaces.dto;

import java.util.List;

public class MakeMaterialData {


	private Long templateId;
	private String content;
	/**
	 * This flag and the two after it are boxed with no default, so each reads null until set.
	 */
	private Boolean ifMonitor;
	private Boolean ifNeedContent;
	/**
	 * Stored and returned as the same list reference.
	 */
	private List<PluginInfo> pluginInfos;
	private Boolean ifRcv2;

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setIfMonitor(Boolean ifMonitor) {
		this.ifMonitor = ifMonitor;
	}

	public Boolean getIfMonitor() {
		return ifMonitor;
	}

	public void setIfNeedContent(Boolean ifNeedContent) {
		this.ifNeedContent = ifNeedContent;
	}

	public Boolean getIfNeedContent() {
		return ifNeedContent;
	}

	public void setPluginInfos(List<PluginInfo> pluginInfos) {
		this.pluginInfos = pluginInfos;
	}

	public List<PluginInfo> getPluginInfos() {
		return pluginInfos;
	}

	public void setIfRcv2(Boolean ifRcv2) {
		this.ifRcv2 = ifRcv2;
	}

	public Boolean getIfRcv2() {
		return ifRcv2;
	}
}
