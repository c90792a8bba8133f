/*
 * Enum of configuration keys; each constant carries a string that key() returns.
 */
package com.baidu.lego.client.utils;

import com.baidu.lego.utils.property.Key;

public enum ClientConfigKey implements Key {
    ;
    private String key;

    ClientConfigKey(String key) {
        this.key = key;
    }

    @Override
    public String key() {
        return key;
    }
}
