/*
 * Describes a material's output split into HTML, CSS and JS parts, with getCombinedCode merging
 * them into one string.
 */
package com.baidu.lego.client.interfaces.dto;

public interface HtmlMaterialContentInterface {
	//内容ID (MaterialInfo.contentId的值)
	public void setId(Long id);
	public Long getId();
	
	//由HTML输出结果得到
	public void setHtml(String html);
	public String getHtml();
	
	//由CSS输出结果得到
	public void setCss(String css);
	public String getCss();
	
	//由JS输出结果得到
	public void setJs(String js);
	public String getJs();

	//把HTML，CSS,JS组合成最终的代码
	public String getCombinedCode();
	
}
