/*
 * Holds one uploaded template file as plain fields: a name, a tag array, the spec as
 * SpecData.MaterialUserPref entries and the RenderInfo renders. Each setter stores the array
 * reference it is given, and each getter returns that same reference.
 */
package com.baidu.lego.client.interfaces.dto;

/**
 * An uploaded template file: its name, tags, spec and renders.
 */
public class FileData {

	private String templateName;
	private String[] tags;
	private SpecData.MaterialUserPref[] spec;
	private RenderInfo[] renders;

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

	public void setSpec(SpecData.MaterialUserPref[] spec) {
		this.spec = spec;
	}

	public SpecData.MaterialUserPref[] getSpec() {
		return spec;
	}

	public void setRenders(RenderInfo[] renders) {
		this.renders = renders;
	}

	public RenderInfo[] getRenders() {
		return renders;
	}
}
