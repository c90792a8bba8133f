package com.baidu.lego.web.struts2;

import com.baidu.bjf.web.struts2.validator.ObjectValidationVisitor;
import com.baidu.bjf.web.struts2.validator.ValidationTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.log4j.Logger;

/**
 * 通用访问Action
 * 
 * 1.对每次请求开始checkAjax
 * 2.对每次调用作了分层的实现合理拆分功能
 * 
 * @param <D> 请求参数类型
 * @param <V> service返回类型
 */
public abstract class DirectVisitAction<D, V> extends BaseAjaxSupportAction implements ObjectValidationVisitor {
    
    /**
     * Every exception from the parse, execute and wrap steps is logged here, even when
     * onCatchException handles it.
     */
    private static final Logger LOGGER = Logger.getLogger(DirectVisitAction.class);
    
    /**
     * These names are passed as ValidationTarget method names in validate. Subclasses change them
     * through getValidationMethod and getBaseValidMethod.
     */
    public static final String DEFAULT_VALID_METHOD = "doValidate";
    
    /**
     * 内置校验方法名字
     */
    public static final String BASE_VALID_METHOD = "internalValidator";
    
    /**
     * 实现接口里面的serialVersionUID
     */
    private static final long serialVersionUID = 8926623189988605292L;
    
    // 通用流程
    //
    // 0.定义 getAsReqParam 来确定请求参数, 定义 setAsDataResult 作为返回器
    // 1.校验输入 validParam / doValidate(D), 校验失败返回 input
    // 2.D doParseParam(D) 二次处理原始请求Bean
    // 3.V doExecuteService(D) 执行业务和实现
    // 4.doWrapResult(V) 封装结果后交给 setAsDataResult
    // 5.最后,允许自定义下一步 afterExecute
    //
    
    /**
     * 获取实际的请求参数
     * 
     * @return 实际参数
     * 
     */
    public abstract Object getAsReqParam();
    
    /**
     * 封装返回Action使用,便于Template获取参数
     * 
     * @param object DO对象
     * 
     */
    public abstract void setAsDataResult(Object object);
    
    /**
     * Controller流程 <p/>
     * 1.校验输入 validParam D#doValidate(D) <p/>
     * 2.二次处理原始请求Bean D doParseParam(D) <p/>
     * 3.执行业务和实现 V doExecuteService(D) <p/>
     * 4.封装结果 doWrapResult(V) <p/>
     * 5: 下一步
     * 
     * @return 校验失败时返回 <code>input</code>, 否则返回 afterExecute 的结果
     * 
     */
    @SuppressWarnings("unchecked")
    @Override
    public String execute() {
        // This execute does not call super.execute, so checkAjax must be repeated here or the ajax
        // flag would never be set.
        checkAjax();
        
        // Unchecked cast. A mismatch with D only appears where a subclass uses d as its real type.
        D d = (D) getAsReqParam();
        
        // Validation runs outside the try, so an exception from doValidate is not passed to
        // onCatchException.
        boolean success = validParam(d);
        if (!success) {
            // Field errors for this result were already added by validParam.
            return "input";
        }
        
        // An exception in any of these steps skips setAsDataResult, so no result object is set.
        try {
            d = doParseParam(d);
            
            V v = doExecuteService(d);
            
            Object o = doWrapResult(v);
            setAsDataResult(o);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            
            // When the handler returns true, flow still reaches afterExecute("success") even
            // though no result was set.
            if (!onCatchException(e)) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        
        return afterExecute("success");
    }
    
    /**
     * 下一步 <p/>
     * 
     * 默认直接返回传入的结果名字
     * 
     * @param optionResultName 默认返回的结果
     * @return 返回的结果名字
     */
    protected String afterExecute(String optionResultName) {
        return optionResultName;
    }
    
    /**
     * 1.1 针对某个特定的Exception 进行处理
     * 
     * 如果未处理,Action将爆炸出去
     * 
     * @param e 执行的异常
     * @return 如果 {@code true} 异常被处理
     */
    protected boolean onCatchException(Exception e) {
        return false;
    }
    
    /**
     * 2 Wrap 返回参数,然后给到EL 或者Template
     * 
     * @param v 执行service的数据,或者 D数据
     * @return 最终数据
     */
    @SuppressWarnings("unchecked")
    protected Object doWrapResult(V v) {
        return v;
    }
    
    /**
     * 3.1 封装原参数解析:用于请求参数的二次处理或者clean
     * 
     * @param d 参数
     * @return 参数
     */
    protected D doParseParam(D d) {
        return d;
    }
    
    /**
     * 3.2 实现:执行业务
     * 
     * @param d 执行参数
     * @return Service的执行结果
     */
    protected V doExecuteService(D d) {
        // Without an override this returns null, so null reaches doWrapResult and setAsDataResult.
        return null;
    }
    
    /**
     * 3.3 校验参数
     * 
     * @param d 请求参数
     * @return 校验提示
     */
    protected Map<String, String> doValidate(D d) {
        // A null or empty map means the parameter is valid.
        return null;
    }

    /**
     * <p>
     * 由于Action可能部分只是某一个参数的包装（比如数组),所以可能validation对象为getAsReqParam().get(0),而不是 直接getAsReqParam()
     * </p>
     * 
     * <b>注意</b>: 需要根据实际的Action去判断自己实现
     * 
     * @param target 原始对象
     * @return 实际用于校验的对象
     */
    protected Object getValidationTarget(Object target) {
        return target;
    }
    
    @Override
    public List<ValidationTarget> validate(Object target, String actionName) {
        // Both targets use the same object from getValidationTarget, and the custom method is
        // listed before the base one.
        List<ValidationTarget> validations = new ArrayList<ValidationTarget>(2);
        
        Object obj = getValidationTarget(target);
        
        // 用户自定义validate方法
        validations.add(new ValidationTarget(obj, getValidationMethod()));
        // 基础的validate方法
        validations.add(new ValidationTarget(obj, getBaseValidMethod()));
        
        return validations;
    }
    
    /**
     * 获取自定义校验方法名字
     * 
     * @return <code>DEFAULT_VALID_METHOD</code>
     */
    protected String getValidationMethod() {
        return DEFAULT_VALID_METHOD;
    }
    
    /**
     * 获取内置校验方法名字
     * 
     * @return <code>BASE_VALID_METHOD</code>
     */
    protected String getBaseValidMethod() {
        return BASE_VALID_METHOD;
    }
    
    /**
     * 校验输入,参数
     * 
     * @param d 请求参数
     * @return <code>true</code>校验通过 <code>false</code>校验失败.
     */
    @SuppressWarnings("unchecked")
    protected boolean validParam(D d) {
        Map<String, String> result = this.doValidate(d);
        
        if (MapUtils.isEmpty(result)) {
            return true;
        }
        
        for (Iterator<Map.Entry<String, String>> iter = result.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> next = iter.next();
            // Every entry becomes a field error keyed by field name, and all of them are added
            // before returning false.
            addFieldError(next.getKey(), next.getValue());
        }
        
        return false;
    }
}
