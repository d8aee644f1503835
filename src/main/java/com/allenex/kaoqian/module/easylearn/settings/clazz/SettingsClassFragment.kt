/*
 * Shows a list of switch options and marks the selected row. Data is loaded once through the
 * presenter after the view is created. Binding each row records the selected row's position in
 * positionTag. Tapping any other row asks the presenter to submit that row's needDivision. When
 * the presenter reports success, the old and new rows swap their selected flags, and only those
 * two rows are redrawn.
 */
package com.allenex.kaoqian.module.easylearn.settings.clazz

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.SettingsClassSwitchBean
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment

class SettingsClassFragment : AbstractSimpleNoPageFragment<SettingsClassSwitchBean.ListBean,
        SettingsClassPresenter<SettingsClassSwitchBean.ListBean>>(), SettingsClassView<SettingsClassSwitchBean.ListBean> {

    companion object {
        fun newInstance(): SettingsClassFragment {
            return SettingsClassFragment()
        }
    }

    // Layout position of the currently selected item, -1 if none
    var positionTag = -1

    /**
     * Clears the flag on the previous row, which is skipped while positionTag is -1, then sets the
     * flag on the tapped row and refreshes only those rows. positionTag itself changes when the
     * tapped row is rebound with isSelect true.
     */
    override fun submitSuccess(position: Int) {
        showToast("修改成功")
        if (positionTag >= 0) data[positionTag].isSelect = false
        data[position].isSelect = true
        if (positionTag >= 0) mAdapter.notifyItemRangeChanged(positionTag, 1)
        mAdapter.notifyItemRangeChanged(position, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getData()
    }

    override fun needRefresh(): Boolean {
        return false
    }

    override fun createPresenter(): SettingsClassPresenter<SettingsClassSwitchBean.ListBean> = SettingsClassPresenter()

    override fun getItemLayoutResId(): Int = R.layout.easy_learn_settings_choose_item

    override fun convertItem(helper: BaseViewHolder, item: SettingsClassSwitchBean.ListBean) {
        helper.setText(R.id.tv_choose_name, item.name)

        val stateIv = helper.getView<ImageView>(R.id.iv_choose_state)
        stateIv.isSelected = item.isSelect
        if (item.isSelect) {
            // Binding is where positionTag learns the selected row, both after the first load and
            // after submitSuccess triggers a rebind.
            positionTag = helper.layoutPosition
        }

        helper.getView<View>(R.id.ll_choose).setOnClickListener {
            // Tapping the already selected row sends nothing. layoutPosition is read at click
            // time, so it matches the row's current position.
            if (positionTag != helper.layoutPosition) {
                presenter.submitLearnMethod(helper.layoutPosition, item.needDivision)
            }
        }
    }
}
