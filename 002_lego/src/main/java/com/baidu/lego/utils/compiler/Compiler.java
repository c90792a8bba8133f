package com.baidu.lego.utils.compiler;

/**
 * Compiler.
 */
public interface Compiler {

    /**
     * Compile java source code.
     * 
     * @param code Java source code
     * @param classLoader class loader used to define the compiled class
     * @return Compiled class
     */
    Class<?> compile(String code, ClassLoader classLoader);

}
