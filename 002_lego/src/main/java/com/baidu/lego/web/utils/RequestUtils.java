/*
 * Marks a request as asynchronous when its X-Requested-With header is exactly XMLHttpRequest. It
 * also keeps a per-thread copy of that answer, so code without access to the request can ask for
 * it between a set call and clear.
 */
package com.baidu.lego.web.utils;

import javax.servlet.http.HttpServletRequest;

/**
 * 判断请求是否为异步请求的工具类,请求以"X-Requested-With : XMLHttpRequest"作为区分的标记.
 *
 */
public final class RequestUtils {

    private static final String AJAX_MARK = "X-Requested-With";

    private static final String AJAX_VALUE = "XMLHttpRequest";

    private static final ThreadLocal<Boolean> IS_AJAX = new ThreadLocal<Boolean>();

    public static boolean isAjaxRequest(HttpServletRequest request) {
        if (request == null) {
            return false;
        }

        String mark = request.getHeader(AJAX_MARK);
        // The match is case-sensitive, and a missing header gives null, which counts as not
        // asynchronous.
        if (AJAX_VALUE.equals(mark)) {
            return true;
        }
        return false;
    }

    public static void setAjaxRequest() {
        IS_AJAX.set(Boolean.TRUE);
    }

    public static void setNoneAjaxRequest() {
        IS_AJAX.set(Boolean.FALSE);
    }

    public static void clear() {
        IS_AJAX.remove();
    }

    public static boolean isAjaxRequest() {
        Boolean ajax = IS_AJAX.get();
        // Null means nothing was set on this thread, or the value was cleared, so the answer
        // defaults to false.
        if (ajax == null) {
            return false;
        } else {
            return ajax.booleanValue();
        }
    }
}
