/*
 * Runtime-retained marker naming the share platform a builder class targets; its StringRange
 * meta-annotation lists the five allowed strings. Because it is @Inherited, a subclass without its
 * own tag reports its superclass's value through reflection.
 */
package com.allenex.lib.share.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * [注解：标识出哪个平台的参数]
 */

@Inherited
@StringRange(
        range = {
                "QQ",
                "QZone",
                "Wechat",
                "WechatMoments",
                "SinaWeibo"
        }
)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SharePlatform {
    String value();
}
