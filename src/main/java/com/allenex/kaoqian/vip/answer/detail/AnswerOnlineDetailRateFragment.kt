/*
 * Lets the user rate an answer by picking one of three levels and adding an optional comment, or
 * shows an already submitted rating read-only. The "isPreview" argument chooses the mode when the
 * view is created. In edit mode, the check-change handler and a text watcher together control the
 * submit button. The selected level is kept in rateType and shown by a marker image, not by the
 * checkbox state. Submit sends userId, qaInfoId, rateType and the text to the presenter.
 */
package com.allenex.kaoqian.vip.answer.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController

import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.view.EditTextWithScrollView
import com.lzf.easyfloat.utils.DisplayUtils

class AnswerOnlineDetailRateFragment : BaseAnswerDetailView(),
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    // 1 = high, 2 = normal, 3 = low, -1 = nothing selected
    private var rateType = -1
    /**
     * The limit is compared with the text length in UTF-16 chars. Longer input is not cut off: the
     * overflow count is shown and submit is disabled instead.
     */
    private val maxContentSize = 300

    override fun getLayoutRes() = R.layout.vip_fragment_answer_online_detail_rate

    override fun getStatusId() = 0

    /**
     * Everything here runs only when arguments are present. With null arguments, not even the back
     * button gets a listener. The back listener is set in both modes, while the checkbox, text and
     * submit listeners are set only when isPreview is false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val isPreview = it.getBoolean("isPreview", false)
            requireView().findViewById<ImageView>(R.id.tv_answer_online_detail_rate_back)
                .setOnClickListener(this)
            if (!isPreview) {
                requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit)
                    .setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_high)
                    .setOnCheckedChangeListener(this)
                requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_normal)
                    .setOnCheckedChangeListener(this)
                requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_low)
                    .setOnCheckedChangeListener(this)
                requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content)
                    .addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Example: 312 chars gives exceeded = 12, which is shown through the
                            // format string, and submit is disabled. Exactly 300 chars gives 0 and
                            // takes the else branch.
                            val exceeded = s.toString().length - maxContentSize
                            if (exceeded > 0) {
                                requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_content_exceeded)
                                    .visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_content_exceeded).text =
                                    String.format(
                                        getString(R.string.vip_edt_text_length_exceeded_unit),
                                        exceeded
                                    )
                                requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit).isEnabled =
                                    false
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_content_exceeded).visibility =
                                    View.GONE
                                // Submit is re-enabled only once a level has been picked. Trimming
                                // excess text before choosing a rating therefore leaves it as it
                                // was.
                                if (rateType != -1) {
                                    requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit).isEnabled =
                                        true
                                }
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })
            } else {
                // Bundle.getString with a default returns "" when the key is missing or null, so
                // content is never null here.
                val type = it.getInt("type", -1)
                val content = it.getString("content", "")
                // A missing type means there is nothing to preview, so the screen reports a
                // parameter error and closes.
                if (type != -1) {
                    previewRate(type, content)
                } else {
                    showToast(R.string.vip_param_error)
                    findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * Unchecking events are ignored; only a box becoming checked selects its level. The id
     * matching picks which marker to show and sets rateType to 1, 2 or 3.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // This also unchecks the box that was just tapped. The resulting callbacks arrive with
            // isChecked false and are skipped by the guard, so no box stays checked and each later
            // tap fires a new checked event.
            clearRateChecked()
            when {
                buttonView?.id == requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_high).id -> {
                    requireView().findViewById<ImageView>(R.id.iv_answer_online_detail_rate_high).visibility =
                        View.VISIBLE
                    rateType = 1
                }
                buttonView?.id == requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_normal).id -> {
                    requireView().findViewById<ImageView>(R.id.iv_answer_online_detail_rate_normal).visibility =
                        View.VISIBLE
                    rateType = 2
                }
                buttonView?.id == requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_low).id -> {
                    requireView().findViewById<ImageView>(R.id.iv_answer_online_detail_rate_low).visibility =
                        View.VISIBLE
                    rateType = 3
                }
            }
            // clearRateChecked has just enabled submit, so this recomputes the state from the
            // text. A null text counts as length 0. For example, 301 chars gives 1 > 0 and submit
            // is disabled.
            if ((requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content).text?.length
                    ?: 0) - maxContentSize > 0
            ) {
                requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit).isEnabled =
                    false
            } else {
                requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit).isEnabled =
                    true
            }
        }
    }

    /**
     * Hides all three marker images, unchecks all three boxes and enables submit. Callers must set
     * the final submit state afterwards, as onCheckedChanged and previewRate do.
     */
    private fun clearRateChecked() {
        requireView().findViewById<ImageView>(R.id.iv_answer_online_detail_rate_high).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_answer_online_detail_rate_normal).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_answer_online_detail_rate_low).visibility =
            View.GONE

        requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_high).isChecked =
            false
        requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_normal).isChecked =
            false
        requireView().findViewById<CheckBox>(R.id.chb_answer_online_detail_rate_low).isChecked =
            false
        requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit).isEnabled =
            true
    }

    /**
     * Views are matched by id against fresh lookups. The submit branch sends nothing if arguments
     * are null. userId and qaInfoId default to "" when absent.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == requireView().findViewById<ImageView>(R.id.tv_answer_online_detail_rate_back).id -> {
                findNavController().navigateUp()
            }
            v?.id == requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit).id -> {
                arguments?.also {
                    val userId = it.getString("userId", "")
                    val qaInfoId = it.getString("qaInfoId", "")
                    // rateType and the text are read at click time, so they reflect the latest
                    // selection and edits.
                    presenter.requestSubmitRate(
                        userId,
                        qaInfoId,
                        rateType,
                        requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content).text.toString()
                    )
                }
            }
        }
    }

    // Read-only display of an already submitted rating
    private fun previewRate(type: Int, content: String) {
        // Called here to reset the markers and boxes; the submit button it enables is hidden and
        // disabled again at the end of this method.
        clearRateChecked()
        requireView().findViewById<ConstraintLayout>(R.id.cl_answer_online_detail_rate_high).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_answer_online_detail_rate_normal).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_answer_online_detail_rate_low).visibility =
            View.GONE
        // Only the row for the stored level is shown. A type other than 1, 2 or 3 leaves all three
        // rows hidden.
        when (type) {
            1 -> {
                requireView().findViewById<ConstraintLayout>(R.id.cl_answer_online_detail_rate_high).visibility =
                    View.VISIBLE
            }
            2 -> {
                requireView().findViewById<ConstraintLayout>(R.id.cl_answer_online_detail_rate_normal).visibility =
                    View.VISIBLE
            }
            3 -> {
                requireView().findViewById<ConstraintLayout>(R.id.cl_answer_online_detail_rate_low).visibility =
                    View.VISIBLE
            }
        }
        // Turning off both focus flags keeps the text box from taking input, so the stored comment
        // can be read but not edited.
        requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content).isFocusable =
            false
        requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content).isFocusableInTouchMode =
            false
        requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content).setText(
            content
        )
        // The layout params are changed and assigned back so the view applies the new fixed
        // height, taken from DisplayUtils.dp2px for 265.
        val lp =
            requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content).layoutParams
        lp.height = DisplayUtils.dp2px(requireContext(), 265f)
        requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content).layoutParams =
            lp
        // An empty stored comment hides the text box entirely rather than showing a blank area.
        if (content.isEmpty()) {
            requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_rate_content).visibility =
                View.GONE
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
        requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit).visibility =
            View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_answer_online_detail_rate_submit).isEnabled =
            false
    }
}
