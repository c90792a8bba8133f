/*
 * Carries the result of a link lookup: a return code and message, a count, and lists of LinkInfo
 * grouped under Long keys.
 */
package com.baidu.lego.client.interfaces.dto;

import java.util.List;
import java.util.Map;

public class LegoMaterialLinkResponse {
	
	
	private int returnCode;
	
	/**
	 * Starts as an empty string, so getReturnMsg yields "" rather than null until set, though
	 * setReturnMsg(null) still stores null.
	 */
	private String returnMsg = "";
	
	private int count;
	
	private Map<Long, List<LinkInfo>> linkMap;

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setLinkMap(Map<Long, List<LinkInfo>> linkMap) {
		this.linkMap = linkMap;
	}

	public Map<Long, List<LinkInfo>> getLinkMap() {
		return linkMap;
	}
}
