/*
 * Lists teachers in the switch-teacher picker. Each time a row binds, it reads the layout
 * manager's first visible position and colours the row just below it red and every other row grey.
 * Rows are recoloured only when convert runs again, which the scroll listener triggers with a full
 * refresh.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean

class SwitchTeacherAdapter(
    private val linearLayoutManager: LinearLayoutManager,
    private val binder: SwitchTeacherDialogBinder,
    layoutResId: Int,
    data: MutableList<CourseLectureTeacherListBean.TeacherListBean>
) : BaseQuickAdapter<CourseLectureTeacherListBean.TeacherListBean, BaseViewHolder>(
    layoutResId,
    data
) {
    override fun convert(helper: BaseViewHolder, item: CourseLectureTeacherListBean.TeacherListBean) {
        // 第一个可见Item的下一项高亮显示
        linearLayoutManager.findFirstVisibleItemPosition().let {
            if (helper.layoutPosition == it + 1) {
                helper.setTextColor(R.id.easy_learn_switch_teacher_name, Color.parseColor("#FF402A"))
            } else {
                helper.setTextColor(R.id.easy_learn_switch_teacher_name, Color.parseColor("#848A92"))
            }
        }
        helper.getView<TextView>(R.id.easy_learn_switch_teacher_name).text =
            if (item.isOptional) {
                item.teacherName
            } else {
                // A teacher who is not optional gets the "（不可选）" suffix. A non-optional entry with
                // an empty name shows empty text, with no suffix.
                if (!TextUtils.isEmpty(item.teacherName)) "${item.teacherName}（不可选）" else ""
            }
    }
}
