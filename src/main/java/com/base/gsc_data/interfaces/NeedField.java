/*
 * Runtime-retained field annotation, readable by reflection; isNeed has no default, so every use
 * must set it.
 */
package com.base.gsc_data.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记上报必需的字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NeedField {

    int isNeed();
}
