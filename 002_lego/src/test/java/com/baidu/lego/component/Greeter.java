/*
 * Test component demo.greeter that answers "hello " plus the given name and names demo.dep!ping as
 * its dependency.
 */
package com.baidu.lego.component;

import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;

@Exporter(project = "demo", name = "greeter", dependency = "demo.dep!ping")
public class Greeter {

	@Export(name = "hello")
	public String hello(String name) {
		return "hello " + name;
	}
}
