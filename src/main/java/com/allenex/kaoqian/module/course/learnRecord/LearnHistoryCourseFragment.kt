/*
 * Lists a subject's course learning records page by page and shows an expiry notice when any row
 * is tapped. newInstance stores subjectId in the arguments, and onViewCreated reads it back and
 * asks the presenter to load. The presenter reads subjectId from this fragment when it builds each
 * page request. convertItem binds each record into the shared row layout, and onRetryClick reloads
 * through the same presenter call.
 */
package com.allenex.kaoqian.module.course.learnRecord

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.course.R
import com.allenex.kaoqian.module.course.data.CourseLearnRecordBean
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.view.dialog.Dialog

/**
 * 课程学习记录
 */
class LearnHistoryCourseFragment : AbstractSimplePageFragment<CourseLearnRecordBean.RecordListBean, LearnHistoryCoursePresenter>() {
    /**
     * Read by LearnHistoryCoursePresenter; it is set in onViewCreated before the first getData,
     * and reading it earlier throws.
     */
    lateinit var subjectId: String
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on the fragment being built through newInstance, which always sets this argument.
        subjectId = arguments!!.getString("subjectId")
        presenter.getData()
    }

    override fun createPresenter(): LearnHistoryCoursePresenter  = LearnHistoryCoursePresenter()

    override fun getItemLayoutResId(): Int  = R.layout.course_fragment_learn_record_course_item

    override fun convertItem(helper: BaseViewHolder, item: CourseLearnRecordBean.RecordListBean?) {
        helper.setText(R.id.learn_record_item_time, item!!.createDate)
        // Order and name are joined by one space, so lectureOrder 3 and lectureName Intro give "3
        // Intro".
        helper.setText(R.id.learn_record_item_title, "${item.lectureOrder} ${item.lectureName}")
        // In this adapter library setGone(id, true) makes the view visible, so the chapter line
        // shows only when chapterName is non-empty.
        if (!TextUtils.isEmpty(item.chapterName)) {
            helper.setText(R.id.learn_record_item_chapter, item.chapterName)
            helper.setGone(R.id.learn_record_item_chapter, true)
        } else {
            helper.setGone(R.id.learn_record_item_chapter, false)
        }
        helper.setText(R.id.learn_record_item_name, item.courseName)
        // Both extra sections of the shared row layout stay hidden for course records.
        helper.getView<View>(R.id.learn_record_item_line).visibility = View.GONE
        helper.getView<View>(R.id.learn_record_item_layout).visibility = View.GONE
        // Every row opens the same expiry dialog, and the item's data is not used.
        helper.itemView.setOnClickListener {
            showDialog()
        }
    }

    private fun showDialog(){
        Dialog.Builder(activity?.supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.8f)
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
        fun newInstance(subjectId: String): LearnHistoryCourseFragment {
            val fragment = LearnHistoryCourseFragment()
            val bundle = Bundle()
            bundle.putString("subjectId", subjectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
