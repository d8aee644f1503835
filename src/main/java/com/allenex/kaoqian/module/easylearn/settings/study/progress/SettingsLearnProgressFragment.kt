/*
 * Lists one row per subject and lets the user change that subject's learning progress. Tapping a
 * row opens a bottom sheet with a two-column section picker, but only when the row allows changes.
 * Picking an item opens a confirmation dialog, and confirming calls the presenter, whose success
 * callback shows a toast. The data is loaded once the views exist. The dialog and option fields
 * are shared by the sheet's bind, select and dismiss callbacks, and they are cleared when the
 * sheet closes.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.progress

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseViewHolder
import com.contrarywind.view.WheelView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean1
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnProgressBean
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import io.reactivex.functions.Consumer

class SettingsLearnProgressFragment :
        AbstractSimpleNoPageFragment<SettingsLearnProgressBean.ListBean,
                SettingsLearnProgressPresenter<SettingsLearnProgressBean.ListBean>>(),
        SettingsLearnProgressView<SettingsLearnProgressBean.ListBean> {


    companion object {
        fun newInstance(): SettingsLearnProgressFragment {
            return SettingsLearnProgressFragment()
        }
    }

    var dialog: Dialog? = null
    /**
     * Kept as a field so the custom positive button can call returnData on it; it is null whenever
     * no sheet is open.
     */
    internal var option: OptionsPickerView<Any>? = null

    override fun submitSuccess() {
        showToast("修改成功")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is started here, after the views exist.
        presenter.getData()
    }

    override fun createPresenter(): SettingsLearnProgressPresenter<SettingsLearnProgressBean.ListBean> {
        return SettingsLearnProgressPresenter()
    }

    override fun getLayoutRes() = R.layout.easy_learn_settings_learn_progress_fragment

    override fun getItemLayoutResId() = R.layout.easy_learn_settings_check_item

    override fun convertItem(helper: BaseViewHolder, item: SettingsLearnProgressBean.ListBean) {
        helper.setText(R.id.tv_check_name, item.subjectName)
        RxUtils.clicksNotRepeat(helper.getView<View>(R.id.tv_check_name), Consumer {
            // Only the value 1 permits editing; any other value shows the not-allowed toast.
            if (item.allowModify == 1) {
                showLearnProgressDialog(item.subjectId, item.sectionList)
            } else {
                showToast("当前阶段不允许修改")
            }
        })
    }

    override fun needRefresh(): Boolean {
        return false
    }

    private fun showLearnProgressDialog(subjectId: Int, sectionList: List<DialogueOptionBean1>) {

        // Builds the second picker column in step with sectionList, so index options1 picks both a
        // section and its sub-items. A null or empty subList becomes an empty list, so every index
        // has a list: sections A(a1,a2), B(null) give [[a1,a2],[]].
        val list: ArrayList<List<DialogueOptionBean1.SubListBean>> = ArrayList()

        for (bean in sectionList) {
            if (bean.subList.isNullOrEmpty()) {
                list.add(ArrayList())
            } else {
                list.add(bean.subList)
            }
        }

        // The reference is kept so the select listener can close the sheet after choosing.
        dialog = Dialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.easy_learn_settings_progress_dialog)
                .setCancelableOutside(true)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDialogAnimationRes(R.style.layoutReportStyle)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(holder: BindViewHolder) {
                        option = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v ->
                            val subBean = list.getOrNull(options1)?.getOrNull(options2) ?: return@OnOptionsSelectListener
                            // The confirmation dialog opens first, and the sheet is dismissed
                            // right after.
                            progressChangeConfirmDialog(subjectId, subBean.sectionId.toInt())
                            dialog?.dismiss()
                        }).setDecorView(holder.bindView as ViewGroup)
                                .setLayoutRes(R.layout.dialogue_options_progress_inflate, CustomListener { v ->
                                    RxUtils.clicksNotRepeat(v.findViewById(R.id.tv_option_positive), 2, Consumer<View> { option?.returnData() })
                                })
                                .setSelectOptions(0, 0)
                                .setBgColor(-0x1)
                                .setContentTextSize(15)
                                .setDividerColor(-0x10000)
                                .setDividerType(WheelView.DividerType.WRAP)
                                .setTextColorCenter(-0x10000)
                                .setTextColorOut(-0x777778)
                                .isRestoreItem(true)
                                .isCenterLabel(false)
                                .setLabels("", "", "")//设置选中三项的单位
                                .setOutSideColor(Color.TRANSPARENT)
                                .setOutSideCancelable(false)
                                .build()

                        // The non-null assertions hold because option was assigned just above in
                        // this same callback.
                        option!!.setKeyBackCancelable(false)//系统返回键监听屏蔽掉
                        option!!.setDialogOutSideCancelable()
                        // The sections form the first column and a copy of the parallel sub-lists
                        // forms the second.
                        option!!.setPicker(sectionList, list.toList())
                        option!!.show()
                    }
                }).setOnDismissListener(DialogInterface.OnDismissListener {
                    // Dialog已经关闭
                    if (option != null) option = null
                    // Clearing both on dismiss means each tap builds a fresh dialog and picker.
                    if (dialog != null) dialog = null
                }).create().show()
    }

    /**
     * Only the confirm button submits; the close and cancel buttons just close the dialog.
     */
    internal fun progressChangeConfirmDialog(subjectId: Int, sectionId: Int) {

        Dialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        viewHolder.setText(R.id.tv_dialog_title, "更改学习进度后将导致课程表发生变化，你确定要更改吗？")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setVisibility(R.id.iv_dialog_close, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "取消")
                                .setText(R.id.btn_dialog_confirm, "确定")
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        if (view.id == R.id.btn_dialog_confirm) {
                            // The presenter method is named submitLearnMethod but sends the
                            // subject and section for the progress change.
                            presenter.submitLearnMethod(subjectId, sectionId)
                        }
                        // Runs for each registered button, so confirm submits first and then
                        // closes like the others.
                        dialog.dismissAllowingStateLoss()
                    }
                })
                .create().show()
    }
}
