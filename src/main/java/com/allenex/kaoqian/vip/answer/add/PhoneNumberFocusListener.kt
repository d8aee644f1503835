/*
 * When the phone number field loses focus, this checks the number. If it fails
 * RegexUtils.isPhoneNumber, it shows a toast and reveals the number error view on the phone page.
 */
package com.allenex.kaoqian.vip.answer.add

import android.view.View
import android.widget.EditText

import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.base.utils.RegexUtils
import com.allenex.lib.view.pager.lazy.LazyViewPager
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 手机号输入失去焦点检测
 * 在电话答疑页且面板显示时，手机号码没有输入正确，提示输入的手机号不正确
 */
internal class PhoneNumberFocusListener(
        private val view: View,
        private val fragment: AnswerAddRootFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        VdsAgent.onFocusChange(this, v, hasFocus)
        if (!hasFocus) {
            // fragment.view!! throws if the fragment's view has already been destroyed when focus
            // leaves the field.
            val pager = fragment.view!!.findViewById<LazyViewPager>(R.id.vp_answer_add_root)
            // It acts only when the pager shows page 1, the fragment is resumed, and the panel
            // activity exists and is shown. Otherwise leaving the field is ignored.
            if (pager.currentItem == 1 && fragment.isResumed) {
                VipPanelController.getActivity()?.takeIf { it.isShown() }?.let {
                    // The number is read from the view passed to the constructor, while the error
                    // view is looked up in fragment.viewPhone.
                    val forecast = view.findViewById<EditText>(R.id.edt_answer_phone_add_number)
                    if (!RegexUtils.isPhoneNumber(forecast.text)) {
                        fragment.showToast(fragment.getString(R.string.vip_answer_add_reserve_phone_empty))
                        val numberView = fragment.viewPhone.findViewById<View>(R.id.view_answer_phone_add_number)
                        numberView.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(numberView, View.VISIBLE)
                    }
                }
            }
        }
    }

}
