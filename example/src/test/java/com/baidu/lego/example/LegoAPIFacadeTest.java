/*
 * Tests the facade against a fresh InMemoryLegoAPI that @Before creates for every test, so
 * templates, materials and ids never carry over between tests. The upload and make helpers build
 * the request DTOs with fixed renders. The tests check template search, material rendering and
 * parsing, plugin widgets, multi-control output patterns, link and id lookups, and the non-zero
 * return codes for unknown apps, ids and fields.
 */
package com.baidu.lego.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.lego.client.facade.impl.LegoAPIFacadeImpl;
import com.baidu.lego.client.interfaces.dto.FileData;
import com.baidu.lego.client.interfaces.dto.HtmlMaterialContent;
import com.baidu.lego.client.interfaces.dto.LegoMaterialLinkResponse;
import com.baidu.lego.client.interfaces.dto.LegoMultiControlMaterialResponse;
import com.baidu.lego.client.interfaces.dto.LegoResponse;
import com.baidu.lego.client.interfaces.dto.LegoTemplateResponse;
import com.baidu.lego.client.interfaces.dto.LinkInfo;
import com.baidu.lego.client.interfaces.dto.MakeHtmlMaterialData;
import com.baidu.lego.client.interfaces.dto.MakeMaterialData;
import com.baidu.lego.client.interfaces.dto.MakeMultiControlMaterialData;
import com.baidu.lego.client.interfaces.dto.MaterialInfo;
import com.baidu.lego.client.interfaces.dto.ParseMaterialParam;
import com.baidu.lego.client.interfaces.dto.PluginInfo;
import com.baidu.lego.client.interfaces.dto.RenderInfo;
import com.baidu.lego.client.interfaces.dto.SpecData;
import com.baidu.lego.client.interfaces.dto.TemplateInfo;
import com.baidu.lego.client.interfaces.dto.TemplateSearchCriteria;
import com.baidu.lego.stub.InMemoryLegoAPI;
import com.baidu.lego.utils.page.OrderBy;
import com.baidu.lego.utils.search.OperationNode;
import com.baidu.lego.utils.search.OperatorEnum;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/**
 * The facade calls through LegoAPIFacadeImpl wired to the in-memory Lego server, as the example
 * wires it.
 */
public class LegoAPIFacadeTest {

	/**
	 * The one app every template and material is created under. The tests use 99L as a second app
	 * to show that data is scoped per app.
	 */
	private static final Long APP = 3L;

	private LegoAPIFacadeImpl facade;

	@Before
	public void wire() {
		facade = new LegoAPIFacadeImpl();
		facade.setLegoAPI(new InMemoryLegoAPI());
	}

	/**
	 * Each uploaded template gets an html render "<p>name</p>" followed by a css render "p{}". The
	 * expected rendered content "p{}\n<p>card</p>\n" shows the css first, each part followed by a
	 * newline.
	 */
	private Long upload(String name, String... tags) {
		FileData file = new FileData();
		file.setTemplateName(name);
		file.setTags(tags);
		RenderInfo html = new RenderInfo();
		html.setType("html");
		html.setCode("<p>" + name + "</p>");
		RenderInfo css = new RenderInfo();
		css.setType("css");
		css.setCode("p{}");
		file.setRenders(new RenderInfo[] { html, css });
		return facade.uploadFile(APP, file).getTemplateId();
	}

	/**
	 * Always asks for content and returns only the first made material. The plugin varargs become
	 * the material's plugin list.
	 */
	private MaterialInfo make(Long templateId, String content, PluginInfo... plugins) {
		MakeMaterialData data = new MakeMaterialData();
		data.setTemplateId(templateId);
		data.setContent(content);
		data.setIfNeedContent(true);
		data.setPluginInfos(Arrays.asList(plugins));
		return facade.makeMaterial(APP, data).getMaterials()[0];
	}

	private static PluginInfo plugin(String namespace, String params) {
		PluginInfo p = new PluginInfo();
		p.setNamespace(namespace);
		p.setParams(params);
		return p;
	}

	/**
	 * Builds a leaf node that compares the template's "tag" field with the value.
	 */
	private static OperationNode tag(OperatorEnum op, String value) {
		return new OperationNode(op, "tag", value);
	}

