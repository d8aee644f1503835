/*
 * Lists a subject's exam practice records page by page, reusing the course record row layout, and
 * shows an expiry notice when any row is tapped. newInstance stores subjectId in the arguments,
 * onViewCreated reads it back and asks LearnHistoryExamPresenter to load, and onRetryClick repeats
 * that load. Unlike the course list, rows have no chapter line set here, so that view keeps
 * whatever state the layout gives it.
 */
package com.allenex.kaoqian.module.course.learnRecord

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.course.R
import com.allenex.kaoqian.module.course.data.ExamRecordBean
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.view.dialog.Dialog

/**
 * 习题做题记录
 */
class LearnHistoryExamFragment : AbstractSimplePageFragment<ExamRecordBean.ListBean, LearnHistoryExamPresenter>() {
    /**
     * Set in onViewCreated before the first load; reading it earlier throws.
     */
    lateinit var subjectId: String
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the fragment was created through newInstance, which always puts subjectId in the
        // arguments.
        subjectId = arguments!!.getString("subjectId")
        presenter.getData()
    }

    override fun createPresenter(): LearnHistoryExamPresenter = LearnHistoryExamPresenter()

    override fun getItemLayoutResId(): Int = R.layout.course_fragment_learn_record_course_item

    override fun convertItem(helper: BaseViewHolder, item: ExamRecordBean.ListBean) {
        // startTime goes through TimeUtils.millis2String, so it is treated as milliseconds.
        var startTime = TimeUtils.millis2String(item.startTime)
        helper.setText(R.id.learn_record_item_time, startTime)
        // The title shows the paper name, and the name line shows the paper type name.
        helper.setText(R.id.learn_record_item_title, item.paperName)
        helper.setText(R.id.learn_record_item_name,item.papertypeName)
        helper.getView<View>(R.id.learn_record_item_line).visibility = View.GONE
        helper.getView<View>(R.id.learn_record_item_layout).visibility = View.GONE
        // Every row opens the same expiry dialog regardless of its record.
        helper.itemView.setOnClickListener {
            showDialog()
        }
    }

    private fun showDialog(){
        // Tapping confirm or the close icon dismisses the dialog, and the cancel button is hidden.
        Dialog.Builder(activity?.supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener { holder ->
                    //绑定控件并设置文案
                    holder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title,"内容已过期")
                            .setText(R.id.tv_dialog_content,"请选择其他内容进行学习")
                            .setText(R.id.btn_dialog_confirm,"我知道了")
                            .setVisibility(R.id.btn_dialog_cancel, View.GONE)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                }
                .setOnViewClickListener { _, _, dialog ->
                    //处理点击事件,直接关闭弹窗
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    override fun onRetryClick() {
        super.onRetryClick()
        presenter.getData()
    }

    companion object {
        fun newInstance(subjectId: String): LearnHistoryExamFragment {
            val fragment = LearnHistoryExamFragment()
            val bundle = Bundle()
            bundle.putString("subjectId", subjectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
