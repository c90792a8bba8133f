/*
 * Produces Invoker instances by compiling generated source and instantiating it, keeping one
 * invoker per key. createInvoker returns a cached invoker for a known key. Otherwise it gets
 * source from ByteCodeGenerator, compiles it, and calls the (ServiceLookupInfo,
 * ApplicationContext) constructor.
 */
package com.baidu.lego.service.register.bytecode;

import com.baidu.lego.ServiceLookupInfo;
import com.baidu.lego.service.register.AbstractRegisterBook;
import com.baidu.lego.service.register.Invoker;
import com.baidu.lego.utils.compiler.JavassistCompiler;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

public class ByteCodeRegisterBook extends AbstractRegisterBook {

    /**
     * Maps each key to its invoker. A later call with the same key returns the first invoker,
     * whatever info it passes.
     */
    private Map<String, Invoker> cache = new HashMap<String, Invoker>();

    com.baidu.lego.utils.compiler.Compiler compiler = new JavassistCompiler();

    protected Invoker createInvoker(String key, ServiceLookupInfo info,
            ApplicationContext applicationContext) {

        if (cache.containsKey(key)) {
            return cache.get(key);
        }

        ByteCodeGenerator.CodeInfo codeInfo = ByteCodeGenerator.getInvokerImplCode(key, info);

        String code = codeInfo.getCode();
        // Compiling against this class's loader lets the generated code resolve AbstractInvoker
        // and the other imported types.
        Class<?> clz = compiler.compile(code, ByteCodeRegisterBook.class.getClassLoader());

        try {
            Constructor<?> constructor =
                    clz.getConstructor(ServiceLookupInfo.class, ApplicationContext.class);
            Invoker invoker = (Invoker) constructor.newInstance(info, applicationContext);
            cache.put(key, invoker);
            return invoker;
        } catch (Exception e) {
            // On failure nothing is cached, so the next call for this key generates and compiles
            // again.
            throw new RuntimeException("Service Component invoke failed.", e);
        }

    }
}
