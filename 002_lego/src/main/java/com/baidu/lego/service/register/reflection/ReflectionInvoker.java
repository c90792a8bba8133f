/*
 * Calls a service method through reflection on every invocation. For a Spring AOP proxy, doInvoke
 * resolves the most specific method on the bean's class once and stores it on the
 * ServiceLookupInfo for reuse. A method taking a single Message receives a DefaultMessage built
 * from id and args; otherwise args is passed as the argument array.
 */
package com.baidu.lego.service.register.reflection;

import com.baidu.lego.DefaultMessage;
import com.baidu.lego.Message;
import com.baidu.lego.ServiceLookupInfo;
import com.baidu.lego.service.register.AbstractInvoker;

import java.lang.reflect.Method;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;

public class ReflectionInvoker extends AbstractInvoker {

    public ReflectionInvoker(ServiceLookupInfo info, ApplicationContext context) {
        super(info, context);
    }

    /**
     * Creates a new invoker on each call, with no caching.
     */
    public static final ReflectionInvoker getInvoker(ServiceLookupInfo info,
            ApplicationContext context) {
        return new ReflectionInvoker(info, context);
    }

    @SuppressWarnings("unchecked")
    protected <T> T doInvoke(String id, Object bean, ServiceLookupInfo info,
            ApplicationContext context, Method invoker, Object[] args) {

        Method m = invoker;

        boolean aopProxy = AopUtils.isAopProxy(bean);

        // The resolved proxy method is written into info, which is shared state: every later call
        // with this info reuses it without checking the bean again.
        if (aopProxy) {
            if (info.getProxyMethod() == null) {
                m = AopUtils.getMostSpecificMethod(invoker, bean.getClass());
                info.setProxyMethod(m);
            } else {
                m = info.getProxyMethod();
            }
        }

        Class<?>[] parameterTypes = m.getParameterTypes();

        if (parameterTypes != null && parameterTypes.length == 1
                && Message.class.isAssignableFrom(parameterTypes[0])) {
            DefaultMessage message = DefaultMessage.build(id, args, null);
            try {
                return (T) m.invoke(bean, message);
            } catch (Exception e) {
                throw new RuntimeException("Invoke component service failed.", e);
            }
        } else {
            try {
                // args must match the parameter list in count and types, or Method.invoke throws.
                // That failure, like one thrown by the method itself, is wrapped in a
                // RuntimeException.
                return (T) m.invoke(bean, args);
            } catch (Exception e) {
                throw new RuntimeException("Invoke component service failed.", e);
            }
        }
    }
}
