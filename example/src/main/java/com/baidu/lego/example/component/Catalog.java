package com.baidu.lego.example.component;

import com.baidu.lego.Message;
import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;
import com.baidu.lego.annotation.Refer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sizes a product comes in, each named with its price.
 */
@Exporter(project = "example", name = "catalog")
public class Catalog {

	private static final String[] SIZES = { "small", "medium", "large" };

	@Refer(componentName = "example.pricing", version = "1.0")
	private Pricing pricing;

	/**
	 * The sizes whose name starts with the message's first argument, if any.
	 */
	@Export(name = "sizes")
	public List<Map<String, Object>> sizes(Message message) {
		Object prefix = message.getArgs().length > 0 ? message.getArgs()[0] : null;
		List<Map<String, Object>> sizes = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < SIZES.length; i++) {
			if (prefix == null || SIZES[i].startsWith(prefix.toString())) {
				Map<String, Object> size = new HashMap<String, Object>();
				size.put("id", i + 1);
				size.put("name", SIZES[i] + " (" + pricing.price(i + 1) + ")");
				sizes.add(size);
			}
		}
		return sizes;
	}
}
