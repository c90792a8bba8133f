/*
 * Supplies reflection-based invokers to AbstractRegisterBook. createInvoker builds a new
 * ReflectionInvoker on every call and passes this book's own application context, not the context
 * argument.
 */
package com.baidu.lego.service.register.reflection;

import com.baidu.lego.ServiceLookupInfo;
import com.baidu.lego.service.register.AbstractRegisterBook;
import com.baidu.lego.service.register.Invoker;

import org.springframework.context.ApplicationContext;

public class ReflectionRegisterBook extends AbstractRegisterBook {

    public ReflectionRegisterBook() {
    }
    
    /**
     * Use this constructor when the context is known at construction time instead of being set
     * later.
     */
    public ReflectionRegisterBook(ApplicationContext applicationContext) {
        this.setApplicationContext(applicationContext);
    }
    
    @Override
    protected Invoker createInvoker(String key, ServiceLookupInfo info, ApplicationContext applicationContext) {
        return ReflectionInvoker.getInvoker(info, this.getApplicationContext());
    }

}
