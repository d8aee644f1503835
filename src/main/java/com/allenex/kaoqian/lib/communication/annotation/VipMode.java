/*
 * Runtime-retained annotation placed on types that tags a class with a Mode value, None by
 * default, so code can read it by reflection.
 */
package com.allenex.kaoqian.lib.communication.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 说明 : VipMode注解类
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface VipMode {
    Mode mode() default Mode.None;

    enum Mode{
        //配置方式
        Course,
        Exam,
        Normal,
        None;
    }
}
