/*
 * Stand-in for the outside platform's PatternUtils, which can't be had here: simple '*' pattern
 * matching, handed on to Spring's PatternMatchUtils.
 */
package com.baidu.rigel.platform.util;

import org.springframework.util.PatternMatchUtils;

public class PatternUtils {

	public static boolean simpleMatch(String pattern, String str) {
		return PatternMatchUtils.simpleMatch(pattern, str);
	}
}
