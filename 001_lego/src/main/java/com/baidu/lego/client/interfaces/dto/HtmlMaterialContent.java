package com.baidu.lego.client.interfaces.dto;

import org.apache.commons.lang.StringUtils;

/**
 * HTML, CSS and JS of one material content, combined as CSS, HTML and JS on three lines.
 */
public class HtmlMaterialContent implements HtmlMaterialContentInterface {

	private Long id;
	private String html;
	private String css;
	private String js;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}

	public void setCss(String css) {
		this.css = css;
	}

	public String getCss() {
		return css;
	}

	public void setJs(String js) {
		this.js = js;
	}

	public String getJs() {
		return js;
	}

	public String getCombinedCode() {
		return StringUtils.defaultString(css) + "\n" + StringUtils.defaultString(html) + "\n"
				+ StringUtils.defaultString(js);
	}
}
