/*
 * An annotation-parser callback that acts only on Refer fields. For each such field it returns the
 * bean looked up by the annotation's componentName and the field's declared type. Every other hook
 * returns null or does nothing.
 */
package com.baidu.lego.service;

import com.baidu.bjf.beans.context.annotation.AnnotationParserCallback;
import com.baidu.bjf.config.PlaceholderResolver;
import com.baidu.lego.annotation.Refer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class ReferParserCallback implements AnnotationParserCallback {

	@Override
	public Object annotationAtField(Annotation annotation, Object bean, String beanName, PropertyValues pv, ConfigurableListableBeanFactory factory,
			Field field) throws BeansException {
		if (annotation instanceof Refer) {
			Refer refer = (Refer) annotation;
			String lookupName = refer.componentName();
            Class<?> type = field.getType();
            // Spring's getBean by name and type throws if no bean has that name or if the bean
            // does not match the field type; the version attribute plays no part in this lookup.
            return factory.getBean(lookupName, type);
		}
		return null;
	}

	@Override
	public Object annotationAtMethod(Annotation annotation, Object bean, String beanName, PropertyValues pv, ConfigurableListableBeanFactory beanFactory,
			Method method) throws BeansException {
		return null;
	}

	@Override
	public Object annotationAtType(Annotation annotation, Object bean, String beanName, ConfigurableListableBeanFactory beanFactory)
			throws BeansException {
		return null;
	}

	/**
	 * Reports Refer as its field and method annotation, while the type annotation below is null.
	 */
	@Override
	public Class<? extends Annotation> getMethodFieldAnnotation() {
		return Refer.class;
	}

	@Override
	public Class<? extends Annotation> getTypeAnnotation() {
		return null;
	}

	@Override
	public void annotationAtTypeAfterStarted(Annotation annotation, Object bean, String beanName, ConfigurableListableBeanFactory factory)
			throws BeansException {
	}

	@Override
	public void destroy() throws Exception {

	}

	@Override
	public void setPlaceholderResolver(PlaceholderResolver resolver) {

	}

}
