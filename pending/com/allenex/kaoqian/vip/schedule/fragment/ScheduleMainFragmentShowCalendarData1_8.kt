/*
 * Binds a ScheduleMainFragment as receiver of a one-argument function that sends each
 * ScheduleListItemBean to bookHandoutStudyProposalDialog; getName, getSignature and getOwner
 * identify that target method and its class for reflection.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class ScheduleMainFragmentShowCalendarData1_8(fragment: ScheduleMainFragment) :
    FunctionReference(1, fragment), Function1<ScheduleListItemBean, Unit> {
    override fun invoke(p1: ScheduleListItemBean) {
        (this.receiver as ScheduleMainFragment).bookHandoutStudyProposalDialog(p1)
    }

    override fun getName(): String {
        return "bookHandoutStudyProposalDialog"
    }

    /**
     * A JVM descriptor: one ScheduleListItemBean in, nothing (V) returned.
     */
    override fun getSignature(): String {
        return "bookHandoutStudyProposalDialog(Lcom/allenex/kaoqian/vip/schedule/bean/ScheduleListItemBean;)V"
    }

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ScheduleMainFragment::class.java)
}
