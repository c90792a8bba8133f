/*
 * A runtime field marker; the parser callback resolves such a field to the bean named
 * componentName, with the field's type.
 */
package com.baidu.lego.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface Refer {

	String componentName();

	String version();

}
