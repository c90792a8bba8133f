/*
 * Holds one shared PropertyFileReader, built at class load with the name "client-config" and keyed
 * by ClientConfigKey constants.
 */
package com.baidu.lego.client.utils;

import com.baidu.lego.utils.property.PropertyFileReader;

public class ClientConfig {
    private ClientConfig() {
    }
    
    private static PropertyFileReader<ClientConfigKey> instance = 
    		new PropertyFileReader<ClientConfigKey>("client-config");
    
    public static PropertyFileReader<ClientConfigKey> getInstance() {
        return instance;
    }
}
