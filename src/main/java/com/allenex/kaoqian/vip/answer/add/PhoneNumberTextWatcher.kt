/*
 * Re-validates the phone number after every edit. It hides the error view when the text matches
 * RegexUtils.isPhoneNumber and shows it otherwise. The other two TextWatcher callbacks are left
 * empty.
 */
package com.allenex.kaoqian.vip.answer.add

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.allenex.kaoqian.vip.R
import com.allenex.lib.base.utils.RegexUtils
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 监听手机号码输入变化
 * 提示手机号输入不正确
 */
class PhoneNumberTextWatcher(
        private val view: View,
        private val fragment: AnswerAddRootFragment
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // A null editable becomes the text "null" through toString and is checked like any other
        // input.
        if (RegexUtils.isPhoneNumber(editable.toString())) {
            val numberView = view.findViewById<View>(R.id.view_answer_phone_add_number)
            numberView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(numberView, View.GONE)
        } else {
            // Hiding uses the view given to the constructor, but showing uses fragment.viewPhone.
            // Both look up the same id.
            val numberView = fragment.viewPhone.findViewById<View>(R.id.view_answer_phone_add_number)
            numberView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(numberView, View.VISIBLE)
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

}
