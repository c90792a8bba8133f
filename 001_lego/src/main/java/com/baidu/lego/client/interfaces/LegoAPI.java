/*
 * Declares the operations a client can call on templates, widgets, materials, links and file
 * uploads, grouped under the banner comments. Most calls are scoped by an appId, but
 * getWidgetIdsByNamepsace, getWidget and getRawMaterial take none.
 */
package com.baidu.lego.client.interfaces;

/**
 * Every call carries the client version and an extra string itself, so the interface holds no
 * endpoint state. Results come back as raw strings, and the caller must parse them.
 */
public interface LegoAPI {
	
	
	/***************************** Template Interface ***********************************/
	String getTemplates(Long appId, String criteria, String clientVersion, String other);
	
	/**
	 * Fetches by a single template id, tid, whereas getTemplates filters with a free-form criteria
	 * string.
	 */
	String getTemplate(Long appId, Long tid, String clientVersion, String other);
	
	String getWidgetIdsByNamepsace(String namespace, String clientVersion, String other);
	
	/**
	 * Keyed only by a widget id, with no appId scope.
	 */
	String getWidget(Long wid, String clientVersion, String other);
	

	
	/***************************** Material Interface ***********************************/
	String makeMaterial(Long appId, String data, String clientVersion, String other);
	
	String makeHtmlMaterial(Long appId, String data, String clientVersion, String other);
	
	/**
	 * Takes a param string rather than data, unlike the make calls around it.
	 */
	String parseMaterialElements(Long appId, String param, String clientVersion, String other);
	
	String makeMultiControlMaterial(Long appId, String data, String clientVersion, String other);
	
	String getRawMaterial(Long mid, String clientVersion, String other);

	
	/***************************** Link Interface ***********************************/
	String getLinksByMaterialId(Long appId, Long mid, String clientVersion, String other);

	/**
	 * Takes an array of material ids where getLinksByMaterialId takes a single one.
	 */
	String getLinksByMaterialIds(Long appId, Long[] mids, String clientVersion, String other);

	String getMaterilIdsByLinkIds(Long appId, Long[] lids, String clientVersion, String other);
	

	
	/**
	 * Receives the file content as a string named tplStr, not as bytes or a stream.
	 */
	String uploadFile(Long appId, String tplStr, String clientVersion, String other);
	
	String getMcidsByMaterialIds(Long appId, Long[] mids, String clientVersion, String other);
	
	String getTemplateIdsByMaterialIds(Long appId, Long[] mids, String clientVersion, String other);

	String getLink(Long appId, Long linkId, String clientVersion, String other);
	
	String getMaterailIdsByMcids(Long appId, Long[] mcids, String clientVersion, String other);
	
	String getLinkIdsByMaterialIds(Long appId, Long[] mids, String clientVersion, String other);
	
	String getPreviewByMid(Long appId, Long mid, String clientVersion, String other);
	
}
