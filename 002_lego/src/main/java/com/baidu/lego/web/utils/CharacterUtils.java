package com.baidu.lego.web.utils;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Character escaping for generated script text.
 */
public final class CharacterUtils {

    public static String escapeJava(String str) {
        return StringEscapeUtils.escapeJava(str);
    }
}
