package com.baidu.lego.service.register;

/**
 * <b>功能: </b>同名组件已经存在 <br>
 */
public class ComponentExistException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param c
     * @param serviceName
     * @param componentName
     * @param exist
     */
    public ComponentExistException(Class<?> c, String serviceName, String componentName, Class<?> exist) {
        // c is the class being registered and exist is the class already holding the key. Neither
        // may be null.
        super("Register Component '" + c.getName() + "' failed due to component already exsit. service name["+serviceName+"] component name["+componentName+"] on '" + exist.getName() + "'");
    }

}
