/*
 * Holds one shared PropertyFileReader, created at class load with the name "client-message" and
 * keyed by ClientMessageKey.
 */
package com.baidu.lego.client.utils;

import com.baidu.lego.utils.property.PropertyFileReader;

public class ClientMessage {
	private ClientMessage(){}
	
	private static PropertyFileReader<ClientMessageKey> instance = new PropertyFileReader<ClientMessageKey>("client-message");
	
	public static PropertyFileReader<ClientMessageKey> getInstance(){
		return instance;
	}
}
