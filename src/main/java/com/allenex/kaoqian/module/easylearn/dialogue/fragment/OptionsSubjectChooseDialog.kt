/*
 * Shows a grid of subjects that the user toggles, then reports the chosen subjects' ids and names
 * to a listener. The subject list arrives as a JSON array in the fragment arguments and is parsed
 * in onCreate, dropping any subject whose subId appears in the optional comma-separated passedId.
 * Whether passedId is null picks one of two modes: with no passedId the user marks passed subjects
 * and may not select every subject; with a passedId the user picks subjects to prepare, and a
 * fourth selection brings a warning. The confirm button builds the result in callback and
 * dismisses the dialog.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean5
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.view.dialog.Dialog
import io.reactivex.functions.Consumer

/**
 * 通过科目 / 备考科目选择弹框
 */
class OptionsSubjectChooseDialog : Dialog() {

    /**
     * Receives the joined result in callback; it is set by instance and cleared in onDestroyView.
     */
    private var listener: AnswerSelectedListener? = null

    private lateinit var data: List<DialogueOptionBean5>

    private var passedId: String? = null

    override fun getLayoutRes(): Int = R.layout.dialogue_options_multiple_choice_inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getString("data")?.let {
            data = JSON.parseArray(it, DialogueOptionBean5::class.java)
        }
        // A null passedId selects the passed-subjects mode checked in the click handlers; an empty
        // string still selects the preparing mode but removes nothing.
        passedId = arguments?.getString("passedId")
        // 已通过的科目不再出现在可选列表中
        if (!passedId.isNullOrEmpty()) {
            // For example, "2,5" removes the subjects whose subId is "2" or "5".
            val ids = passedId!!.split(",")
            data = data.filter { it.subId !in ids }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.tv_option_title).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rv_option).apply {

            (layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = SizeUtils.dp2px(30f)
                bottomMargin = SizeUtils.dp2px(10f)
            }

            // Three equal columns of subject toggles.
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            adapter =
                object : BaseQuickAdapter<DialogueOptionBean5, BaseViewHolder>(
                    R.layout.dialogue_options_learning_multiple_choice_item,
                    data
                ) {
                    override fun convert(helper: BaseViewHolder, item: DialogueOptionBean5) {
                        helper.getView<TextView>(R.id.tv_learn_date).let { textView ->
                            textView.minWidth = SizeUtils.dp2px(80f)
                            textView.text = item.subName
                            textView.isSelected = item.isSelect

                            textView.setOnClickListener {
                                // Counted before this tap toggles the item.
                                val selectCount = data.filter { item -> item.isSelect }.size
                                // In the passed mode this stops the last unselected subject from
                                // being chosen: with 5 subjects and 4 selected, 4 + 1 == 5, so the
                                // tap is refused.
                                if (passedId == null && !item.isSelect && selectCount + 1 == data.size) {
                                    showToast("不可选择全部科目")
                                    return@setOnClickListener
                                }
                                item.isSelect = !item.isSelect
                                textView.isSelected = item.isSelect
                                // Rebinds every row so each view matches its item's isSelect flag.
                                notifyDataSetChanged()
                                // Adds one only when this tap selected the item, e.g. 3 already
                                // selected plus this one gives 4, which triggers the warning
                                // below.
                                val newSelectCount = selectCount + if (item.isSelect) 1 else 0
                                if (passedId != null && item.isSelect && newSelectCount == 4) {
                                    showToast("不建议1年备考3科以上")
                                }
                            }
                        }
                    }
                }
        }

        // Taps are throttled to one every 3 seconds, so a double tap cannot send the result twice.
        RxUtils.clicksNotRepeat(view!!.findViewById<TextView>(R.id.tv_option_positive), 3L,
            Consumer<View> {
                if (!NetworkUtils.isConnected()) {
                    showToast("您还没有连接网络")
                    return@Consumer
                }
                val selectData = data.filter { it.isSelect }
                if (selectData.isNotEmpty()) {
                    callback(selectData)
                } else {
                    // The message names the passed or preparing subjects, depending on the mode.
                    showToast(if (passedId == null) "请选择通过科目" else "请选择备考科目")
                }
            })

    }

    private fun callback(selectData: List<DialogueOptionBean5>) {
        val ids = StringBuilder()
        val names = StringBuilder()
        // The last item gets no separator, so two items give ids "a,b" and names joined with a
        // full-width comma.
        selectData.forEachIndexed { index, dialogueOptionBean5 ->
            if (index == selectData.size - 1) {
                ids.append(dialogueOptionBean5.subId)
                names.append(dialogueOptionBean5.subName)
            } else {
                ids.append(dialogueOptionBean5.subId).append(",")
                names.append(dialogueOptionBean5.subName).append("，")
            }
        }

        // The third argument is always null here.
        listener?.onAnswerSelected(ids.toString(), names.toString(), null)
        dismiss()
    }

    fun showToast(msg: String) {
        ToastUtils.showToast(msg)
    }

    override fun onDestroyView() {
        if (listener != null) listener = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Lets Java callers leave out passedId, which then defaults to null and selects the passed
         * mode.
         */
        @JvmOverloads
        fun instance(
            data: String,
            listener: AnswerSelectedListener,
            passedId: String? = null
        ): OptionsSubjectChooseDialog {
            val dialog = OptionsSubjectChooseDialog()
            Bundle().apply {
                putString("data", data)
                putString("passedId", passedId)
                dialog.arguments = this
                // The listener is held on the dialog instance, not in the arguments bundle.
                dialog.listener = listener
            }
            return dialog
        }
    }
}
