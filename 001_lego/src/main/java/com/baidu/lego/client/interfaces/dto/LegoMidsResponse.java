/*
 * Carries a result that maps each Long key to a list of Long ids, alongside a return code, a
 * message and a count.
 */
package com.baidu.lego.client.interfaces.dto;

import java.util.List;
import java.util.Map;

public class LegoMidsResponse {
	
	
	private int returnCode;
	
	private String returnMsg = "";
	
	private int count;
	
	/**
	 * Null until setMidLinkMap is called; the map is stored and returned as the same reference.
	 */
	private Map<Long, List<Long>> midLinkMap; 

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

	public void setMidLinkMap(Map<Long, List<Long>> midLinkMap) {
		this.midLinkMap = midLinkMap;
	}

	public Map<Long, List<Long>> getMidLinkMap() {
		return midLinkMap;
	}
}
