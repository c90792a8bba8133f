package com.baidu.lego.client.interfaces.dto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.commons.lang.StringUtils;

public  class MultiControlMaterialContent  implements  HtmlMaterialContentInterface  {
	
	private static final String DEFAULT_OUTPUT_PATTERN = MakeMultiControlMaterialData.TemplateContentControlData.CSS_PATTERN + "\n" +
			MakeMultiControlMaterialData.TemplateContentControlData.HTML_PATTERN + "\n" +
			MakeMultiControlMaterialData.TemplateContentControlData.JS_PATTERN;  
	private Long id;
	private String html;
	private String css;
	private String js;


	private String outputPattern;
	private Boolean needJsonEscape;

	@Override
	public  void setId(Long id) {
		this.id = id;
	}
	@Override
	public  Long getId() {
		return id;
	}

	@Override
	public  void setHtml(String html) {
		this.html = html;
	}

	@Override
	public  void setCss(String css) {
		this.css = css;
	}

	@Override
	public  void setJs(String js) {
		this.js = js;
	}

	@Override
	public  String getHtml() {

		if (StringUtils.isNotBlank(html)) {
			if (Boolean.TRUE.equals(getNeedJsonEscape())) {
				return html;
			} else {
				return "<script>var m" + getId() +"_BEGIN = new Date().getTime();</script>\n" + html + "\n<script>var m" + getId() + "_END = new Date().getTime();</script>";
			}

		}
		return "";
	}

	@Override
	public  String getCss() {

		if (StringUtils.isNotBlank(css)) {
			return css;
		}
		return "";
	}

	@Override
	public  String getJs() {

		if (StringUtils.isNotBlank(js)) {
			return js;
		}
		return "";
	}
	
	public String getOutputPattern() {
		if (StringUtils.isBlank(outputPattern)) {
			return  DEFAULT_OUTPUT_PATTERN;
		}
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
	@Override
	public  String getCombinedCode(){
		Gson gson =  new GsonBuilder().disableHtmlEscaping().create();
		String output = getOutputPattern();
		output = output.replace(MakeMultiControlMaterialData.TemplateContentControlData.CSS_PATTERN, specialJsonEscape(getCss(), gson));
	    output = output.replace(MakeMultiControlMaterialData.TemplateContentControlData.HTML_PATTERN, specialJsonEscape(getHtml(), gson));
		output = output.replace(MakeMultiControlMaterialData.TemplateContentControlData.JS_PATTERN, specialJsonEscape(getJs(), gson));
		return  output;
	}
	/**
	 * JSON 转义（需要时），\u0001 字符保持不转义
	 */
	private  String specialJsonEscape(String input, Gson gson){
		if(null != input && Boolean.TRUE.equals(getNeedJsonEscape()))
		{
			 return gson.toJson(input).replace("\\u0001", "\u0001");
		}
		return input;
	}
}
