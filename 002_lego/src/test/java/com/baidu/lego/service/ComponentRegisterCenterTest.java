/*
 * Starts a Spring context holding a ComponentRegisterCenter, an optional RegisterBook and a
 * MessageExecuteBus, then uses the bus's static methods to check which components a package scan
 * plus a properties file export and how invocations behave. Each test builds its context with
 * start, which stores it in a field so that close can shut it down afterwards. The same
 * export-and-invoke checks run once with the default book and once with ReflectionRegisterBook.
 */
package com.baidu.lego.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.lego.MessageContext;
import com.baidu.lego.MessageExecuteBus;
import com.baidu.lego.service.register.ComponentExistException;
import com.baidu.lego.service.register.ComponentRegisterCenter;
import com.baidu.lego.service.register.RegisterBook;
import com.baidu.lego.service.register.reflection.ReflectionRegisterBook;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

public class ComponentRegisterCenterTest {

	/**
	 * Assigned at the top of start, before refresh, so close still shuts down a context whose
	 * startup threw, as in the duplicate test.
	 */
	private GenericApplicationContext context;

	/**
	 * An annotation-config context as an application declares it: the register center, its
	 * register book (the byte-code default when null) and the bus.
	 */
	private GenericApplicationContext start(String basePackage, String location, Class<? extends RegisterBook> book) {
		context = new AnnotationConfigApplicationContext();
		BeanDefinitionBuilder center = BeanDefinitionBuilder.genericBeanDefinition(ComponentRegisterCenter.class)
				.addPropertyValue("basePackage", basePackage).addPropertyValue("location", "classpath:" + location);
		// Without a book bean no registerBook property is set, and the center keeps its own
		// default.
		if (book != null) {
			context.registerBeanDefinition("registerBook", BeanDefinitionBuilder.genericBeanDefinition(book).getBeanDefinition());
			center.addPropertyReference("registerBook", "registerBook");
		}
		context.registerBeanDefinition("componentRegisterCenter", center.getBeanDefinition());
		context.registerBeanDefinition("bus", BeanDefinitionBuilder.genericBeanDefinition(MessageExecuteBus.class)
				.addPropertyReference("componentRegisterCenter", "componentRegisterCenter").getBeanDefinition());
		// Refresh creates the center and the bus; the tests call the bus statically right
		// afterwards, so registration is expected to be finished when refresh returns.
		context.refresh();
		return context;
	}

	@After
	public void close() {
		if (context != null) {
			context.close();
		}
	}

	/**
	 * Shared body of the two book tests: the same scan, the same properties file and the same
	 * expectations.
	 */
	private void exportsAndInvokes(Class<? extends RegisterBook> book) {
		start("com.baidu.lego.component", "components.properties", book);
		// The expected set has nine keys of the form project.name!service. It leaves out
		// demo.calc!secret, demo.dep!other and hidden.thing!peek even though the scanned package
		// holds them, so the listing file, not the scan alone, decides what is exported.
		assertEquals(new HashSet<String>(Arrays.asList("demo.calc!add", "demo.calc!echo", "demo.calc!id", "demo.calc!nested",
				"demo.greeter!hello", "demo.lister!first", "demo.lister!sorted", "demo.lister!size", "demo.dep!ping")),
				MessageExecuteBus.getRegisteredServices());
		// The type witness fixes the generic result type; add(2, 3) comes back boxed as 5.
		assertEquals(Integer.valueOf(5), MessageExecuteBus.<Integer> invoke("demo.calc", "add", 2, 3));
		assertEquals("hello lego", MessageExecuteBus.invoke("demo.greeter", "hello", "lego"));
		// size returns long, so the boxed result is a Long, not an Integer.
		assertEquals(Long.valueOf(2), MessageExecuteBus.<Long> invoke("demo.lister", "size", Arrays.asList(1, 2)));
		assertEquals("pong", MessageExecuteBus.invoke("demo.dep", "ping"));
		// Casting to Object passes the array as one argument; without the cast, Java would spread
		// it into the varargs as two strings.
		assertArrayEquals(new String[] { "a", "b" },
				MessageExecuteBus.<String[]> invoke("demo.lister", "sorted", (Object) new String[] { "b", "a" }));
		assertTrue(MessageExecuteBus.containsService("demo.calc!echo"));
		// Each exported component is also expected to be a bean named by its key.
		assertTrue(context.containsBean("demo.calc"));

		// echo receives a Message built by the bus, so the answer is its id of 32 lowercase hex
		// digits, then ':' and the first argument.
		String echoed = MessageExecuteBus.invoke("demo.calc", "echo", "x");
		assertTrue(echoed, echoed.matches("[0-9a-f]{32}:x"));
		// Equal halves mean the inner call made inside nested shares the outer message id.
		String[] nested = MessageExecuteBus.<String> invoke("demo.calc", "nested").split(",");
		assertEquals(nested[0], nested[1]);
		// A separate top-level call gets a fresh id.
		assertNotEquals(nested[0], MessageExecuteBus.invoke("demo.calc", "id"));
		// Once the calls have returned, no id is left bound to the thread.
		assertNull(MessageContext.currentId());
		// secret carries @Export but is not listed, so the bus is expected to refuse it with a "No
		// service found" message.
		try {
			MessageExecuteBus.invoke("demo.calc", "secret");
			fail("unlisted service invoked");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().startsWith("No service found"));
		}
		// first throws inside the service on an empty list; the bus is expected to wrap that in a
		// RuntimeException with a fixed message.
		try {
			MessageExecuteBus.invoke("demo.lister", "first", Arrays.asList());
			fail("failing service returned");
		} catch (RuntimeException expected) {
			assertEquals("Invoke component service failed.", expected.getMessage());
		}
	}

	@Test
	public void byteCodeBookExportsAndInvokes() {
		exportsAndInvokes(null);
	}

	@Test
	public void reflectionBookExportsAndInvokes() {
		exportsAndInvokes(ReflectionRegisterBook.class);
	}

	/**
	 * all-components.properties is expected to export every scanned export, including secret,
	 * other and the hidden project.
	 */
	@Test
	public void wildcardKeyExportsEveryComponent() {
		start("com.baidu.lego.component", "all-components.properties", null);
		assertEquals("seen", MessageExecuteBus.invoke("hidden.thing", "peek"));
		assertTrue(MessageExecuteBus.containsService("demo.calc!secret"));
		assertTrue(MessageExecuteBus.containsService("demo.dep!other"));
	}

	/**
	 * With the listing file, an exported class or method that is not listed in it is not
	 * registered.
	 */
	@Test
	public void unlistedComponentIsNotExported() {
		start("com.baidu.lego.component", "components.properties", null);
		assertFalse(MessageExecuteBus.containsService("hidden.thing!peek"));
		assertFalse(MessageExecuteBus.containsService("demo.dep!other"));
	}

	/**
	 * Both counter classes claim demo.counter, so registration throws during refresh, and the
	 * message names the clashing key.
	 */
	@Test
	public void secondRegistrationOfAKeyFails() {
		try {
			start("com.baidu.lego.duplicate", "all-components.properties", ReflectionRegisterBook.class);
			fail("duplicate key registered");
		} catch (ComponentExistException expected) {
			assertTrue(expected.getMessage().contains("component name[demo.counter]"));
		}
	}
}
