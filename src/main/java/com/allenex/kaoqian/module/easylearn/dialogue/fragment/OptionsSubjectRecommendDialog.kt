/*
 * Shows a dialog that loads the page at the URL passed as "data" into an embedded
 * OrdinaryWebViewFragment. It waits for the page to invoke the "preparationPlanRecommend" handler
 * with a JSON object. When both its "ids" and "names" are non-empty, they go to the listener and
 * the dialog dismisses itself. The listener is set only by instance and is cleared in
 * onDestroyView.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.webview.OrdinaryWebViewFragment
import kotlinx.android.synthetic.main.active_subjects_recommend_dialog.view.*

/**
 * 科目推荐
 */
class OptionsSubjectRecommendDialog : Dialog() {

    private var listener: AnswerSelectedListener? = null
    private var url: String? = ""
    private lateinit var fragment: OrdinaryWebViewFragment

    override fun getLayoutRes() = R.layout.active_subjects_recommend_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to an empty string when the argument is absent.
        url = arguments?.getString("data", "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }


    private fun initView(view: View) {
        view.iv_close.setOnClickListener { dismiss() }
        fragment = OrdinaryWebViewFragment.newInstance(url ?: "")
        // The handler parses the payload's string form as a JSON object; if ids or names are empty
        // or missing, nothing is reported and the dialog stays open.
        fragment.registerHandler("preparationPlanRecommend") { data, _ ->
            val result: JSONObject = JSONObject.parseObject(data.toString())
            val subIds = result.getString("ids")
            val subNames = result.getString("names")
            if (!subIds.isNullOrEmpty() && !subNames.isNullOrEmpty()) {
                listener?.onAnswerSelected(subIds, subNames, null)
                dismiss()
            }
        }
        // Uses the child fragment manager, so the web fragment is hosted inside this dialog's own
        // container.
        childFragmentManager.beginTransaction().replace(R.id.fl_subjects_recommend, fragment).commit()
    }



    override fun onDestroyView() {
        listener?.run {listener = null }
        super.onDestroyView()
    }


    companion object {

        /**
         * The data string is the page URL, not JSON.
         */
        fun instance(data: String, listener: AnswerSelectedListener): OptionsSubjectRecommendDialog {
            val dialog = OptionsSubjectRecommendDialog()
            val bundle = Bundle()
            bundle.putString("data", data)
            dialog.run {
                arguments = bundle
                this.listener = listener
            }
            return dialog
        }
    }
}
