/*
 * Holds a ScheduleMainFragment as its receiver and forwards each invoke call, with its single
 * ScheduleListItemBean, to courseExamLiveStudyProposalDialog; the remaining overrides return that
 * method's name, JVM signature and owning class.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class ScheduleMainFragmentShowCalendarData1_4(fragment: ScheduleMainFragment) :
    FunctionReference(1, fragment), Function1<ScheduleListItemBean, Unit> {
    /**
     * The receiver is cast back to ScheduleMainFragment on every call.
     */
    override fun invoke(p1: ScheduleListItemBean) {
        (this.receiver as ScheduleMainFragment).courseExamLiveStudyProposalDialog(p1)
    }

    override fun getName(): String = "courseExamLiveStudyProposalDialog"

    override fun getSignature(): String =
        "courseExamLiveStudyProposalDialog(Lcom/allenex/kaoqian/vip/schedule/bean/ScheduleListItemBean;)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ScheduleMainFragment::class.java)
}
