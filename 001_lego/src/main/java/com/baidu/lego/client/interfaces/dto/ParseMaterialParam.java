package com.baidu.lego.client.interfaces.dto;

/**
 * Names the elements to read out of one material's content.
 */
public class ParseMaterialParam {

	private Long mid;
	private String[] elements;

	public void setMid(Long mid) {
		this.mid = mid;
	}

	public Long getMid() {
		return mid;
	}

	public void setElements(String[] elements) {
		this.elements = elements;
	}

	public String[] getElements() {
		return elements;
	}
}
