/*
 * Test component demo.lister whose services take a List or an array argument.
 */
package com.baidu.lego.component;

import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;

@Exporter(project = "demo", name = "lister")
public class Lister {

	@Export(name = "first")
	public Object first(java.util.List<?> list) {
		// An empty list throws here, which the tests expect the bus to report as a failed
		// invocation.
		return list.get(0);
	}

	@Export(name = "sorted")
	public String[] sorted(String[] items) {
		// Sorting a clone leaves the caller's array in its given order.
		String[] copy = items.clone();
		java.util.Arrays.sort(copy);
		return copy;
	}

	@Export(name = "size")
	public long size(java.util.List<?> list) {
		return list.size();
	}
}
