/*
 * Shows the learning-method choices as a single-selection list with an explanatory footer, and
 * moves the selection once the server accepts a change. The presenter loads the rows in
 * onViewCreated. Binding a row records it in positionTag if it is selected and wires a click that
 * asks the presenter to submit. Success comes back through submitSuccess, which moves the checked
 * flag and rebinds both rows. Pull-to-refresh is turned off through needRefresh.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.method

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnMethodBean
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment

/**
 * 学习方式 Fragment
 **/
class SettingsLearnMethodFragment : AbstractSimpleNoPageFragment<SettingsLearnMethodBean.ListBean, SettingsLearnMethodPresenter<SettingsLearnMethodBean.ListBean>>()
        , SettingsLearnMethodView<SettingsLearnMethodBean.ListBean> {

    /**
     * Adapter position of the selected row; it stays 0 if no bound row is selected and is
     * reassigned only when convertItem binds a selected item.
     */
    var positionTag: Int = 0  //标记当前选中的position

    companion object {
        fun newInstance(): SettingsLearnMethodFragment {
            return SettingsLearnMethodFragment()
        }
    }

    /**
     * positionTag is not reassigned here; convertItem sets it again when the newly selected row is
     * bound after the change notification.
     */
    override fun submitSuccess(position: Int) {
        showToast("修改成功")
        //取消已有的选择
        (data[positionTag] as SettingsLearnMethodBean.ListBean).isSelect = false

        //选中
        (data[position] as SettingsLearnMethodBean.ListBean).isSelect = true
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
        textView.text = "说明：\n1.基础阶段可以选择按照科目顺序先学完一科再学另外一科\n2.初级考种在巩固阶段之后将切换为一起学\n3.中级、注会考种在基础阶段之后将切换为一起学\n4.“一起学”，第1个学习日学习科目A，第2个学习日学习科目B…以此类推"
        // px12 holds 16dp converted to pixels, applied as padding on all four sides.
        val px12 = SizeUtils.dp2px(16F)
        textView.setPadding(px12, px12, px12, px12)
        textView.textSize = 11F
        textView.setLineSpacing(SizeUtils.dp2px(6F).toFloat(), 1F)
        mAdapter.addFooterView(textView)
    }

    override fun createPresenter(): SettingsLearnMethodPresenter<SettingsLearnMethodBean.ListBean> {
        return SettingsLearnMethodPresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.easy_learn_settings_choose_item
    }

    override fun convertItem(helper: BaseViewHolder, item: SettingsLearnMethodBean.ListBean) {
        helper.setText(R.id.tv_choose_name, item.subjectName)
        val imageView = helper.getView<ImageView>(R.id.iv_choose_state)
        imageView.isSelected = item.isSelect

        //记录页面加载时就选中的ITEM
        if (item.isSelect) {
            positionTag = helper.layoutPosition
        }
        helper.getView<View>(R.id.ll_choose).setOnClickListener {
            // Tapping the row that is already selected sends nothing; any other row submits its
            // subjectId, which is -1 for the appended 一起学 row.
            if (positionTag != helper.layoutPosition) {
                presenter.submitLearnMethod(helper.layoutPosition, item.subjectId)
            }
        }
    }

    override fun needRefresh(): Boolean {
        return false
    }
}
