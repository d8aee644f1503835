/*
 * Exposes the fragment's mListener as a mutable property reference: get reads the listener, set
 * assigns one, and the name, signature and owner overrides describe the property for reflection.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class ScheduleMainFragmentListenerReference(fragment: ScheduleMainFragment) :
    MutablePropertyReference0(fragment) {
    /**
     * Reading the lateinit mListener before setListener has run throws
     * UninitializedPropertyAccessException.
     */
    override fun get(): Any? {
        return (this.receiver as ScheduleMainFragment).mListener
    }

    override val name: String get() = "mListener"

    override fun getSignature(): String = "getMListener()Lkotlin/jvm/functions/Function2;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ScheduleMainFragment::class.java)

    /**
     * A value that is not a Function2, or null, fails the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as ScheduleMainFragment).mListener = value as ((Int, Int) -> Unit)
    }
}
