/*
 * Runs one registered service with a message id and arguments.
 */
package com.baidu.lego.service.register;

public interface Invoker {
    
    <T> T invoke(String id, Object[] args);
    
    
    Class<?> getServiceClass();

}
