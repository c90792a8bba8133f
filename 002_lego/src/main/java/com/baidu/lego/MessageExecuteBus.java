/*
 * Runs a registered component service by component name and service name, and binds a message id
 * to the calling thread for the length of each call. The register center comes in through an
 * instance setter but lives in a static field, so that setter must run before any static method is
 * used.
 */
package com.baidu.lego;

import com.baidu.lego.service.register.ComponentRegisterCenter;
import com.baidu.lego.service.register.Invoker;

import java.util.Set;

public class MessageExecuteBus {

	private static ComponentRegisterCenter componentRegisterCenter;

    /**
     * 根据组件名和服务名执行服务
     * 
     * @param componentName
     * @param serviceName
     * @param args
     */
	public static <T> T invoke(String componentName, String serviceName, Object... args) {
        Invoker invoker = componentRegisterCenter.lookup(componentName, serviceName);
		if (invoker == null) {
			throw new RuntimeException("No service found by component name:'" + componentName + "' and service name:'" + serviceName + "'");
		}
		// createMessageId reuses the id already bound to this thread, so nested calls share one
		// id; the finally block then puts back the binding that was there before.
		MessageId id = MessageContext.createMessageId();
		try {
			return invoker.<T> invoke(id.getId(), args);
		} catch (Exception e) {
			throw new RuntimeException("Invoke component service failed.", e);
		} finally {
			id.restoreThreadLocalStatus();
		}
	}

	/**
	 * @return the registered services
	 */
	public static Set<String> getRegisteredServices() {
		return componentRegisterCenter.getRegisteredServices();
	}

	public static boolean containsService(String serviceIdKey) {
		return getRegisteredServices().contains(serviceIdKey);
	}

	public void setComponentRegisterCenter(ComponentRegisterCenter componentRegisterCenter) {
		MessageExecuteBus.componentRegisterCenter = componentRegisterCenter;
	}

}
