/*
 * Scope annotation caching marked bindings for each annotated component's whole lifetime.
 */
package com.allenex.kaoqian.phone.dagger.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
