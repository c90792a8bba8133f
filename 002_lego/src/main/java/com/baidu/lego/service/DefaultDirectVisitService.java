/*
 * Gives direct access to data and to services. The four data methods each run one MyBatis mapped
 * statement in a new auto-commit session that is closed afterwards. The executeService overloads
 * either call a method found by reflection on a Spring bean or pass the call to MessageExecuteBus.
 * setSqlSessionFactory must have run before any data method, and Spring's setApplicationContext
 * before either reflective overload, or those calls fail with NullPointerException.
 */
package com.baidu.lego.service;

import com.baidu.lego.MessageExecuteBus;

import java.lang.reflect.Method;
import java.util.function.Function;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.ReflectionUtils;

/**
 * Runs statements through MyBatis (the statement is a mapped statement id), and services through
 * the message bus or the application context's beans.
 */
public class DefaultDirectVisitService implements DirectVisitService, ApplicationContextAware {

    private SqlSessionFactory sqlSessionFactory;

    private ApplicationContext applicationContext;

    public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
        this.sqlSessionFactory = sqlSessionFactory;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public Object query(String statement, Object parameter) {
        // Returns the List from selectList, typed as Object.
        return inSession(session -> session.selectList(statement, parameter));
    }

    @Override
    public Object delete(String statement, Object parameter) {
        // delete, update and insert return MyBatis's count of affected rows, boxed as an Integer.
        return inSession(session -> session.delete(statement, parameter));
    }

    @Override
    public Object update(String statement, Object parameter) {
        return inSession(session -> session.update(statement, parameter));
    }

    @Override
    public Object insert(String statement, Object parameter) {
        return inSession(session -> session.insert(statement, parameter));
    }

    /**
     * Runs one piece of work in its own auto-committing session.
     */
    private Object inSession(Function<SqlSession, Object> work) {
        // openSession(true) turns on auto-commit, so each statement is committed as it runs and
        // nothing here calls commit.
        SqlSession session = sqlSessionFactory.openSession(true);
        try {
            return work.apply(session);
        } finally {
            // Closing in finally frees the session even when the statement throws, and the
            // exception still reaches the caller.
            session.close();
        }
    }

    @Override
    public Object executeService(String componentName, Class<?> type, String methodName, Class<?>[] parameterTypes,
            Object... parameter) {
        // The bean is looked up by both name and type, so a bean with that name but an unrelated
        // type makes getBean fail.
        Object bean = applicationContext.getBean(componentName, type);
        // findMethod needs the exact parameter types and also searches superclasses.
        Method method = ReflectionUtils.findMethod(type, methodName, parameterTypes);
        if (method == null) {
            throw new IllegalArgumentException("No method '" + methodName + "' on " + type.getName());
        }
        // invokeMethod rethrows a checked exception from the target as an unchecked one.
        return ReflectionUtils.invokeMethod(method, bean, parameter);
    }

    @Override
    public Object executeService(Class<?> type, String methodName, Object... parameter) {
        Object bean = applicationContext.getBean(type);
        // Only public methods are considered, and the first one with this name and argument count
        // is used. With overloads of the same arity, the choice follows the order of getMethods,
        // which is unspecified. For example, "find" with two arguments calls the first public
        // two-parameter find, whatever its parameter types.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == parameter.length) {
                return ReflectionUtils.invokeMethod(method, bean, parameter);
            }
        }
        throw new IllegalArgumentException("No method '" + methodName + "' taking " + parameter.length
                + " arguments on " + type.getName());
    }

    @Override
    public <T> T executeService(String componentName, String serviceName, Object[] args) {
        // Passes the call straight to the bus, so this overload needs neither the session factory
        // nor the application context.
        return MessageExecuteBus.<T> invoke(componentName, serviceName, args);
    }
}
