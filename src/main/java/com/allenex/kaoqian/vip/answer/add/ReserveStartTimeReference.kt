/*
 * A bound, mutable property reference to the fragment's reserveStartTime. get and set cast the
 * stored receiver to AnswerAddRootFragment, while name, owner and signature describe it to Kotlin
 * reflection.
 */
package com.allenex.kaoqian.vip.answer.add

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ReserveStartTimeReference(fragment: AnswerAddRootFragment) :
        MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AnswerAddRootFragment).reserveStartTime
    }
    /**
     * The value is cast with as String, so a null or non-string value throws before
     * reserveStartTime changes.
     */
    override fun set(value: Any?) {
        (receiver as AnswerAddRootFragment).reserveStartTime = value as String
    }
    override val name: String get() {
        return "reserveStartTime"
    }
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AnswerAddRootFragment::class.java)
    }
    /**
     * The signature names the JVM getter getReserveStartTime, which returns a String.
     */
    override fun getSignature(): String {
        return "getReserveStartTime()Ljava/lang/String;"
    }
}
