/*
 * Answers questions about the activity that VipPanelController.Config reports as the top of the
 * stack. Each is* check tests which provider interface that activity implements. Each get*Param
 * returns that provider's parameter bean, or null when the top activity is absent or implements
 * another interface. Every call re-reads the stack top, so the result reflects the moment of the
 * call.
 */
package com.allenex.kaoqian.vip.util

import android.app.Activity
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipCourseParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipEasyLearnExamParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipExamParamProvider
import com.allenex.kaoqian.lib.communication.vip.bean.VipCourseEasyLearnParamBean
import com.allenex.kaoqian.lib.communication.vip.bean.VipCourseParamBean
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamEasyLearnParamBean
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamParamBean
import com.allenex.kaoqian.vip.view.panel.VipPanelController

object VipPageUtils {
    /**
     * An is check on a null activity is false, so with no top activity all four checks return
     * false. One activity may implement several providers, which makes more than one check true at
     * once.
     */
    fun isCourseActivity() =
        VipPanelController.Config.getStackTopActivity() is IVipCourseParamProvider

    fun isCourseEasyLearnActivity() =
        VipPanelController.Config.getStackTopActivity() is IVipCourseEasyLearnParamProvider

    fun isExamActivity() = VipPanelController.Config.getStackTopActivity() is IVipExamParamProvider

    fun isEasyLearnExamActivity()
     = VipPanelController.Config.getStackTopActivity() is IVipEasyLearnExamParamProvider


    fun getCourseParam(): VipCourseParamBean? {
        // The stack top is read once into a local, so the type check and the getter call act on
        // the same activity even if the stack changes in between.
        val activity: Activity? = VipPanelController.Config.getStackTopActivity()
        // The smart cast after the is check lets the provider's getter be called directly.
        return if (activity is IVipCourseParamProvider) activity.getVipCourseParam() else null
    }

    fun getCourseEasyLearnParam(): VipCourseEasyLearnParamBean? {
        val activity: Activity? = VipPanelController.Config.getStackTopActivity()
        return if (activity is IVipCourseEasyLearnParamProvider) activity.getVipCourseEasyLearnParam() else null
    }

    fun getExamParam(): VipExamParamBean? {
        val activity: Activity? = VipPanelController.Config.getStackTopActivity()
        return if (activity is IVipExamParamProvider) activity.getVipExamParam() else null
    }

    fun getExamEasyLearnParam(): VipExamEasyLearnParamBean? {
        val activity: Activity? = VipPanelController.Config.getStackTopActivity()
        // The pattern is the same as the other getters. Only the provider interface and the bean
        // type differ.
        return if (activity is IVipEasyLearnExamParamProvider) activity.getVipExamEasyLearnParam() else null
    }
}
