/*
 * A contract for statement-based data access (query, delete, update and insert, each with a
 * statement and a parameter), and for running component services either by type and method or by
 * component name and service name.
 */
package com.baidu.lego.service;

public interface DirectVisitService {

    Object query(String statement, Object parameter);
    
    Object delete(String statement, Object parameter);

    Object update(String statement, Object parameter);

    Object insert(String statement, Object parameter);

    Object executeService(String componentName, Class<?> type, String methodName, Class<?>[] parameterTypes, Object... parameter);

    Object executeService(Class<?> type, String methodName, Object... parameter);
    
	/**
	 * @param componentName
	 *            组件名
	 * @param serviceName
	 *            服务名
	 * @param args
	 *            参数列表
	 * @return 调用返回值
	 */
	<T> T executeService(String componentName, String serviceName, Object[] args);

}
