/*
 * Bundles the inputs for building a multi-control material: a template id and content, Boolean
 * flags, a common plugin list and control data under Long keys. Each TemplateContentControlData
 * entry adds its own plugins, an output pattern built from the #HTML#, #CSS# and #JS#
 * placeholders, and a JSON-escape flag.
 */
package com.baidu.lego.client.interfaces.dto;

import java.util.List;
import java.util.Map;

public class MakeMultiControlMaterialData {
	
	
	private Long templateId;
	
	private String content;
	
	private Boolean ifNeedContent;
	
	private List<PluginInfo> commonPluginInfos; 
	
	private Boolean isLinkReplace;
	
	private Boolean ifRcv2;
	
	/**
	 * Null until set; the map is stored and returned as the same reference.
	 */
	private Map<Long, TemplateContentControlData> templateContentControlDatas;
	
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


	public List<PluginInfo> getCommonPluginInfos() {
		return commonPluginInfos;
	}

	public void setCommonPluginInfos(List<PluginInfo> commonPluginInfos) {
		this.commonPluginInfos = commonPluginInfos;
	}

	public Boolean getIfRcv2() {
		return ifRcv2;
	}
	
	public Boolean getIsLinkReplace() {
		return this.isLinkReplace;
	}
	
	public void setIsLinkReplace(Boolean isLinkReplace) {
		this.isLinkReplace = isLinkReplace;
	}

	public void setIfRcv2(Boolean ifRcv2) {
		this.ifRcv2 = ifRcv2;
	}

	public Map<Long, TemplateContentControlData> getTemplateContentControlDatas() {
		return templateContentControlDatas;
	}

	public void setTemplateContentControlDatas(
			Map<Long, TemplateContentControlData> templateContentControlDatas) {
		this.templateContentControlDatas = templateContentControlDatas;
	}


	/**
	 * Static nested class, so instances can be created without an enclosing
	 * MakeMultiControlMaterialData.
	 */
	public static class TemplateContentControlData {
		/** HTML 代码输出源 */
		public static final String HTML_PATTERN = "#HTML#";
		/** CSS 代码输出源 */
		public static final String CSS_PATTERN = "#CSS#";
		/** JS 代码输出源 */
		public static final String JS_PATTERN = "#JS#";

		private List<PluginInfo> pluginInfos;
		/**
		 * MultiControlMaterialContent.getCombinedCode replaces each of the constants above in its
		 * own pattern with the matching code, and when that pattern is blank it falls back to CSS,
		 * HTML and JS on separate lines.
		 */
		private String outputPattern ;
		/**
		 * Defaults to FALSE rather than null, unlike the Boolean flags of the outer class.
		 */
		private Boolean needJsonEscape = Boolean.FALSE;

		public List<PluginInfo> getPluginInfos() {
			return pluginInfos;
		}
		public void setPluginInfos(List<PluginInfo> pluginInfos) {
			this.pluginInfos = pluginInfos;
		}
		public String getOutputPattern() {
			return outputPattern;
		}
		public void setOutputPattern(String outputPattern) {
			this.outputPattern = outputPattern;
		}
		public Boolean getNeedJsonEscape() {
			return needJsonEscape;
		}
		public void setNeedJsonEscape(Boolean needJsonEscape) {
			this.needJsonEscape = needJsonEscape;
		}
		
	}

}
