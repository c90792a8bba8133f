package com.baidu.lego.web.struts2;

import com.baidu.lego.service.DirectVisitService;

/**
 * 直访Bean Rpc
 */
public abstract class DirectServiceVisitAction<D, V> extends DirectVisitAction<D, V> {

    /**
     * These are the only type names that execute(String, String, Object) accepts. Matching is
     * exact and case-sensitive.
     */
    protected static final String SELECT_ACTION = "select";

    protected static final String UPDATE_ACTION = "update";

    protected static final String DELETE_ACTION = "delete";

    protected static final String INSERT_ACTION = "insert";

    private DirectVisitService directVisitService;

    /**
     * 实现接口里面的serialVersionUID
     */
    private static final long serialVersionUID = 8926623189988605292L;

    /**
     * directVisitService must be injected before any execute call, because every method
     * dereferences it directly.
     */
    protected DirectVisitService getDirectVisitService() {
        return this.directVisitService;
    }

    public void setDirectVisitService(DirectVisitService directVisitService) {
        this.directVisitService = directVisitService;
    }

    /**
     * 
     * 执行Service
     * 
     * @param componentName bean 名字
     * @param serviceName 方法名
     * @param varargs 参数
     * @return 执行结果
     */
    @SuppressWarnings("unchecked")
    protected final <T> T executeService(String componentName, String serviceName, Object... varargs) {
        // The cast is unchecked. A wrong T shows up as a ClassCastException where the caller
        // assigns the result, not here.
        return (T) this.directVisitService.executeService(componentName, serviceName, varargs);
    }

    /**
     * 
     * 封装的执行方法
     * 
     * @param type 执行的类型
     * @param id bean的id
     * @param param 相关参数
     * @return 执行结果
     */
    public Object execute(String type, String id, Object param) {
        // Calling equals on the constant means a null type falls through to the exception instead
        // of a NullPointerException.
        if (SELECT_ACTION.equals(type)) {
            return this.directVisitService.query(id, param);
        } else if (UPDATE_ACTION.equals(type)) {
            return this.directVisitService.update(id, param);
        } else if (DELETE_ACTION.equals(type)) {
            return this.directVisitService.delete(id, param);
        } else if (INSERT_ACTION.equals(type)) {
            return this.directVisitService.insert(id, param);
        } else {
            // Any other type, null included, is rejected before the service is touched.
            throw new RuntimeException("Invalid execute type '" + type + "'");
        }
    }

    /**
     * 
     * 执行Service
     * 
     * @param serviceName serviceName
     * @param type service类型
     * @param method 方法
     * @param classes 方法参数
     * @param varargs 参数
     * @return 执行结果
     */
    public Object executeService(String serviceName, Class<?> type, String method,
                    Class<?>[] classes, Object... varargs) {
        return this.directVisitService.executeService(serviceName, type, method, classes, varargs);
    }

    /**
     * 
     * 执行Service
     * 
     * @param service service类型
     * @param method 方法
     * @param varargs 参数
     * @return 执行结果
     */
    public Object executeService(Class<?> service, String method, Object... varargs) {
        return this.directVisitService.executeService(service, method, varargs);
    }
}
