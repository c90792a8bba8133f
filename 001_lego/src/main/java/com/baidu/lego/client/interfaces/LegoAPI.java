package com.baidu.lego.client.interfaces;

/**
 * Every call carries the service address and token itself, so the interface holds no endpoint
 * state. Results come back as raw strings, and the caller must parse them.
 */
public interface LegoAPI {
	
	
	/***************************** Template Interface ***********************************/
	String getTemplates(Long page, String strategy, String serviceUrl, String token);
	
	String getTemplate(Long version, Long tid, String serviceUrl, String token);
	
	String getWidgetIdsByNamepsace(String namepsace, String serviceUrl, String token);
	
	String getWidget(Long wid, String serviceUrl, String token);
	

	
	/***************************** Material Interface ***********************************/
	String makeMaterial(Long version, String tpl, String serviceUrl, String token);
	
	String makeHtmlMaterial(Long version, String tpl, String serviceUrl, String token);
	
	String parseMaterialElements(Long mcid, String material, String serviceUrl, String token);
	
	String makeMultiControlMaterial(Long version, String data, String serviceUrl, String token);
	
	String getRawMaterial(Long mid, String serviceUrl, String token);

	
	/***************************** Link Interface ***********************************/
	String getLinksByMaterialId(Long version, Long mid, String serviceUrl, String token);

	/**
	 * This is the batch form of getLinksByMaterialId. It takes an array of ids instead of one id,
	 * and still returns a single string.
	 */
	String getLinksByMaterialIds(Long version, Long[] mids, String serviceUrl, String token);

	String getMaterilIdsByLinkIds(Long version, Long[] lids, String serviceUrl, String token);
	

	
	/**
	 * Like the other methods here, the template text goes in as a plain string and the reply comes
	 * back as a plain string.
	 */
	String uploadFile(Long version, String tplStr, String serviceUrl, String token);
	
	String getMcidsByMaterialIds(Long version, Long[] mids, String serviceUrl, String token);
	
	String getTemplateIdsByMaterialIds(Long version, Long[] mids, String serviceUrl, String token);

	String getLink(Long version, Long linkId, String serviceUrl, String token);
	
	String getMaterailIdsByMcids(Long version, Long[] mcids, String serviceUrl, String token);
	
	String getLinkIdsByMaterialIds(Long version, Long[] mids, String serviceUrl, String token);
	
	String getPreviewByMid(Long version, Long mid, String serviceUrl, String token);
	
}
