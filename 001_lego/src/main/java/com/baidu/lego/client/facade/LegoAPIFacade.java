/*
 * Declares the client operations against the remote service. They cover template listing and
 * lookup, and making plain, HTML and multi-control materials. They also cover lookups between
 * material ids, links, templates and mcids, plus file upload, preview, element parsing and widget
 * reads. Every method returns a typed response object, and LegoAPIFacadeImpl builds that object by
 * parsing the remote JSON reply with Gson.
 */
package com.baidu.lego.client.facade;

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

public interface LegoAPIFacade {
	/**
	 * 获取模板列表
	 */
	LegoTemplateResponse getTemplates(Long appId,
			TemplateSearchCriteria templateSearchCriteria);

	/**
	 * Fetches one template by id and returns the detail response type, not the list type returned
	 * by getTemplates.
	 */
	LegoTemplateDetailResponse getTemplate(Long appId, Long templateId);

	/**
	 * The implementation serializes the whole MakeMaterialData to JSON before sending it.
	 */
	LegoMaterialResponse makeMaterial(Long appId, MakeMaterialData data);
	
	LegoHtmlMaterialResponse makeHtmlMaterial(Long appId, MakeHtmlMaterialData data);
	
	LegoMultiControlMaterialResponse makeMultiControlMaterial(Long appId, MakeMultiControlMaterialData data);

	LegoLinkResponse getLinksByMaterialId(Long appId, Long materialId);
	
	/**
	 * Batch form of getLinksByMaterialId, answered with LegoMaterialLinkResponse rather than
	 * LegoLinkResponse.
	 */
	LegoMaterialLinkResponse getLinksByMaterialIds(Long appId, Long[] materialIds);
	
	/**
	 * Answered with the generic LegoResponse, as are the other id-mapping lookups except
	 * getLinkIdsByMaterialIds.
	 */
	LegoResponse getMaterilIdsByLinkIds(Long appId, Long[] linkIds);
	
	LegoFileResponse uploadFile(Long appId, FileData data);
	
	LegoResponse getMcidsByMaterialIds(Long appId, Long[] mids);

	LegoResponse getTemplateIdsByMaterialIds(Long appId,
			Long[] materialIds);
	
	LegoLinkResponse getLink(Long appId, Long linkId);
	
	LegoResponse getMaterailIdsByMcids(Long appId, Long[] mcids);
	
	/**
	 * Unlike the other batch id lookups, this one returns LegoMidsResponse.
	 */
	LegoMidsResponse getLinkIdsByMaterialIds(Long appId, Long[] mids);
	
	LegoPreviewResponse getPreviewByMid(Long appId, Long mid);

	LegoStringResponse parseMaterialElements(Long appId, ParseMaterialParam parseMaterialParam);
	
	/**
	 * Takes no appId; only the material id is sent.
	 */
	LegoStringResponse getRawMaterial(Long mid);
	
	/**
	 * Takes no appId; the namespace string is sent as given.
	 */
	LegoResponse getWidgetIdsByNamepsace(String namespace);
	
	LegoWidgetResponse getWidget(Long id);
}
