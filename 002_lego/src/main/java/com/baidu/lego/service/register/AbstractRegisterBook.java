/*
 * A base registry that maps 'component!service' keys to invokers built by a subclass. Spring must
 * inject the application context and then call afterPropertiesSet, which creates the map; register
 * and lookup fail on the null map before that. A duplicate key is rejected at registration.
 */
package com.baidu.lego.service.register;

import com.baidu.lego.ServiceLookupInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.Assert;

public abstract class AbstractRegisterBook implements RegisterBook, InitializingBean, ApplicationContextAware {

    private Map<String, Invoker> serviceLookupMap;

    private ApplicationContext applicationContext;

    /**
     * @return the serviceLookupMap
     */
    protected Map<String, Invoker> getServiceLookupMap() {
        return serviceLookupMap;
    }

    @Override
    public Set<String> getRegisteredServices() {
        // Returns a copy of the keys, so callers cannot change the registry through the returned
        // set.
        return new HashSet<String>(serviceLookupMap.keySet());
    }

    /**
     * @return the applicationContext
     */
    protected ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Invoker lookup(String componentName, String serviceName) {
        // Uses the same key format that registration uses: component 'proj.conv' and service
        // 'convert' give 'proj.conv!convert'.
        String key = componentName + RegisterBook.METHOD_SPLITOR + serviceName;
        return serviceLookupMap.get(key);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        this.applicationContext = applicationContext;
    }

    public void afterPropertiesSet() throws Exception {
        Assert.notNull(applicationContext, "Property 'applicationContext' is null");
        // Running this again replaces the map and drops every registration.
        serviceLookupMap = new HashMap<String, Invoker>();
    }

    @Override
    public void register(String key, ServiceLookupInfo info) {
        // A duplicate key throws before createInvoker runs, and the message names both the new
        // service class and the existing one.
        if (serviceLookupMap.containsKey(key)) {
            throw new ComponentExistException(info.getServiceClass(), info.getServiceName(), info.getName(), serviceLookupMap.get(key)
                    .getServiceClass());
        }
        Invoker invoker = createInvoker(key, info, applicationContext);
        serviceLookupMap.put(key, invoker);
    }

    protected abstract Invoker createInvoker(String key, ServiceLookupInfo info, ApplicationContext applicationContext);

}
