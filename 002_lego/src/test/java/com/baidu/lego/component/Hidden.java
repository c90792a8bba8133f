/*
 * Test component in a project of its own; only the wildcard properties file is expected to export
 * it.
 */
package com.baidu.lego.component;

import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;

@Exporter(project = "hidden", name = "thing")
public class Hidden {

	@Export(name = "peek")
	public String peek() {
		return "seen";
	}
}
