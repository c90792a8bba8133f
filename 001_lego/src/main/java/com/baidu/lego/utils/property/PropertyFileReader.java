/*
 * Loads a properties file from the classpath root in the constructor, then looks values up by the
 * string each key's key() returns. If the file is missing or cannot be read, construction fails
 * with IllegalStateException. A key that is not in the file yields null.
 */
package com.baidu.lego.utils.property;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads "<name>.properties" from the classpath once and answers the entry stored under each key's
 * key() string.
 */
public class PropertyFileReader<K extends Key> {

    private final Properties properties = new Properties();

    public PropertyFileReader(String name) {
        // For name "client-test", the resource looked up is client-test.properties.
        String file = name + ".properties";
        InputStream in = PropertyFileReader.class.getClassLoader().getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException("property file '" + file + "' not found on classpath");
        }
        try {
            properties.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("can not read property file '" + file + "'", e);
        }
    }

    public String get(K key) {
        return properties.getProperty(key.key());
    }
}
