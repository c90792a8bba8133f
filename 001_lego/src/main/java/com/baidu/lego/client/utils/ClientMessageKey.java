/*
 * Enum of message keys; each constant stores the string returned by key().
 */
package com.baidu.lego.client.utils;

import com.baidu.lego.utils.property.Key;

public enum ClientMessageKey implements Key {
    ;

	private String key;

	ClientMessageKey(String key) {
        this.key = key;
    }

    @Override
    public String key() {
        return key;
    }
}
