package com.baidu.lego.example.component;

import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;

/**
 * Prices a size: two per size step.
 */
@Exporter(project = "example", name = "pricing")
public class Pricing {

	@Export(name = "price")
	public int price(int size) {
		return size * 2;
	}
}
