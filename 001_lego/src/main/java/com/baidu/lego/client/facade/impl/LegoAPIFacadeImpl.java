/*
 * Adapts the facade onto an injected LegoAPI. Each method logs its arguments, calls LegoAPI with
 * the client version and OTHER_STRING as its last two arguments, logs the raw JSON reply, and
 * parses that reply with Gson into the declared response type. Object arguments such as criteria,
 * material data, file data and parse parameters are serialized to JSON for the call. Long ids,
 * Long arrays and the namespace string are passed to LegoAPI unchanged, and Gson only renders them
 * for the log line. setLegoAPI must run before any call, because every method dereferences
 * legoAPI.
 */
package com.baidu.lego.client.facade.impl;

import com.baidu.lego.client.facade.LegoAPIFacade;
import com.baidu.lego.client.interfaces.LegoAPI;
import com.baidu.lego.client.interfaces.dto.FileData;
import com.baidu.lego.client.interfaces.dto.LegoFileResponse;
import com.baidu.lego.client.interfaces.dto.LegoHtmlMaterialResponse;
import com.baidu.lego.client.interfaces.dto.LegoLinkResponse;
import com.baidu.lego.client.interfaces.dto.LegoMaterialLinkResponse;
import com.baidu.lego.client.interfaces.dto.LegoMaterialResponse;
import com.baidu.lego.client.interfaces.dto.LegoMidsResponse;
import com.baidu.lego.client.interfaces.dto.LegoMultiControlMaterialResponse;
import com.baidu.lego.client.interfaces.dto.LegoPreviewResponse;
import com.baidu.lego.client.interfaces.dto.LegoResponse;
import com.baidu.lego.client.interfaces.dto.LegoStringResponse;
import com.baidu.lego.client.interfaces.dto.LegoTemplateDetailResponse;
import com.baidu.lego.client.interfaces.dto.LegoTemplateResponse;
import com.baidu.lego.client.interfaces.dto.LegoWidgetResponse;
import com.baidu.lego.client.interfaces.dto.MakeHtmlMaterialData;
import com.baidu.lego.client.interfaces.dto.MakeMaterialData;
import com.baidu.lego.client.interfaces.dto.MakeMultiControlMaterialData;
import com.baidu.lego.client.interfaces.dto.ParseMaterialParam;
import com.baidu.lego.client.interfaces.dto.TemplateSearchCriteria;
import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegoAPIFacadeImpl implements LegoAPIFacade {
	/**
	 * Records each request and each raw response at info level, so full payloads reach the log.
	 */
	private static Logger logger = LoggerFactory.getLogger(LegoAPIFacadeImpl.class);
	/**
	 * Passed as the version argument on every LegoAPI call in this class.
	 */
	private static String LEGO_CLIENT_VERSION = "1.5.0";
	/**
	 * Passed as the final argument on every LegoAPI call in this class.
	 */
	private static String OTHER_STRING = "";

	/**
	 * The remote endpoint shared by all methods; it is set only through setLegoAPI.
	 */
	private LegoAPI legoAPI;

	public LegoAPI getLegoAPI() {
		return legoAPI;
	}

	/**
	 * Setter injection point; until it is called, every facade method fails with a
	 * NullPointerException.
	 */
	public void setLegoAPI(LegoAPI legoAPI) {
		this.legoAPI = legoAPI;
	}

	@Override
	public LegoTemplateResponse getTemplates(Long appId,
			TemplateSearchCriteria templateSearchCriteria) {
		// Gson turns a null criteria object into the text "null", so the call still goes out.
		String criteria = new Gson().toJson(templateSearchCriteria);

		logger.info("getTemplates appId:" + appId + ", criteria:" + criteria);
		// Blocks on the remote call and returns its reply as raw JSON text.
		String responseJson = legoAPI.getTemplates(appId, criteria,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getTemplates response:" + responseJson);

		// A fresh Gson is built for each conversion. A null or empty reply string makes Gson
		// return null here instead of a response object.
		return new Gson().fromJson(responseJson, LegoTemplateResponse.class);
	}

	@Override
	public LegoTemplateDetailResponse getTemplate(Long appId, Long templateId) {
		logger.info("getTemplate appId:" + appId + ", templateId:" + templateId);
		String responseJson = legoAPI.getTemplate(appId, templateId,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getTemplate response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoTemplateDetailResponse.class);
	}

	@Override
	public LegoMaterialResponse makeMaterial(Long appId, MakeMaterialData data) {
		String dataJson = new Gson().toJson(data);
		logger.info("makeMaterial appId:" + appId + ", data:" + dataJson);
		String responseJson = legoAPI.makeMaterial(appId, dataJson,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("makeMaterial response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoMaterialResponse.class);
	}

	@Override
	public LegoLinkResponse getLinksByMaterialId(Long appId, Long materialId) {
		logger.info("getLinksByMaterialId appId:" + appId + ", materialId:"
				+ materialId);
		String responseJson = legoAPI.getLinksByMaterialId(appId, materialId,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getLinksByMaterialId response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoLinkResponse.class);
	}
	
	/**
	 * The array itself goes to LegoAPI, and Gson is used only for logging. For example, ids {3, 5}
	 * log as [3,5].
	 */
	public LegoMaterialLinkResponse getLinksByMaterialIds(Long appId, Long[] materialIds) {
		logger.info("getLinksByMaterialIds appId:" + appId + ", materialIds:"
				+ new Gson().toJson(materialIds));
		String responseJson = legoAPI.getLinksByMaterialIds(appId, materialIds,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getLinksByMaterialIds response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoMaterialLinkResponse.class);
	}

	@Override
	public LegoResponse getMaterilIdsByLinkIds(Long appId, Long[] linkIds) {
		logger.info("getMaterilIdsByLinkIds appId:" + appId + ", linkIds:"
				+ new Gson().toJson( linkIds));
		String responseJson = legoAPI.getMaterilIdsByLinkIds(appId, linkIds,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getMaterilIdsByLinkIds response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoResponse.class);
	}

	@Override
	public LegoFileResponse uploadFile(Long appId, FileData data) {
		// The FileData is serialized once for this log line and again on the next line for the
		// request, so both carry the same JSON.
		logger.info("uploadFile appId:" + appId + ", data:" + new Gson().toJson(data));
		String dataJson = new Gson().toJson(data);
		String responseJson = legoAPI.uploadFile(appId, dataJson,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("uploadFile response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoFileResponse.class);
	}

	@Override
	public LegoResponse getMcidsByMaterialIds(Long appId, Long[] mids) {
		logger.info("getMcidsByMaterialIds appId:" + appId + ", materialIds:"
				+ new Gson().toJson(mids));
		String responseJson = legoAPI.getMcidsByMaterialIds(appId, mids,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getMcidsByMaterialIds response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoResponse.class);
	}

	@Override
	public LegoResponse getTemplateIdsByMaterialIds(Long appId, Long[] materialIds) {
		logger.info("getTemplateIdsByMaterialIds appId:" + appId + ", materialIds:"
				+ new Gson().toJson(materialIds));
		String responseJson = legoAPI.getTemplateIdsByMaterialIds(appId, materialIds,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getTemplateIdsByMaterialIds response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoResponse.class);
	}
	
	/**
	 * Single-link lookup, parsed into the same LegoLinkResponse type that getLinksByMaterialId
	 * uses.
	 */
	public LegoLinkResponse getLink(Long appId, Long linkId) {
		logger.info("getLink appId:" + appId + ", linkId:"
				+ linkId);
		String responseJson = legoAPI.getLink(appId, linkId,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getLink response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoLinkResponse.class);
	}

	@Override
	public LegoResponse getMaterailIdsByMcids(Long appId, Long[] mcids) {
		logger.info("getMaterailIdsByMcids appId:" + appId + ", mcids:" + new Gson().toJson(mcids));
		String responseJson = legoAPI.getMaterailIdsByMcids(appId, mcids,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getMaterailIdsByMcids response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoResponse.class);
	}
	
	/**
	 * Same input as getMcidsByMaterialIds, but the reply is parsed into LegoMidsResponse.
	 */
	public LegoMidsResponse getLinkIdsByMaterialIds(Long appId, Long[] mids) {
		logger.info("getLinkIdsByMaterialIds appId:" + appId + ", mids:" + new Gson().toJson(mids));
		String responseJson = legoAPI.getLinkIdsByMaterialIds(appId, mids,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getLinkIdsByMaterialIds response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoMidsResponse.class);
	}
	
	/**
	 * The mid is passed as a Long and logged as-is; no JSON is built for the request.
	 */
	public LegoPreviewResponse getPreviewByMid(Long appId, Long mid) {
		logger.info("getPreviewByMid appId:" + appId + ", mid:" + mid);
		String responseJson = legoAPI.getPreviewByMid(appId, mid,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getPreviewByMid response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoPreviewResponse.class);
	}

	@Override
	public LegoStringResponse parseMaterialElements(Long appId,	ParseMaterialParam parseMaterialParam) {
		// The parameter object is sent as one JSON string, and the reply is read as a
		// LegoStringResponse.
		String json = new Gson().toJson(parseMaterialParam);
		
		logger.info("parseMaterialElements appId:" + appId + ", parseMaterialParam:" + json);
		String responseJson = legoAPI.parseMaterialElements(appId, json,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("parseMaterialElements response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoStringResponse.class);
	}

	@Override
	public LegoStringResponse getRawMaterial(Long mid) {
		logger.info("getRawMaterial mid:" + mid);
		String responseJson = legoAPI
				.getRawMaterial(mid, LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getRawMaterial response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoStringResponse.class);
	}

	@Override
	public LegoHtmlMaterialResponse makeHtmlMaterial(Long appId, MakeHtmlMaterialData data) {
		// Same flow as makeMaterial, but with the HTML data type and response type.
		String json = new Gson().toJson(data);
		logger.info("makeHtmlMaterial appId:" + appId + ", data:" + json);
		String responseJson = legoAPI.makeHtmlMaterial(appId, json,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("makeHtmlMaterial response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoHtmlMaterialResponse.class);
	}

	@Override
	public LegoResponse getWidgetIdsByNamepsace(String namespace) {
		logger.info("getWidgetIdsByNamepsace namespace:" + namespace);
		String responseJson = legoAPI.getWidgetIdsByNamepsace(namespace, 
					LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getWidgetIdsByNamepsace response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoResponse.class);
	}

	@Override
	public LegoWidgetResponse getWidget(Long id) {
		logger.info("getWidget id:" + id);
		String responseJson = legoAPI
				.getWidget(id, LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("getWidget response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoWidgetResponse.class);
	}

	@Override
	public LegoMultiControlMaterialResponse makeMultiControlMaterial(Long appId, MakeMultiControlMaterialData data) {
		// The multi-control data is serialized once, and that single JSON string serves both the
		// log and the request.
		String json = new Gson().toJson(data);
		logger.info("makeMultiControlMaterial appId:" + appId + ", data:" + json);
		
		String responseJson = legoAPI.makeMultiControlMaterial(appId, json,
				LEGO_CLIENT_VERSION, OTHER_STRING);
		logger.info("makeMultiControlMaterial response:" + responseJson);

		return new Gson().fromJson(responseJson, LegoMultiControlMaterialResponse.class);
	}
}
