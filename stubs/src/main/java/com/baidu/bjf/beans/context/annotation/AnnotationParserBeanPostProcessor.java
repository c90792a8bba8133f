/*
 * Stand-in for the outside framework's annotation-parsing host, which can't be had here: a Spring
 * BeanPostProcessor that, for each bean field carrying a callback's getMethodFieldAnnotation(),
 * sets the value the callback's annotationAtField returns.
 */
package com.baidu.bjf.beans.context.annotation;

import java.lang.annotation.Annotation;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.util.ReflectionUtils;

public class AnnotationParserBeanPostProcessor implements BeanPostProcessor, BeanFactoryAware {

	private List<AnnotationParserCallback> callbacks;

	private ConfigurableListableBeanFactory beanFactory;

	public void setCallbacks(List<AnnotationParserCallback> callbacks) {
		this.callbacks = callbacks;
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = (ConfigurableListableBeanFactory) beanFactory;
	}

	public Object postProcessBeforeInitialization(final Object bean, final String beanName) throws BeansException {
		for (final AnnotationParserCallback callback : callbacks) {
			ReflectionUtils.doWithFields(bean.getClass(), field -> {
				Annotation annotation = field.getAnnotation(callback.getMethodFieldAnnotation());
				Object value = annotation == null ? null
						: callback.annotationAtField(annotation, bean, beanName, null, beanFactory, field);
				if (value != null) {
					ReflectionUtils.makeAccessible(field);
					ReflectionUtils.setField(field, bean, value);
				}
			});
		}
		return bean;
	}
}
