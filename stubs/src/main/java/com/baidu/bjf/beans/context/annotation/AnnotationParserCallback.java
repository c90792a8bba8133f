/*
 * Stand-in for the outside framework's annotation-parsing callback, which can't be had here: its
 * host asks each callback for the annotations it handles and for the value to set on each field,
 * method or type carrying one.
 */
package com.baidu.bjf.beans.context.annotation;

import com.baidu.bjf.config.PlaceholderResolver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public interface AnnotationParserCallback {

	Object annotationAtField(Annotation annotation, Object bean, String beanName, PropertyValues pv,
			ConfigurableListableBeanFactory factory, Field field) throws BeansException;

	Object annotationAtMethod(Annotation annotation, Object bean, String beanName, PropertyValues pv,
			ConfigurableListableBeanFactory beanFactory, Method method) throws BeansException;

	Object annotationAtType(Annotation annotation, Object bean, String beanName,
			ConfigurableListableBeanFactory beanFactory) throws BeansException;

	Class<? extends Annotation> getMethodFieldAnnotation();

	Class<? extends Annotation> getTypeAnnotation();

	void annotationAtTypeAfterStarted(Annotation annotation, Object bean, String beanName,
			ConfigurableListableBeanFactory factory) throws BeansException;

	void destroy() throws Exception;

	void setPlaceholderResolver(PlaceholderResolver resolver);
}
