/*
 * Carries a return code, a message that starts as an empty string, a count and an array of
 * LinkInfo. Count and links are set separately, and nothing here ties the count to the array's
 * length.
 */
package com.baidu.lego.client.interfaces.dto;

/**
 * Links of one material, or the one link asked for.
 */
public class LegoLinkResponse {

	private int returnCode;

	private String returnMsg = "";

	private int count;

	private LinkInfo[] links;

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

	public void setLinks(LinkInfo[] links) {
		this.links = links;
	}

	public LinkInfo[] getLinks() {
		return links;
	}
}
