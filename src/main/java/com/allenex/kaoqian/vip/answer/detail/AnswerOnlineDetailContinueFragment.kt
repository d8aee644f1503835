/*
 * Edits a follow-up to an online question from the detail screen. Arguments prefill the text and
 * existing image URLs, and whether text came in decides the title and the starting state of the
 * submit button. A text watcher keeps the 500-character limit. Submit passes the new local images
 * and the URL images as separate lists to the presenter's requestContinueAnswer, together with the
 * ids and the isUpdate flag from the arguments. Clicks and visibility changes are also reported to
 * VdsAgent.
 */
package com.allenex.kaoqian.vip.answer.detail

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.allenex.kaoqian.lib.communication.image.ImagePickerView
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.answer.PhotoExampleActivity
import com.allenex.kaoqian.vip.view.EditTextWithScrollView
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.growingio.android.sdk.autoburry.VdsAgent

class AnswerOnlineDetailContinueFragment : BaseAnswerDetailView(), View.OnClickListener {

    override fun getLayoutRes(): Int = R.layout.vip_fragment_answer_online_detail_continue

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImagePickerView>(R.id.picker_answer_online_detail_continue).init(this)
        // The panel is dismissed first, and PhotoExampleActivity is started from the dismiss
        // callback.
        requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_photo_example).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                VipPanelController.Config.getActivity()?.dismissPanel({
                    startActivity(Intent(activity, PhotoExampleActivity::class.java))
                })
            }
        })
        // "content" prefills the text. "images" is loaded into the picker as URL data only when
        // the array is non-empty, so a missing or empty array leaves the picker untouched.
        arguments?.let { bundle ->
            requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_continue_content).setText(bundle.getString("content"))
            val images = bundle.getStringArray("images")
            if (images?.isNotEmpty() == true) {
                requireView().findViewById<ImagePickerView>(R.id.picker_answer_online_detail_continue).setNewUrlData((images.toMutableList()))
            }
        }
        // Prefilled text selects the update title and starts with submit enabled. Without text,
        // the continue title is shown and submit keeps its layout state until the watcher runs.
        if (requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_continue_content).text.toString().isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_submit).isEnabled = true
            requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_title).text = getString(R.string.vip_answer_detail_update)
        } else {
            requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_title).text = getString(R.string.vip_answer_detail_continue)
        }
        requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_continue_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // digit is the number of characters over 500: 512 characters gives 12, which the
                // notice shows while submit is disabled. Any length up to 500, including empty
                // text, hides the notice and enables submit.
                val digit = s.toString().length - 500
                if (digit > 0) {
                    requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_exceeded).visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_exceeded), View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_exceeded).text = String.format(getString(R.string.vip_edt_text_length_exceeded_unit), digit)
                    requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_submit).isEnabled = false
                } else {
                    requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_exceeded).visibility = View.GONE
                    VdsAgent.onSetViewVisibility(requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_exceeded), View.GONE)
                    requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_submit).isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        requireView().findViewById<ImageView>(R.id.tv_answer_online_detail_continue_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_submit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        when (v?.id) {
            // The branches compare against the ids of the views found in the layout, which are
            // simply the back and submit ids.
            requireView().findViewById<ImageView>(R.id.tv_answer_online_detail_continue_back).id -> findNavController().navigateUp()
            requireView().findViewById<TextView>(R.id.tv_answer_online_detail_continue_submit).id -> {
                // Nothing is sent when the fragment has no arguments. A missing memberId or qaId
                // becomes an empty string, and a missing isUpdate reads as false. Local picks and
                // URL images are read from the picker as separate lists.
                arguments?.let { args ->
                    val memberId = args.getString("memberId", "")
                    val qaId = args.getString("qaId", "")
                    val isUpdate = args.getBoolean("isUpdate")

                    presenter.requestContinueAnswer(
                        isUpdate = isUpdate,
                        memberId = memberId, qaId = qaId,
                        pickedImages = requireView().findViewById<ImagePickerView>(R.id.picker_answer_online_detail_continue).getPickedLocalImages(),
                        urlImages = requireView().findViewById<ImagePickerView>(R.id.picker_answer_online_detail_continue).getPickedUrlImages(),
                        content = requireView().findViewById<EditTextWithScrollView>(R.id.edt_answer_online_detail_continue_content).getText().toString()
                    )
                }
            }
        }
    }

    override fun getStatusId(): Int = 0
}
