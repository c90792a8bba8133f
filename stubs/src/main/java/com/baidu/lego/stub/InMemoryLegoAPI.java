/*
 * Stand-in for the remote Lego material server, which can't be had here. It keeps uploaded
 * templates, made materials, their links and widgets in memory and answers every LegoAPI call
 * with JSON in the shape of the client's response classes, computed from what was sent to it
 * before. It does not render: a material's html, css and js are the renders of its template.
 */
package com.baidu.lego.stub;

import com.baidu.lego.client.interfaces.LegoAPI;
import com.baidu.lego.client.interfaces.dto.*;
import com.baidu.lego.utils.page.OrderBy;
import com.baidu.lego.utils.search.OperationNode;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InMemoryLegoAPI implements LegoAPI {

	private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");

	private final Gson gson = new Gson();
	private final AtomicLong ids = new AtomicLong(1000);
	private final Map<Long, Long> templateApps = new HashMap<Long, Long>();
	private final Map<Long, TemplateDetailInfo> templates = new LinkedHashMap<Long, TemplateDetailInfo>();
	private final Map<Long, Material> materials = new LinkedHashMap<Long, Material>();
	private final Map<Long, LinkInfo> links = new HashMap<Long, LinkInfo>();
	private final Map<Long, PluginInfo> widgets = new LinkedHashMap<Long, PluginInfo>();

	private static class Material {
		Long appId, templateId, mid, mcid, contentId;
		String content;
		List<Long> linkIds = new ArrayList<Long>();
	}

	public synchronized String uploadFile(Long appId, String tplStr, String clientVersion, String other) {
		FileData file = gson.fromJson(tplStr, FileData.class);
		if (file == null || file.getTemplateName() == null || file.getTemplateName().trim().isEmpty()) {
			return error("templateName is blank");
		}
		if (file.getSpec() != null) {
			SpecData spec = new SpecData();
			spec.setUserPrefs(Arrays.asList(file.getSpec()));
			List<String> errors = spec.validateSpecData();
			if (!errors.isEmpty()) {
				return error("invalid spec: " + errors);
			}
		}
		TemplateDetailInfo t = new TemplateDetailInfo();
		t.setTemplateId(ids.incrementAndGet());
		t.setTemplateName(file.getTemplateName());
		t.setTags(file.getTags() == null ? new String[0] : file.getTags());
		t.setSpec(file.getSpec());
		t.setRenders(file.getRenders());
		t.setStatus("normal");
		t.setUpdateTime(new Date());
		templates.put(t.getTemplateId(), t);
		templateApps.put(t.getTemplateId(), appId);
		LegoFileResponse r = new LegoFileResponse();
		r.setTemplateId(t.getTemplateId());
		return gson.toJson(r);
	}

	public synchronized String getTemplates(Long appId, String criteria, String clientVersion, String other) {
		TemplateSearchCriteria c = gson.fromJson(criteria, TemplateSearchCriteria.class);
		List<TemplateDetailInfo> found = new ArrayList<TemplateDetailInfo>();
		for (TemplateDetailInfo t : templates.values()) {
			if (template(appId, t.getTemplateId()) != null && (c == null
					|| (c.getKeyword() == null || t.getTemplateName().contains(c.getKeyword()))
					&& (c.getTagExpression() == null || matches(c.getTagExpression(), Arrays.asList(t.getTags()))))) {
				found.add(t);
			}
		}
		try {
			Collections.sort(found, ordering(c == null || c.getOrderBys() == null ? new OrderBy[0] : c.getOrderBys()));
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		TemplateInfo[] infos = new TemplateInfo[found.size()];
		for (int i = 0; i < infos.length; i++) {
			infos[i] = new TemplateInfo();
			infos[i].setTemplateId(found.get(i).getTemplateId());
			infos[i].setTemplateName(found.get(i).getTemplateName());
			infos[i].setTags(found.get(i).getTags());
		}
		LegoTemplateResponse r = new LegoTemplateResponse();
		r.setCount(infos.length);
		r.setTemplates(infos);
		return gson.toJson(r);
	}

	public synchronized String getTemplate(Long appId, Long tid, String clientVersion, String other) {
		TemplateDetailInfo t = template(appId, tid);
		if (t == null) {
			return error("template " + tid + " not found");
		}
		LegoTemplateDetailResponse r = new LegoTemplateDetailResponse();
		r.setTemplate(t);
		return gson.toJson(r);
	}

	public synchronized String makeMaterial(Long appId, String data, String clientVersion, String other) {
		MakeMaterialData d = gson.fromJson(data, MakeMaterialData.class);
		if (template(appId, d.getTemplateId()) == null) {
			return error("template " + d.getTemplateId() + " not found");
		}
		Material m = make(appId, d.getTemplateId(), d.getContent(), d.getPluginInfos());
		MaterialInfo info = new MaterialInfo();
		info.setMid(m.mid);
		info.setMcid(m.mcid);
		info.setContentId(m.contentId);
		info.setIndex(0L);
		if (Boolean.TRUE.equals(d.getIfNeedContent())) {
			info.setContent(htmlContent(m).getCombinedCode());
		}
		LegoMaterialResponse r = new LegoMaterialResponse();
		r.setCount(1);
		r.setMaterials(new MaterialInfo[] { info });
		return gson.toJson(r);
	}

	public synchronized String makeHtmlMaterial(Long appId, String data, String clientVersion, String other) {
		MakeHtmlMaterialData d = gson.fromJson(data, MakeHtmlMaterialData.class);
		if (template(appId, d.getTemplateId()) == null) {
			return error("template " + d.getTemplateId() + " not found");
		}
		Material m = make(appId, d.getTemplateId(), d.getContent(), d.getPluginInfos());
		HtmlMaterialInfo info = new HtmlMaterialInfo();
		info.setMid(m.mid);
		info.setMcid(m.mcid);
		info.setContentId(m.contentId);
		info.setIndex(0L);
		if (Boolean.TRUE.equals(d.getIfNeedContent())) {
			info.setContent(htmlContent(m));
		}
		LegoHtmlMaterialResponse r = new LegoHtmlMaterialResponse();
		r.setCount(1);
		r.setMaterials(new HtmlMaterialInfo[] { info });
		return gson.toJson(r);
	}

	/**
	 * One material per entry of templateContentControlDatas (keyed by template id), or one for
	 * templateId when there is none.
	 */
	public synchronized String makeMultiControlMaterial(Long appId, String data, String clientVersion, String other) {
		MakeMultiControlMaterialData d = gson.fromJson(data, MakeMultiControlMaterialData.class);
		Map<Long, MakeMultiControlMaterialData.TemplateContentControlData> controls = d.getTemplateContentControlDatas();
		if (controls == null || controls.isEmpty()) {
			controls = Collections.singletonMap(d.getTemplateId(), new MakeMultiControlMaterialData.TemplateContentControlData());
		}
		for (Long templateId : controls.keySet()) {
			if (template(appId, templateId) == null) {
				return error("template " + templateId + " not found");
			}
		}
		addWidgets(d.getCommonPluginInfos());
		List<MultiControlMaterialInfo> infos = new ArrayList<MultiControlMaterialInfo>();
		for (Map.Entry<Long, MakeMultiControlMaterialData.TemplateContentControlData> e : controls.entrySet()) {
			Material m = make(appId, e.getKey(), d.getContent(), e.getValue().getPluginInfos());
			MultiControlMaterialInfo info = new MultiControlMaterialInfo();
			info.setMid(m.mid);
			info.setMcid(m.mcid);
			info.setContentId(m.contentId);
			info.setIndex((long) infos.size());
			if (Boolean.TRUE.equals(d.getIfNeedContent())) {
				HtmlMaterialContent html = htmlContent(m);
				MultiControlMaterialContent content = new MultiControlMaterialContent();
				content.setId(m.contentId);
				content.setHtml(html.getHtml());
				content.setCss(html.getCss());
				content.setJs(html.getJs());
				content.setOutputPattern(e.getValue().getOutputPattern());
				content.setNeedJsonEscape(e.getValue().getNeedJsonEscape());
				info.setContent(content);
			}
			infos.add(info);
		}
		LegoMultiControlMaterialResponse r = new LegoMultiControlMaterialResponse();
		r.setCount(infos.size());
		r.setMaterials(infos.toArray(new MultiControlMaterialInfo[infos.size()]));
		return gson.toJson(r);
	}

	/**
	 * Answers, as a JSON object, the named top-level elements of the material's JSON content.
	 */
	public synchronized String parseMaterialElements(Long appId, String param, String clientVersion, String other) {
		ParseMaterialParam p = gson.fromJson(param, ParseMaterialParam.class);
		Material m = material(appId, p.getMid());
		if (m == null) {
			return error("material " + p.getMid() + " not found");
		}
		JsonElement content = m.content == null ? null : JsonParser.parseString(m.content);
		if (content == null || !content.isJsonObject()) {
			return error("content of material " + m.mid + " is not a JSON object");
		}
		JsonObject out = new JsonObject();
		for (String name : p.getElements() == null ? new String[0] : p.getElements()) {
			if (content.getAsJsonObject().has(name)) {
				out.add(name, content.getAsJsonObject().get(name));
			}
		}
		return stringResponse(out.toString());
	}

	public synchronized String getRawMaterial(Long mid, String clientVersion, String other) {
		Material m = materials.get(mid);
		return m == null ? error("material " + mid + " not found") : stringResponse(m.content);
	}

	public synchronized String getPreviewByMid(Long appId, Long mid, String clientVersion, String other) {
		Material m = material(appId, mid);
		if (m == null) {
			return error("material " + mid + " not found");
		}
		LegoPreviewResponse r = new LegoPreviewResponse();
		r.setPreview(htmlContent(m).getCombinedCode());
		return gson.toJson(r);
	}

	public synchronized String getLinksByMaterialId(Long appId, Long mid, String clientVersion, String other) {
		List<LinkInfo> found = linksOf(material(appId, mid));
		return found == null ? error("material " + mid + " not found") : linkResponse(found);
	}

	public synchronized String getLinksByMaterialIds(Long appId, Long[] mids, String clientVersion, String other) {
		Map<Long, List<LinkInfo>> map = collect(mids, id -> linksOf(material(appId, id)));
		if (map == null) {
			return error("material not found in " + Arrays.toString(mids));
		}
		LegoMaterialLinkResponse r = new LegoMaterialLinkResponse();
		r.setCount(map.size());
		r.setLinkMap(map);
		return gson.toJson(r);
	}

	public synchronized String getLink(Long appId, Long linkId, String clientVersion, String other) {
		LinkInfo link = links.get(linkId);
		if (link == null || material(appId, link.getMaterialId()) == null) {
			return error("link " + linkId + " not found");
		}
		return linkResponse(Collections.singletonList(link));
	}

	public synchronized String getMaterilIdsByLinkIds(Long appId, Long[] lids, String clientVersion, String other) {
		return idResponse(lids, "link", id -> {
			LinkInfo link = links.get(id);
			return link == null || material(appId, link.getMaterialId()) == null ? null
					: Collections.singletonList(link.getMaterialId());
		});
	}

	public synchronized String getMcidsByMaterialIds(Long appId, Long[] mids, String clientVersion, String other) {
		return idResponse(mids, "material", id -> idOf(material(appId, id), m -> Collections.singletonList(m.mcid)));
	}

	public synchronized String getTemplateIdsByMaterialIds(Long appId, Long[] mids, String clientVersion, String other) {
		return idResponse(mids, "material", id -> idOf(material(appId, id), m -> Collections.singletonList(m.templateId)));
	}

	public synchronized String getMaterailIdsByMcids(Long appId, Long[] mcids, String clientVersion, String other) {
		return idResponse(mcids, "mcid", mcid -> {
			for (Material m : materials.values()) {
				if (m.mcid.equals(mcid) && m.appId.equals(appId)) {
					return Collections.singletonList(m.mid);
				}
			}
			return null;
		});
	}

	public synchronized String getLinkIdsByMaterialIds(Long appId, Long[] mids, String clientVersion, String other) {
		Map<Long, List<Long>> map = collect(mids, id -> idOf(material(appId, id), m -> m.linkIds));
		if (map == null) {
			return error("material not found in " + Arrays.toString(mids));
		}
		LegoMidsResponse r = new LegoMidsResponse();
		r.setCount(map.size());
		r.setMidLinkMap(map);
		return gson.toJson(r);
	}

	public synchronized String getWidgetIdsByNamepsace(String namespace, String clientVersion, String other) {
		List<Long> found = new ArrayList<Long>();
		for (Map.Entry<Long, PluginInfo> e : widgets.entrySet()) {
			if (e.getValue().getNamespace().equals(namespace)) {
				found.add(e.getKey());
			}
		}
		if (found.isEmpty()) {
			return error("no widget in namespace " + namespace);
		}
		LegoResponse r = new LegoResponse();
		r.setIdMap(Collections.singletonMap(namespace, found));
		return gson.toJson(r);
	}

	public synchronized String getWidget(Long wid, String clientVersion, String other) {
		PluginInfo widget = widgets.get(wid);
		if (widget == null) {
			return error("widget " + wid + " not found");
		}
		LegoWidgetResponse r = new LegoWidgetResponse();
		r.setWidget(widget);
		return gson.toJson(r);
	}

	private TemplateDetailInfo template(Long appId, Long templateId) {
		return appId != null && appId.equals(templateApps.get(templateId)) ? templates.get(templateId) : null;
	}

	private Material material(Long appId, Long mid) {
		Material m = materials.get(mid);
		return m != null && m.appId.equals(appId) ? m : null;
	}

	/**
	 * Stores a material of a known template; each http(s) URL in the content becomes one of its
	 * links, the first one the main link.
	 */
	private Material make(Long appId, Long templateId, String content, List<PluginInfo> plugins) {
		Material m = new Material();
		m.appId = appId;
		m.templateId = templateId;
		m.content = content;
		m.mid = ids.incrementAndGet();
		m.mcid = ids.incrementAndGet();
		m.contentId = ids.incrementAndGet();
		Matcher urls = URL.matcher(content == null ? "" : content);
		while (urls.find()) {
			LinkInfo link = new LinkInfo();
			link.setLinkId(ids.incrementAndGet());
			link.setMaterialId(m.mid);
			link.setLinkUrl(urls.group());
			link.setIsMain(m.linkIds.isEmpty());
			links.put(link.getLinkId(), link);
			m.linkIds.add(link.getLinkId());
		}
		materials.put(m.mid, m);
		addWidgets(plugins);
		return m;
	}

	/**
	 * Each distinct (namespace, params) pair becomes one widget.
	 */
	private void addWidgets(List<PluginInfo> plugins) {
		for (PluginInfo p : plugins == null ? Collections.<PluginInfo> emptyList() : plugins) {
			boolean known = false;
			for (PluginInfo w : widgets.values()) {
				known |= w.getNamespace().equals(p.getNamespace()) && Objects.equals(w.getParams(), p.getParams());
			}
			if (!known && p.getNamespace() != null) {
				widgets.put(ids.incrementAndGet(), p);
			}
		}
	}

	private HtmlMaterialContent htmlContent(Material m) {
		HtmlMaterialContent content = new HtmlMaterialContent();
		content.setId(m.contentId);
		RenderInfo[] renders = templates.get(m.templateId).getRenders();
		for (RenderInfo render : renders == null ? new RenderInfo[0] : renders) {
			if ("html".equalsIgnoreCase(render.getType())) {
				content.setHtml(render.getCode());
			} else if ("css".equalsIgnoreCase(render.getType())) {
				content.setCss(render.getCode());
			} else if ("js".equalsIgnoreCase(render.getType())) {
				content.setJs(render.getCode());
			}
		}
		return content;
	}

	private static boolean matches(OperationNode node, List<String> tags) {
		switch (node.getOperator()) {
		case AND:
			return matches(node.getLeftChild(), tags) && matches(node.getRightChild(), tags);
		case OR:
			return matches(node.getLeftChild(), tags) || matches(node.getRightChild(), tags);
		case EQUAL:
			return tags.contains(node.getValue());
		default:
			return !tags.contains(node.getValue());
		}
	}

	private static Comparator<TemplateDetailInfo> ordering(OrderBy[] orderBys) {
		Comparator<TemplateDetailInfo> result = (a, b) -> 0;
		for (OrderBy orderBy : orderBys) {
			Comparator<TemplateDetailInfo> one = (a, b) -> compare(property(a, orderBy.getProperty()),
					property(b, orderBy.getProperty()));
			result = result.thenComparing(orderBy.getType() == OrderBy.OrderType.DESC ? one.reversed() : one);
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static int compare(Comparable x, Comparable y) {
		return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
	}

	@SuppressWarnings("rawtypes")
	private static Comparable property(TemplateDetailInfo t, String name) {
		try {
			Field field = TemplateDetailInfo.class.getDeclaredField(name);
			field.setAccessible(true);
			return (Comparable) field.get(t);
		} catch (Exception e) {
			throw new IllegalArgumentException("can not order templates by '" + name + "'");
		}
	}

	private List<LinkInfo> linksOf(Material m) {
		if (m == null) {
			return null;
		}
		List<LinkInfo> found = new ArrayList<LinkInfo>();
		for (Long linkId : m.linkIds) {
			found.add(links.get(linkId));
		}
		return found;
	}

	private static <V> V idOf(Material m, Function<Material, V> f) {
		return m == null ? null : f.apply(m);
	}

	/**
	 * Null when any id finds nothing.
	 */
	private static <V> Map<Long, V> collect(Long[] keys, Function<Long, V> f) {
		Map<Long, V> map = new LinkedHashMap<Long, V>();
		for (Long key : keys) {
			V v = f.apply(key);
			if (v == null) {
				return null;
			}
			map.put(key, v);
		}
		return map;
	}

	private String idResponse(Long[] keys, String what, Function<Long, List<Long>> f) {
		Map<Long, List<Long>> map = collect(keys, f);
		if (map == null) {
			return error(what + " not found in " + Arrays.toString(keys));
		}
		Map<String, List<Long>> idMap = new LinkedHashMap<String, List<Long>>();
		for (Map.Entry<Long, List<Long>> e : map.entrySet()) {
			idMap.put(String.valueOf(e.getKey()), e.getValue());
		}
		LegoResponse r = new LegoResponse();
		r.setIdMap(idMap);
		return gson.toJson(r);
	}

	private String linkResponse(List<LinkInfo> found) {
		LegoLinkResponse r = new LegoLinkResponse();
		r.setCount(found.size());
		r.setLinks(found.toArray(new LinkInfo[found.size()]));
		return gson.toJson(r);
	}

	private String stringResponse(String result) {
		LegoStringResponse r = new LegoStringResponse();
		r.setResult(result);
		return gson.toJson(r);
	}

	private String error(String msg) {
		LegoStringResponse r = new LegoStringResponse();
		r.setReturnCode(1);
		r.setReturnMsg(msg);
		return gson.toJson(r);
	}
}
