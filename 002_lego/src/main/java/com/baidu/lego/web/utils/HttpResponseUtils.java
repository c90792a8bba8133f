package com.baidu.lego.web.utils;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes answers to an HTTP response.
 */
public final class HttpResponseUtils {

    /**
     * Writes the JSON text as the UTF-8 body of the response.
     */
    public static void writeString(HttpServletResponse response, String json) throws IOException {
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(json);
        response.getWriter().flush();
    }
}
