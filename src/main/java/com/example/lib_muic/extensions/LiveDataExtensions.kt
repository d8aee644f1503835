/*
 * Kotlin wrappers for mapping and observing LiveData. The top-level map and observe compile to
 * static methods with the same parameters as the extension forms. The @JvmName annotations give
 * them distinct JVM names so the two forms don't clash.
 */
package com.example.lib_muic.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

/**
 * Unlike the extension form, this mapper may return null.
 */
@JvmName("mapSource")
fun <X, Y> map(source: LiveData<X>, mapFunction: (X) -> Y?): LiveData<Y> =
    Transformations.map(source) { mapFunction(it) }

fun <X, Y> LiveData<X>.map(mapFunction: (X) -> Y): LiveData<Y> =
    Transformations.map(this) { mapFunction(it) }

/** Hands each non-null value to onEmission while the owner is started. */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, onEmission: (T) -> Unit) =
    observe(owner, Observer<T> { if (it != null) onEmission(it) })

@JvmName("observeLiveData")
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, onEmission: (T) -> Unit) =
    liveData.observe(owner, onEmission)
