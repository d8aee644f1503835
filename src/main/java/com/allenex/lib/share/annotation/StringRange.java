/*
 * Meta-annotation that lists the accepted strings for another annotation's value; runtime
 * retention lets code read the allowed range by reflection, and SharePlatform carries it with the
 * five platform names.
 */
package com.allenex.lib.share.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * [字符串参数范围注解]
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface StringRange {
    String[] range();
}
