/*
 * Shows a three-column grid of subjects parsed from the "data" JSON argument. The user toggles
 * subjects, and a confirm click reports the chosen ids and names to an AnswerSelectedListener. The
 * optional "passedId" argument switches the behaviour. When it is non-empty, subjects whose subId
 * it lists are removed in onCreate. When it is null, the user may not select every subject. When
 * it is non-null, a toast warns on reaching four selections. The listener is set only by instance
 * and is cleared in onDestroyView.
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
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.dialogue_options_multiple_choice_inflate.*

/**
 * 科目选择
 */
class OptionsSubjectChooseFragment : BaseFragment() {

    private var listener: AnswerSelectedListener? = null
    // Assigned in onCreate only when the "data" argument exists, and every later method reads it,
    // so that argument must be supplied.
    private lateinit var data: List<DialogueOptionBean5>
    // Null selects the mode that forbids selecting all subjects; any non-null value, even empty,
    // selects the four-subject warning mode, while only a non-empty value filters the list.
    private var passedId: String? = null

    override fun getLayoutRes() = R.layout.dialogue_options_multiple_choice_inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("data")?.let { data = JSON.parseArray(it, DialogueOptionBean5::class.java) }
        passedId = arguments?.getString("passedId")
        if (!passedId.isNullOrEmpty()) {
            // Example: passedId "3,7" gives ids [3, 7], so subjects with subId 3 or 7 are dropped
            // from data.
            val ids = passedId?.split(",")
            data = data.filter {
                ids?.contains(it.subId) == false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {
        tv_option_title.visibility = View.GONE
        rv_option.run {
            // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
            val params = layoutParams as LinearLayout.LayoutParams
            params.topMargin = SizeUtils.dp2px(30f)
            params.bottomMargin = SizeUtils.dp2px(10f)

            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)

            adapter = object : BaseQuickAdapter<DialogueOptionBean5, BaseViewHolder>(
                R.layout.dialogue_options_learning_multiple_choice_item,
                data
            ) {
                override fun convert(helper: BaseViewHolder, item: DialogueOptionBean5) {
                    helper.getView<TextView>(R.id.tv_learn_date).run {
                        minWidth = SizeUtils.dp2px(80f)
                        text = item.subName
                        isSelected = item.isSelect
                        setOnClickListener {
                            // Counted before the tapped item is toggled, so selectSize reflects
                            // the state prior to this tap.
                            val selectList = data.filter { it.isSelect }
                            var selectSize = selectList.size
                            // Example: 5 subjects with 4 selected; tapping an unselected one would
                            // make 4 + 1 == 5, so the tap is refused and the state is left
                            // unchanged.
                            if (passedId == null && !item.isSelect && selectSize + 1 == data.size) {
                                showToast("不可选择全部科目")
                                return@setOnClickListener
                            }
                            // Mutates the shared bean, so the confirm handler and later rebinds
                            // see the new state; notifyDataSetChanged redraws every cell.
                            item.isSelect = !item.isSelect
                            this.isSelected = item.isSelect
                            notifyDataSetChanged()

                            if (passedId != null) {
                                if (item.isSelect) {
                                    // Adds this tap to the pre-toggle count; the warning fires
                                    // only when the count becomes exactly 4, not on later
                                    // selections.
                                    selectSize += 1
                                    if (selectSize == 4) { //选择四门课  （提示）
                                        showToast("不建议1年备考3科以上")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Confirm handler: it needs a network connection and at least one selected subject before
        // it calls callback.
        RxUtils.clicksNotRepeat(tv_option_positive, 3L, Consumer<View> {
            if (!NetworkUtils.isConnected()) {
                showToast("您还没有连接网络")
                return@Consumer
            }
            val list = data.filter { it.isSelect }
            if (list.isNotEmpty()) {
                callback(list)
            } else
                showToast(if (passedId == null) "请选择通过科目" else "请选择备考科目")
        })
    }


    // Joins ids with ASCII commas and names with full-width commas, with no trailing separator;
    // example: subjects (1, A) and (2, B) give "1,2" and "A，B".
    private fun callback(data: List<DialogueOptionBean5>) {
        val ids = StringBuilder()
        val names = StringBuilder()
        data.forEachIndexed { index, bean ->
            if (index == data.size - 1) {
                ids.append(bean.subId)
                names.append(bean.subName)
            } else {
                ids.append(bean.subId).append(",")
                names.append(bean.subName).append("，")
            }

        }
        listener?.onAnswerSelected(ids.toString(), names.toString(), null)
    }

    override fun onDestroyView() {
        // Drops the listener reference when the view is torn down, so later confirms call nothing.
        listener?.run {listener = null }
        super.onDestroyView()
    }

    companion object {

        /**
         * Leaving passedId null selects the mode that forbids choosing all subjects.
         */
        fun instance(
            data: String,
            listener: AnswerSelectedListener,
            passedId: String? = null
        ): OptionsSubjectChooseFragment {
            val fragment = OptionsSubjectChooseFragment()
            val bundle = Bundle()
            bundle.putString("data", data)
            bundle.putString("passedId", passedId)
            fragment.run {
                arguments = bundle
                this.listener = listener
            }
            return fragment
        }
    }
}
