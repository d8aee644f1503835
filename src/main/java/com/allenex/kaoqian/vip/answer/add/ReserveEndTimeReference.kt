/*
 * A bound, mutable property reference to the fragment's reserveEndTime. get and set cast the
 * stored receiver to AnswerAddRootFragment, and name, owner and signature describe the property to
 * Kotlin reflection.
 */
package com.allenex.kaoqian.vip.answer.add

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ReserveEndTimeReference(fragment: AnswerAddRootFragment) :
        MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AnswerAddRootFragment).reserveEndTime
    }
    /**
     * The value is cast with as String, so null or any non-string value throws rather than being
     * assigned.
     */
    override fun set(value: Any?) {
        (receiver as AnswerAddRootFragment).reserveEndTime = value as String
    }
    override val name: String get() {
        return "reserveEndTime"
    }
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AnswerAddRootFragment::class.java)
    }
    /**
     * The signature is the JVM getter descriptor, which returns a String.
     */
    override fun getSignature(): String {
        return "getReserveEndTime()Ljava/lang/String;"
    }
}
