package com.baidu.lego.service.register;

import com.baidu.lego.ServiceLookupInfo;

import java.util.Set;

public interface RegisterBook {
    
    /**
     * Separates component and service in keys, as in 'p.c!s'. The char and String forms must stay
     * equal.
     */
    static final char METHOD_SPLITOR_CHAR = '!';

    static final String METHOD_SPLITOR = "!";

    /**
     * @param componentName
     * @param methodName
     * @return
     */
    Invoker lookup(String componentName, String methodName);

    /**
     * {@link #lookup(String, String)} 的key组成列表
     * @return the registeredServices
     */
    Set<String> getRegisteredServices();

    /**
     * key must be componentName + '!' + serviceName, or lookup will not find it.
     */
    void register(String key, ServiceLookupInfo info);

}