	@Test
	public void uploadRejectsAnInvalidSpec() {
		assertTrue(upload("ok") > 0);
		FileData file = new FileData();
		file.setTemplateName("bad");
		// A spec entry with no name and no datatype set makes the upload come back with return
		// code 1 instead of a template id.
		file.setSpec(new SpecData.MaterialUserPref[] { new SpecData.MaterialUserPref() });
		assertEquals(1, facade.uploadFile(APP, file).getReturnCode());
	}

	@Test
	public void templatesAreSearchedByKeywordTagsAndOrder() {
		// banner-a {image, wide}, banner-b {image}, text {wide}, banner-c {image}. The keyword
		// "banner-" keeps a, b and c.
		Long a = upload("banner-a", "image", "wide");
		Long b = upload("banner-b", "image");
		upload("text", "wide");
		upload("banner-c", "image");
		TemplateSearchCriteria criteria = new TemplateSearchCriteria();
		criteria.setKeyword("banner-");
		// image AND (NOT wide OR wide). The OR is true for every template, so only image matters
		// and a, b, c give the count of 3.
		criteria.setTagExpression(new OperationNode(OperatorEnum.AND, tag(OperatorEnum.EQUAL, "image"),
				new OperationNode(OperatorEnum.OR, tag(OperatorEnum.NOT_EQUAL, "wide"), tag(OperatorEnum.EQUAL, "wide"))));
		criteria.setOrderBys(new OrderBy[] { new OrderBy("templateName", OrderBy.OrderType.DESC) });
		LegoTemplateResponse found = facade.getTemplates(APP, criteria);
		assertEquals(3, found.getCount());
		// NOT wide drops a, leaving b and c. Sorting templateName DESC orders them banner-c,
		// banner-b, so b is at index 1.
		criteria.setTagExpression(tag(OperatorEnum.NOT_EQUAL, "wide"));
		criteria.setKeyword("banner-");
		TemplateInfo[] templates = facade.getTemplates(APP, criteria).getTemplates();
		assertEquals(2, templates.length);
		assertEquals(b, templates[1].getTemplateId());
		// With null criteria, a, the first uploaded, comes first.
		assertEquals(a, facade.getTemplates(APP, null).getTemplates()[0].getTemplateId());
		assertEquals(0, facade.getTemplates(99L, null).getCount());

		assertEquals("banner-a", facade.getTemplate(APP, a).getTemplate().getTemplateName());
		// Renders come back in upload order, so index 1 is the css render.
		assertEquals("p{}", facade.getTemplate(APP, a).getTemplate().getRenders()[1].getCode());
		assertNotEquals(0, facade.getTemplate(99L, a).getReturnCode());
		// Ordering by an unknown field gives a non-zero return code instead of results.
		criteria.setOrderBys(new OrderBy[] { new OrderBy("nothing", OrderBy.OrderType.ASC) });
		assertNotEquals(0, facade.getTemplates(APP, criteria).getReturnCode());
	}

	@Test
	public void materialsAreMadeParsedAndPreviewed() {
		Long t = upload("card");
		// Two identical ("ns.a","x") plugins and one ("ns.a","y"). The namespace later lists two
		// widget ids, so the duplicate counts once.
		MaterialInfo m = make(t, "{\"title\":\"T\",\"n\":2}", plugin("ns.a", "x"), plugin("ns.a", "x"), plugin("ns.a", "y"));
		assertEquals("p{}\n<p>card</p>\n", m.getContent());
		assertEquals("{\"title\":\"T\",\"n\":2}", facade.getRawMaterial(m.getMid()).getResult());
		assertEquals("p{}\n<p>card</p>\n", facade.getPreviewByMid(APP, m.getMid()).getPreview());

		ParseMaterialParam parse = new ParseMaterialParam();
		parse.setMid(m.getMid());
		parse.setElements(new String[] { "n", "absent" });
		// Only the requested elements that exist are returned: "absent" is dropped and n keeps its
		// number type.
		assertEquals("{\"n\":2}", facade.parseMaterialElements(APP, parse).getResult());

		LegoResponse widgets = facade.getWidgetIdsByNamepsace("ns.a");
		assertEquals(2, widgets.getIdMap().get("ns.a").size());
		// The second id of the namespace is the widget with params "y".
		assertEquals("y", facade.getWidget(widgets.getIdMap().get("ns.a").get(1)).getWidget().getParams());
		assertNotEquals(0, facade.getWidgetIdsByNamepsace("ns.none").getReturnCode());

		MakeHtmlMaterialData html = new MakeHtmlMaterialData();
		html.setTemplateId(t);
		html.setIfNeedContent(true);
		HtmlMaterialContent content = facade.makeHtmlMaterial(APP, html).getMaterials()[0].getContent();
		assertEquals("p{}\n<p>card</p>\n", content.getCombinedCode());
		// An unknown template id fails the make with a non-zero return code.
		html.setTemplateId(-1L);
		assertNotEquals(0, facade.makeHtmlMaterial(APP, html).getReturnCode());
	}

