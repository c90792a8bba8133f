/*
 * Lets a constant expose the string key it maps to through key().
 */
package com.baidu.lego.utils.property;

public interface Key {

    public String key();
}
