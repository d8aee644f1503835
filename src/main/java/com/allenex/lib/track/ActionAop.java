package com.allenex.lib.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click callback (for example {@code View.OnClickListener.onClick}) whose execution is
 * woven through {@link ActionAspect}. It carries no values; it is kept in the class file and at
 * run time so the weaver and reflection can both see it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionAop {
}
