/*
 * Supplies the custom layout hook for the reservation date picker. It wires the layout's confirm
 * and cancel text views to listeners that act on fragment.reserveDatePicker.
 */
package com.allenex.kaoqian.vip.answer.add

import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.listener.CustomListener
import com.allenex.kaoqian.vip.R

internal class ReserveDatePickerCustomLayoutListener(
        private val fragment: AnswerAddRootFragment
) : CustomListener {
    override fun customLayout(view: View) {
        // Both listeners read the picker from the fragment at click time, so the picker must be
        // stored on the fragment before any click.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ReserveDatePickerConfirmListener(fragment))
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(ReserveDatePickerCancelListener(fragment))
    }
}
