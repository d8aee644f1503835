/*
 * A bound, mutable property reference to the fragment's reserveDateStr that matches
 * ReserveDateStrPickerReference member for member. The receiver is cast to AnswerAddRootFragment
 * on every get and set.
 */
package com.allenex.kaoqian.vip.answer.add

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ReserveDateStrReference(fragment: AnswerAddRootFragment) :
        MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AnswerAddRootFragment).reserveDateStr
    }
    /**
     * The cast with as String throws on null or non-string input, so only strings can be written
     * through this reference.
     */
    override fun set(value: Any?) {
        (receiver as AnswerAddRootFragment).reserveDateStr = value as String
    }
    override val name: String get() {
        return "reserveDateStr"
    }
    /**
     * The owner is the Kotlin class of AnswerAddRootFragment, built through Reflection for
     * reflective lookups.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AnswerAddRootFragment::class.java)
    }
    override fun getSignature(): String {
        return "getReserveDateStr()Ljava/lang/String;"
    }
}
