/*
 * Scope annotation for bindings cached once per component instance it marks.
 */
package com.allenex.kaoqian.phone.dagger.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
