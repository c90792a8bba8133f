/*
 * Answers ajax requests by looking up validation data for the "url" request parameter through
 * ValidationUtils, wrapping it in a status-0 JSON envelope and writing it to the response, while
 * non-ajax requests pass down the filter chain untouched. The ValidationUtils instance is created
 * in initFilterBean, which has to run before doFilter can serve a request.
 */
package com.baidu.lego.web.validator.filter;

import com.baidu.lego.web.utils.HttpResponseUtils;
import com.baidu.lego.web.utils.RequestUtils;
import com.baidu.lego.web.validator.ValidationUtils;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.filter.GenericFilterBean;

/**
 * 把grid config里配置的检验规则转换成json对象
 *
 */
public class ValidatorJsonGeneratorFilter extends GenericFilterBean {


    private static final String PARAM_URL = "url";

    private ValidationUtils validationUtils;

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // Ajax requests are answered here and are not passed on, so later filters and the servlet
        // never see them.
        if (!RequestUtils.isAjaxRequest(httpRequest)) {
            //非ajax请求，略过
            chain.doFilter(request, response);
            return;
        }
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        String url = httpRequest.getParameter(PARAM_URL);

        String result = null;
        // A missing or blank url still yields a data value, ValidationUtils.BLANK_JSON, so the
        // envelope is never left empty.
        if (StringUtils.isBlank(url)) {
            result = ValidationUtils.BLANK_JSON;
        } else {
            result = validationUtils.getLegoStyleValidateData(url);
        }
        result = this.wrapEjson(result);

        //输出到页面
        try {
            HttpResponseUtils.writeString(httpResponse, result);
        } catch (Exception e) {
            // Write failures are rethrown as ServletException with the cause kept, so the
            // container handles them like other filter errors.
            throw new ServletException(e.getMessage(), e);
        }
    }




    /**
     * 包装为ejson
     * (成功返回: {"status":0,"data":{}})
     */
    private String wrapEjson(String result) {
        // The result is concatenated without escaping, so it must already be JSON text; a null
        // result produces "data":null.
        return "{\"status\":0,\"data\":" + result + "}";
    }


    @Override
    protected void initFilterBean() throws ServletException {
        // GenericFilterBean calls this during filter init, so the field is set before any doFilter
        // call.
        validationUtils = new ValidationUtils();
    }
}
