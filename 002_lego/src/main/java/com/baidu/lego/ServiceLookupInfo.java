package com.baidu.lego;

import java.lang.reflect.Method;

/**
 * One exported service: built by Gson from its property value, then completed by the register
 * center. The Method and Class fields are transient, so they stay out of JSON.
 */
public class ServiceLookupInfo {

    /**
     * Bean name of the component, 'project.name'.
     */
    private String name;

    private String projectName;

    private String serviceName;

    private transient Method invoker;

    private transient Method proxyMethod;

    private transient Class<?> serviceClass;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The component name is the bean name given to setName.
     */
    public String getComponentName() {
        return name;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Method getInvoker() {
        return invoker;
    }

    public void setInvoker(Method invoker) {
        this.invoker = invoker;
    }

    public Method getProxyMethod() {
        return proxyMethod;
    }

    public void setProxyMethod(Method proxyMethod) {
        this.proxyMethod = proxyMethod;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }
}
