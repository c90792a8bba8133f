package com.baidu.lego.client.interfaces.dto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MultiControlMaterialContentTest {

	private static MultiControlMaterialContent content(String html, String css, String js) {
		MultiControlMaterialContent c = new MultiControlMaterialContent();
		c.setId(7L);
		c.setHtml(html);
		c.setCss(css);
		c.setJs(js);
		return c;
	}

	@Test
	public void defaultPatternWrapsHtmlInTimingScripts() {
		MultiControlMaterialContent c = content("<b>x</b>", ".a{}", " ");
		assertEquals(".a{}\n<script>var m7_BEGIN = new Date().getTime();</script>\n<b>x</b>\n"
				+ "<script>var m7_END = new Date().getTime();</script>\n", c.getCombinedCode());
	}

	@Test
	public void customPatternWithJsonEscapeKeepsControlCharacter() {
		MultiControlMaterialContent c = content("<i>\"q\"\u0001</i>", null, "f();");
		c.setOutputPattern("{\"h\":#HTML#,\"c\":#CSS#,\"j\":#JS#}");
		c.setNeedJsonEscape(true);
		assertEquals("{\"h\":\"<i>\\\"q\\\"\u0001</i>\",\"c\":\"\",\"j\":\"f();\"}", c.getCombinedCode());
	}

	@Test
	public void htmlContentJoinsInDefaultPatternOrder() {
		HtmlMaterialContent c = new HtmlMaterialContent();
		c.setHtml("<p/>");
		c.setJs("go();");
		assertEquals("\n<p/>\ngo();", c.getCombinedCode());
	}
}
