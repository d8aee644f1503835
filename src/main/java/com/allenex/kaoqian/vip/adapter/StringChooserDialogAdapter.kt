/*
 * Renders a list of string choices for the answer submit dialog, showing the chosen entry in
 * orange and every other row in black. The choice lives in selectedItem; while it is still null,
 * the first bound item that reports isDefaultSelect becomes the choice, so row binding order
 * decides which default wins.
 */
package com.allenex.kaoqian.vip.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.view.dialog.IStringChooseItem

/**
 *  @description: 答疑提交页 String模式 ChooserDialog  Adapter
 */
class StringChooserDialogAdapter: BaseQuickAdapter<IStringChooseItem, BaseViewHolder>(R.layout.vip_item_answer_subject_dialog) {

  var selectedItem: IStringChooseItem? = null

  override fun convert(helper: BaseViewHolder?, item: IStringChooseItem?) {
    if (helper == null || item == null) return
    val tv = helper.getView<TextView>(R.id.tv_answer_add_subject_dialog_item_content)
    tv.text = item.getText()

    var textColorId = R.color.vip_text_title_black
    if (selectedItem == null) {
      if (item.isDefaultSelect()) {
        selectedItem = item
        textColorId = R.color.vip_text_theme_orange
      }
    } else {
      selectedItem?.run {
        // Rows match the selection by getItemId, not by object identity, so an equal id on a
        // different instance is still highlighted.
        if (selectedItem!!.getItemId() == item.getItemId()) {
          textColorId = R.color.vip_text_theme_orange
        }
      }
    }
    tv.setTextColor(ContextCompat.getColor(tv.context, textColorId))
  }
}
