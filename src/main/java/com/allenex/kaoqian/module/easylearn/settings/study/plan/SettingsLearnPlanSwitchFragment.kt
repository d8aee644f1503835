/*
 * Shows the available study plans as a single-selection list with an explanatory footer, and lets
 * the user switch plans through a confirmation dialog. The presenter loads the list in
 * onViewCreated. Binding a row records it in positionTag if it is selected, and tapping another
 * row opens a dialog whose wording depends on the presenter's allowModify. Only a confirmed dialog
 * while changes are allowed calls the presenter's submit. Its success comes back through
 * submitSuccess, which moves the checked flag and rebinds both rows. Pull-to-refresh is turned
 * off.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.plan

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnPlanBean
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener

/**
 * 切换学习计划 Fragment
 **/
class SettingsLearnPlanSwitchFragment : AbstractSimpleNoPageFragment<SettingsLearnPlanBean.ListBean, SettingsLearnPlanSwitchPresenter<SettingsLearnPlanBean.ListBean>>()
        , SettingsLearnPlanSwitchView<SettingsLearnPlanBean.ListBean> {

    /**
     * Adapter position of the selected plan row; it remains 0 if no bound row is selected.
     */
    var positionTag: Int = 0  //标记当前选中的position

    companion object {
        fun newInstance(): SettingsLearnPlanSwitchFragment {
            return SettingsLearnPlanSwitchFragment()
        }
    }

    /**
     * positionTag is not reassigned here; convertItem sets it when the newly selected row is bound
     * again.
     */
    override fun submitSuccess(position: Int) {
        showToast("修改成功")
        //取消已有的选择
        (data[positionTag] as SettingsLearnPlanBean.ListBean).isSelect = false

        //选中
        (data[position] as SettingsLearnPlanBean.ListBean).isSelect = true
        mAdapter.notifyItemRangeChanged(positionTag, 1)
        mAdapter.notifyItemRangeChanged(position, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getData()
        addFooterView()
    }

    private fun addFooterView() {
        val textView = TextView(context)
        textView.text = "说明：\n精简计划是针对于学习时间不足的学员制定的；相对于完整计划会减少一些分值低、考试概率低的知识点的学习，将更多的时间投入在重要的知识点上，从而最大化的提升学员的过关率。"
        val px12 = SizeUtils.dp2px(16F)
        textView.setPadding(px12, px12, px12, px12)
        textView.textSize = 11F
        textView.setLineSpacing(SizeUtils.dp2px(6F).toFloat(), 1F)
        mAdapter.addFooterView(textView)
    }

    override fun createPresenter(): SettingsLearnPlanSwitchPresenter<SettingsLearnPlanBean.ListBean> {
        return SettingsLearnPlanSwitchPresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.easy_learn_settings_choose_item
    }

    override fun convertItem(helper: BaseViewHolder, item: SettingsLearnPlanBean.ListBean) {
        helper.setText(R.id.tv_choose_name, item.pathTypeName)
        val imageView = helper.getView<ImageView>(R.id.iv_choose_state)
        imageView.isSelected = item.isSelect

        //记录页面加载时就选中的ITEM
        if (item.isSelect) {
            positionTag = helper.layoutPosition
        }
        helper.getView<View>(R.id.ll_choose).setOnClickListener {
            // Tapping the already selected row does nothing; any other row opens the dialog.
            if (positionTag != helper.layoutPosition) {
                Dialog.Builder(childFragmentManager)
                        .setLayoutRes(R.layout.dialog_common3)
                        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                        .setScreenWidthAspect(0.84f)
                        .setOnBindViewListener(object : OnBindViewListener {
                            override fun bindView(holder: BindViewHolder) {
                                // allowModify is read when the dialog binds, so the wording
                                // matches the value from the last load.
                                if (presenter.allowModify) {
                                    holder.setText(R.id.tv_dialog_title, "切换计划后，课表将发生变更，你确定要切换吗？")
                                            .setText(R.id.btn_dialog_confirm, "确定")
                                            .setText(R.id.btn_dialog_cancel, "取消")
                                } else {
                                    // When changes are not allowed the dialog only informs: the
                                    // cancel button is relabelled and the confirm button is passed
                                    // to setGone with false.
                                    holder.setText(R.id.tv_dialog_title, "当前阶段已学完大部分课程，没必要切换计划。")
                                            .setText(R.id.btn_dialog_cancel, "我知道了")
                                            .setGone(R.id.btn_dialog_confirm, false)
                                }
                                // All three buttons route their clicks to onViewClick below; the
                                // content text view is passed to setGone with false in both cases.
                                holder.addOnClickListener(R.id.iv_dialog_close)
                                        .addOnClickListener(R.id.btn_dialog_confirm)
                                        .addOnClickListener(R.id.btn_dialog_cancel)
                                        .setGone(R.id.tv_dialog_content, false)
                            }

                        })
                        .setOnViewClickListener(object : OnViewClickListener {
                            override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                                // allowModify is checked again on confirm, so no submit is sent
                                // for a disallowed change even if the confirm button is shown; the
                                // row's pathTypeId is what gets submitted.
                                if (view.id == R.id.btn_dialog_confirm && presenter.allowModify) {
                                    presenter.submitLearnMethod(helper.layoutPosition, item.pathTypeId)
                                }
                                // Every registered click, including close and cancel, dismisses
                                // the dialog.
                                dialog.dismiss()
                            }
                        })
                        .create().show()
            }
        }
    }

    override fun needRefresh(): Boolean {
        return false
    }
}
