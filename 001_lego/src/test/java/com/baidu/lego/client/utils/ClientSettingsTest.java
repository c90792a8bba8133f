/*
 * Checks that the ClientConfig and ClientMessage singletons load. It also checks that
 * PropertyFileReader reads client-test.properties from the test classpath, returns null for an
 * absent key and throws IllegalStateException when the file does not exist.
 */
package com.baidu.lego.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.baidu.lego.utils.property.Key;
import com.baidu.lego.utils.property.PropertyFileReader;

import org.junit.Test;

public class ClientSettingsTest {

	/**
	 * Its key() strings are the entry names looked up in client-test.properties.
	 */
	enum TestKey implements Key {
		GREETING("client.greeting"), ABSENT("client.absent");

		private final String key;

		TestKey(String key) {
			this.key = key;
		}

		public String key() {
			return key;
		}
	}

	@Test
	public void settingsAndMessagesLoadAndAnswerByKey() {
		assertNotNull(ClientConfig.getInstance());
		assertNotNull(ClientMessage.getInstance());
		PropertyFileReader<TestKey> reader = new PropertyFileReader<TestKey>("client-test");
		assertEquals("hello", reader.get(TestKey.GREETING));
		assertNull(reader.get(TestKey.ABSENT));
	}

	@Test(expected = IllegalStateException.class)
	public void missingFileFails() {
		new PropertyFileReader<TestKey>("no-such-file");
	}
}
