/*
 * Shows one learning-history list for a subject, choosing between a course-record fragment and an
 * exam-record fragment by the injected type. onCreate first lets ARouter fill subjectId and type.
 * It then sets up the toolbar with a hint menu and finally adds the matching fragment into
 * learn_history_fl.
 */
package com.allenex.kaoqian.module.course.learnRecord

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.module.course.R
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.view.dialog.Dialog

/**
 * 学习记录,根据 type 显示课程学习记录或做题记录
 */
class LearnHistoryActivity : BaseToolBarActivity() {
    @JvmField
    var subjectId = ""
    @JvmField
    var type = -1
    private val LEARN_RECORD_EXAM = 1//做题记录
    private var LEARN_RECORD_COURSE = 0//课程学习记录

    override fun getLayoutRes(): Int  = R.layout.course_learn_history_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the type check below, because until then subjectId is "" and type
        // is -1.
        ARouter.getInstance().inject(this)
        toolbar.setTitleText("学习记录")
        toolbar.setTitleTextSize(18f)
        toolbar.setTextMenuText("提示")
        toolbar.setTextMenuColor(R.color.text_dark)
        toolbar.setTextMenuSize(14f)
        // Tapping outside does not close the hint dialog, and its confirm button dismisses it.
        toolbar.textMenu.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Dialog.Builder(supportFragmentManager)
                        .setLayoutRes(R.layout.course_learn_history_hint_dialog)
                        .setScreenWidthAspect(0.8f)
                        .setCancelableOutside(false)
                        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .setOnViewClickListener { _, _, dialog ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
            }
        })
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the fragment already added and adding again would stack a second one. A
        // type other than 0 or 1, such as the default -1, adds nothing.
        if (savedInstanceState == null && type == LEARN_RECORD_COURSE){
            supportFragmentManager.beginTransaction().add(R.id.learn_history_fl,LearnHistoryCourseFragment.newInstance(subjectId)).commit()
        }else if (savedInstanceState == null && type == LEARN_RECORD_EXAM){
            supportFragmentManager.beginTransaction().add(R.id.learn_history_fl,LearnHistoryExamFragment.newInstance(subjectId)).commit()
        }
    }

}
