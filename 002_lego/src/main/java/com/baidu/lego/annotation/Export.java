/*
 * A runtime method marker that names an exported service; that name becomes the part after '!' in
 * the lookup key.
 */
package com.baidu.lego.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface Export {

	String name();

	String author() default "";

	String memo() default "";

}
