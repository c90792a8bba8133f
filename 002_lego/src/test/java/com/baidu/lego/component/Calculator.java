/*
 * Test component exported as demo.calc. Its services cover int arguments, a Message parameter, the
 * per-call id from MessageContext and a bus call made from inside a service; secret is annotated
 * as an export, yet the tests expect it to be invokable only under the wildcard file.
 */
package com.baidu.lego.component;

import com.baidu.lego.Message;
import com.baidu.lego.MessageContext;
import com.baidu.lego.MessageExecuteBus;
import com.baidu.lego.annotation.Export;
import com.baidu.lego.annotation.Exporter;

@Exporter(project = "demo", name = "calc")
public class Calculator {

	@Export(name = "add")
	public int add(int a, int b) {
		return a + b;
	}

	@Export(name = "echo")
	public String echo(Message message) {
		return message.getId() + ":" + message.getArgs()[0];
	}

	@Export(name = "id")
	public String id() {
		return MessageContext.currentId();
	}

	@Export(name = "nested")
	public String nested() {
		// The left half is this call's id and the right half is the id the inner bus call sees;
		// the test compares the two.
		return MessageContext.currentId() + "," + MessageExecuteBus.invoke("demo.calc", "id");
	}

	@Export(name = "secret")
	public void secret() {
	}
}
