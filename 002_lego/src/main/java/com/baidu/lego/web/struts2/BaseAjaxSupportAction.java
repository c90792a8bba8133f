/*
 * A Struts2 action base that records whether the current request is an Ajax request before running
 * the inherited execute. The flag is then available through isAjax from the AjaxSupport interface.
 */
package com.baidu.lego.web.struts2;

import com.baidu.bjf.web.struts2.BaseActionSupport;
import com.baidu.lego.web.struts2.interceptor.AjaxSupport;
import com.baidu.lego.web.utils.RequestUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * 基础Ajax支持
 */
public abstract class BaseAjaxSupportAction extends BaseActionSupport implements AjaxSupport {
    
    private boolean ajax;
    
    public boolean isAjax() {
        return ajax;
    }
    public void setAjax(boolean isAjax) {
        this.ajax = isAjax;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String execute() throws Exception {
        // checkAjax runs first so the flag is set for this request before super.execute runs.
        checkAjax();
        
        return super.execute();
    }
    
    protected void checkAjax() {
        HttpServletRequest request = ServletActionContext.getRequest();
        // When no servlet request is bound to the current action context, the flag falls back to
        // false.
        if (request != null) {
            setAjax(RequestUtils.isAjaxRequest(request));
        } else {
            setAjax(false);
        }
    }
}
