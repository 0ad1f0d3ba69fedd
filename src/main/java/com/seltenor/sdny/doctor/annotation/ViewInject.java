/*
 * Marks a field with a single int value, retained at runtime so code can read it through
 * reflection.
 */
package com.seltenor.sdny.doctor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/******
 * 通过注解添加View
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
