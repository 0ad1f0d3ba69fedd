/*
 * Marks a field with an int array, so one field can carry several ids, readable at runtime by
 * reflection.
 */
package com.seltenor.sdny.doctor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/******
 * 通过注解添加控件点击事件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XKOnClick {
	int[] value();
}
