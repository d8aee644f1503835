/*
 * Lists each subject with its chosen teacher and lets the user switch the teacher in a bottom
 * dialog. The presenter loads the rows when the view is created. A row click flags one option in
 * that subject's switchList and opens the dialog. Confirming sends the choice through the
 * presenter, which calls submitSettingsSuccess to patch that row in place. Selection lives in the
 * isSelected flags of the shared DialogueOptionBean2 objects, so it carries over between openings
 * of the same row's dialog.
 */
package com.allenex.kaoqian.module.easylearn.settings.teacher

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean2
import com.allenex.kaoqian.module.easylearn.bean.SettingSwitchTeachersBean
import com.allenex.kaoqian.module.easylearn.util.GoAndBuyDialogUtil
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.recycler.SpaceItemDecoration
import com.alibaba.fastjson.JSON

class SettingsSwitchTeachersFragment :
    AbstractSimpleNoPageFragment<SettingSwitchTeachersBean.ListBean, SettingsSwitchTeachersPresenter<SettingSwitchTeachersBean.ListBean>>(),
    SettingsSwitchTeachersView<SettingSwitchTeachersBean.ListBean> {

    companion object {
        fun newInstance() = SettingsSwitchTeachersFragment()
    }

    /**
     * Starts the load once the view exists; rows arrive through the list base class.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getData()
    }

    override fun createPresenter() = SettingsSwitchTeachersPresenter<SettingSwitchTeachersBean.ListBean>()

    override fun getItemLayoutResId() = R.layout.easy_learn_settings_switch_teachers_item

    /**
     * Binds one subject row and sets a click handler that computes the preselected option before
     * the dialog opens.
     */
    override fun convertItem(helper: com.chad.library.adapter.base.BaseViewHolder, item: SettingSwitchTeachersBean.ListBean) {
        helper.setText(R.id.tv_settings_switch_teachers_subject, item.subjectName)
        helper.setText(
            R.id.tv_settings_switch_teachers_name,
            if (item.teacherName.isNullOrEmpty()) "未选择" else item.teacherName
        )
        helper.getView<View>(R.id.ll_switch_teachers).setOnClickListener {
            // Rows that don't allow changes only show a toast.
            if (item.isAllowModify) {
                val list = item.switchList
                var selectedBean: DialogueOptionBean2? = null
                // With no teacher yet, all flags are cleared and the first option is preselected;
                // a null list leaves selectedBean null.
                if (TextUtils.isEmpty(item.teacherName)) {
                    list?.let {
                        list.forEach { option -> option.isSelected = false }
                        selectedBean = list.firstOrNull()
                        selectedBean?.isSelected = true
                    }
                } else {
                    list.forEach {
                        // Matches by substring. Option "X老师" matches row name "X", which is the
                        // form confirm stores. If several options match, all stay flagged but the
                        // last becomes selectedBean.
                        it.isSelected = ObjectUtils.isNotEmpty(it.teacherName) && it.teacherName.contains(item.teacherName)
                        if (it.isSelected) selectedBean = it
                    }
                }
                // layoutPosition is captured now and later indexes data in submitSettingsSuccess.
                shoTeacherChooseDialog(selectedBean, helper.layoutPosition, item.subjectId, list)
            } else {
                showToast("还未选择老师不可修改")
            }
        }
    }

    /**
     * 显示修改老师选择窗口
     */
    private fun shoTeacherChooseDialog(selectedBean: DialogueOptionBean2?, position: Int, subjectId: Int, switchList: List<DialogueOptionBean2>) {
        // The dialog's adapter, the trial button and the confirm handler all read and write this
        // one local, so each sees the latest choice.
        var selectedItem = selectedBean
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.dialogue_options_teacher_inflate)
            .setCancelableOutside(true)
            .setScreenWidthAspect(1f)
            .setGravity(Gravity.BOTTOM)
            .setDialogAnimationRes(R.style.layoutReportStyle)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    val rvSubjectList = viewHolder.getView(R.id.rv_teacher_select) as RecyclerView
                    val btnOptionPositive = viewHolder.getView(R.id.tv_option_positive) as TextView
                    val btnOptionNegative = viewHolder.getView(R.id.tv_option_negative) as TextView
                    rvSubjectList.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(10f), 0, 0, 0))
                    // The adapter uses the same option objects as the row, so flag changes made
                    // here remain on the row's switchList.
                    rvSubjectList.adapter = object : BaseQuickAdapter<DialogueOptionBean2, BaseViewHolder>(R.layout.dialogue_options_teacher_item, switchList) {
                        override fun convert(helper: BaseViewHolder, item: DialogueOptionBean2) {
                            val teacherImg = helper.getView(R.id.iv_option) as ImageView
                            ILFactory.getLoader().loadNet(teacherImg, item.picUrl)
                            teacherImg.isSelected = item.isSelected
                            // selectedItem is re-synced from the flags on every bind, including
                            // the rebind after notifyDataSetChanged below.
                            if (item.isSelected) {
                                selectedItem = item
                            }
                            teacherImg.setOnClickListener {
                                // Options that are not optional open the purchase dialog instead
                                // of being selected.
                                if (item.isOptional) {
                                    // Clicking the current choice does nothing; otherwise the
                                    // flags move and the list redraws.
                                    if (item != selectedItem) {
                                        selectedItem?.isSelected = false
                                        item.isSelected = true
                                        notifyDataSetChanged()
                                        rvSubjectList.smoothScrollToPosition(helper.layoutPosition)
                                    }
                                } else {
                                    fragmentManager?.let { fragmentManager ->
                                        GoAndBuyDialogUtil.showDialog(fragmentManager, item.purchaseLink)
                                    }
                                }
                            }
                        }
                    }
                    btnOptionPositive.text = "确定"
                    btnOptionNegative.text = "试听"
                    // The trial button plays the selected option's videoUrl as a one-element JSON
                    // array; nothing happens when no option is selected.
                    RxUtils.clicksNotRepeat(btnOptionNegative, 1L) {
                        selectedItem?.let { item ->
                            if (item.videoUrl.isNullOrEmpty()) {
                                showToast("该老师未配置试听课程")
                            } else {
                                com.allenex.lib.router.Router.goToSimplePlayerActivity(
                                    JSON.toJSONString(listOf(item.videoUrl)), null, null
                                )
                            }
                        }
                    }
                }
            })
            .addOnClickListener(R.id.tv_option_positive)
            .setOnViewClickListener(object : OnViewClickListener {
                // Only tv_option_positive is registered with addOnClickListener, so it is the only
                // id handled here.
                override fun onViewClick(viewHolder: BindViewHolder?, v: View?, tDialog: Dialog?) {
                    when (v?.id) {
                        R.id.tv_option_positive -> {
                            selectedItem?.let {
                                // A trailing "老师" is dropped only for names of at least 3
                                // characters, e.g. "X老师" becomes "X" while a bare "老师" stays. This
                                // edits the shared option bean itself.
                                if (!TextUtils.isEmpty(it.teacherName) && it.teacherName.length >= 3) {
                                    if (it.teacherName.endsWith("老师")) {
                                        it.teacherName = it.teacherName.dropLast(2)
                                    }
                                }
                                // The id is narrowed to Int before it is sent.
                                presenter.submitSettings(position, subjectId, it.subjectPlanConfigurationExtendId.toInt(), it.teacherName)
                            }
                            // The dialog closes even when nothing is selected, and before the
                            // request finishes.
                            tDialog?.dismiss()
                        }
                    }
                }
            })
            .create()
            .show()
    }
    /**
     * Updates the local row instead of reloading; a null name is stored as "".
     */
    override fun submitSettingsSuccess(position: Int, teacherName: String?) {
        showToast("修改成功")
        data[position].teacherName = teacherName ?: ""
        // Redraws only the changed row.
        mAdapter.notifyItemRangeChanged(position, 1)
    }

    override fun needRefresh() = false
}
