/*
 * Closes the reservation date picker when its cancel view is clicked. This is a no-op if the
 * fragment holds no picker.
 */
package com.allenex.kaoqian.vip.answer.add

import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent

internal class ReserveDatePickerCancelListener(
        private val fragment: AnswerAddRootFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        fragment.reserveDatePicker?.dismiss()
    }
}
