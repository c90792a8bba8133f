/*
 * A runtime class marker for an exported component. The scanner names its bean project + '.' +
 * name and reads dependency as a comma-separated list of 'component!service' keys.
 */
package com.baidu.lego.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface Exporter {

	String project();

	String name();

	String memo() default "";

	String author() default "";

	String version() default "1.0";

	String url() default "";
	
	// 外部组件依赖列表 eg: 
	// com.baidu.hiiso.app.quick.convert!convert,
	// com.baidu.hiiso.app.quick.condition.wrapper!wrapper
	String dependency() default "";
}
