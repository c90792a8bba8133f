/*
 * Names one plugin by namespace and passes its parameters as a single string.
 */
package com.baidu.lego.client.interfaces.dto;

public class PluginInfo {
	
	private String namespace;

	private String params;

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getParams() {
		return params;
	}
}
