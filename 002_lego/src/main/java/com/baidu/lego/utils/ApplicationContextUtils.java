/*
 * Holds one static ApplicationContext for lookup anywhere. setContext ignores null, so an earlier
 * context is kept.
 */
package com.baidu.lego.utils;

import org.springframework.context.ApplicationContext;

public class ApplicationContextUtils {
    private static ApplicationContext context;

    public static void setContext(ApplicationContext context) {
        if (context != null) {
            ApplicationContextUtils.context = context;
        }
    }

    public static ApplicationContext getContext() {
        return context;
    }

}