	@Test
	public void multiControlMaterialFollowsEachControlPattern() {
		Long t = upload("multi");
		MakeMultiControlMaterialData data = new MakeMultiControlMaterialData();
		data.setIfNeedContent(true);
		MakeMultiControlMaterialData.TemplateContentControlData control = new MakeMultiControlMaterialData.TemplateContentControlData();
		// #HTML# and #CSS# are replaced by the two renders. With needJsonEscape each is inserted
		// as a quoted JSON string, giving ["<p>multi</p>","p{}"].
		control.setOutputPattern("[#HTML#,#CSS#]");
		control.setNeedJsonEscape(true);
		data.setTemplateContentControlDatas(Collections.singletonMap(t, control));
		LegoMultiControlMaterialResponse made = facade.makeMultiControlMaterial(APP, data);
		assertEquals(1, made.getCount());
		assertEquals("[\"<p>multi</p>\",\"p{}\"]", made.getMaterials()[0].getContent().getCombinedCode());
	}

	@Test
	public void linksAndIdsAreLookedUp() {
		Long t = upload("links");
		// The two URLs in the text become the material's links. The trailing period stays part of
		// the second URL, and the first link is marked as the main one.
		MaterialInfo m = make(t, "see http://a.example/x and https://b.example/y.");
		LinkInfo[] links = facade.getLinksByMaterialId(APP, m.getMid()).getLinks();
		assertEquals(2, links.length);
		assertEquals("https://b.example/y.", links[1].getLinkUrl());
		assertTrue(links[0].getIsMain());
		assertEquals("http://a.example/x", facade.getLink(APP, links[0].getLinkId()).getLinks()[0].getLinkUrl());

		Long[] mids = { m.getMid() };
		LegoMaterialLinkResponse byMids = facade.getLinksByMaterialIds(APP, mids);
		assertEquals(2, byMids.getLinkMap().get(m.getMid()).size());
		// Link ids for a material come back in the same order as getLinksByMaterialId.
		assertEquals(Arrays.asList(links[0].getLinkId(), links[1].getLinkId()),
				facade.getLinkIdsByMaterialIds(APP, mids).getMidLinkMap().get(m.getMid()));
		// The id maps are keyed by the String form of the id, while the link map above is keyed by
		// the Long mid.
		String mid = String.valueOf(m.getMid());
		assertEquals(Arrays.asList(m.getMid()),
				facade.getMaterilIdsByLinkIds(APP, new Long[] { links[1].getLinkId() }).getIdMap().get(String.valueOf(links[1].getLinkId())));
		assertEquals(Arrays.asList(m.getMcid()), facade.getMcidsByMaterialIds(APP, mids).getIdMap().get(mid));
		assertEquals(Arrays.asList(t), facade.getTemplateIdsByMaterialIds(APP, mids).getIdMap().get(mid));
		assertEquals(Arrays.asList(m.getMid()),
				facade.getMaterailIdsByMcids(APP, new Long[] { m.getMcid() }).getIdMap().get(String.valueOf(m.getMcid())));

		// One unknown mid (-5) in the batch makes the whole call return a non-zero code.
		assertNotEquals(0, facade.getMcidsByMaterialIds(APP, new Long[] { m.getMid(), -5L }).getReturnCode());
		assertNotEquals(0, facade.getLinksByMaterialId(99L, m.getMid()).getReturnCode());
		// The error message names the missing id.
		assertTrue(facade.getRawMaterial(-5L).getReturnMsg().contains("-5"));
		// An unknown mid yields a null link array rather than an empty one.
		assertArrayEquals(null, facade.getLinksByMaterialId(APP, -5L).getLinks());
	}
}
