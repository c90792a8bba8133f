package com.baidu.lego.client.interfaces.dto;

import java.util.List;
import java.util.Map;

/**
 * Answer of the id-to-id look-ups and of the widget ids of a namespace: each asked id or
 * namespace maps to the ids found.
 */
public class LegoResponse {

	private int returnCode;

	private String returnMsg = "";

	private Map<String, List<Long>> idMap;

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

	public void setIdMap(Map<String, List<Long>> idMap) {
		this.idMap = idMap;
	}

	public Map<String, List<Long>> getIdMap() {
		return idMap;
	}
}
