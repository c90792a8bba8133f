/*
 * Stand-in for the outside framework's placeholder resolver, which can't be had here. It is only
 * handed to AnnotationParserCallbacks; nothing here calls it.
 */
package com.baidu.bjf.config;

public interface PlaceholderResolver {
}
