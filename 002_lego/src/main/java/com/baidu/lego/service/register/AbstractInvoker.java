/*
 * A base invoker that ties one registered service entry to its Spring context. On each call it
 * fetches the bean by the entry's name, takes the stored method, logs at debug level, and passes
 * both, with the message id and args, to the subclass's doInvoke.
 */
package com.baidu.lego.service.register;

import com.baidu.lego.ServiceLookupInfo;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

public abstract class AbstractInvoker implements Invoker {

    private final static Logger LOGGER = Logger.getLogger(AbstractInvoker.class);

    protected final ServiceLookupInfo info;

    protected final ApplicationContext context;

    /**
     * @param info
     * @param context
     */
    public AbstractInvoker(ServiceLookupInfo info, ApplicationContext context) {
        this.info = info;
        this.context = context;
    }

    /**
     * @param id
     * @param bean
     * @param info
     * @param context
     * @param invoker
     * @param args
     * @return
     */
    protected abstract <T> T doInvoke(String id, Object bean, ServiceLookupInfo info, ApplicationContext context, Method invoker,
            Object[] args);

    @Override
    public <T> T invoke(String id, Object[] args) {
        String beanName = info.getName();
        // The bean is fetched on every call rather than kept, so a prototype-scoped bean gives a
        // new instance each time; getBean throws if the name is unknown.
        Object bean = context.getBean(beanName);
        Method invoker = info.getInvoker();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Do invoke  [id:" + id + ", componentName:" + info.getComponentName() + ", serviceName:" + info.getServiceName() + "]==>["
                    + bean.getClass().getName() + "." + invoker.getName() + "]");
        }
        return doInvoke(id, bean, info, context, invoker, args);
    }

    @Override
    public Class<?> getServiceClass() {
        return info.getServiceClass();
    }

}
