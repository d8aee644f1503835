/*
 * A hand-written bound, mutable property reference to the fragment's reserveDateStr. get and set
 * cast the stored receiver to AnswerAddRootFragment to read or write the property, while name,
 * owner and signature describe it to Kotlin reflection.
 */
package com.allenex.kaoqian.vip.answer.add

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ReserveDateStrPickerReference(fragment: AnswerAddRootFragment) :
        MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AnswerAddRootFragment).reserveDateStr
    }
    /**
     * The value is cast with as String, so passing null or a non-string value throws instead of
     * storing it.
     */
    override fun set(value: Any?) {
        (receiver as AnswerAddRootFragment).reserveDateStr = value as String
    }
    override val name: String get() {
        return "reserveDateStr"
    }
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AnswerAddRootFragment::class.java)
    }
    /**
     * The signature names the JVM getter for the property.
     */
    override fun getSignature(): String {
        return "getReserveDateStr()Ljava/lang/String;"
    }
}
