/*
 * Test component demo.dep; the registration tests expect ping to be exported under
 * components.properties, and other only under the wildcard file.
 */
package com.baidu.lego.component;

import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;

@Exporter(project = "demo", name = "dep")
public class Dependency {

	@Export(name = "ping")
	public String ping() {
		return "pong";
	}

	@Export(name = "other")
	public String other() {
		return "other";
	}
}
