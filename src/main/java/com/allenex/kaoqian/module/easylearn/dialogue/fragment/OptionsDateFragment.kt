/*
 * Shows a four-column grid of study days parsed from a JSON string argument and lets the user
 * toggle any of them. Selection state lives in each DialogueOptionBean4's isSelect flag, flipped
 * directly by item clicks. The confirm button checks the network, collects the selected beans,
 * joins their ids with "," and their names with "，", and passes both strings to the listener. With
 * no selection it only shows a toast.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean4
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils

/**
 * desc: 日期卡片
 */
class OptionsDateFragment : BaseFragment() {

    /**
     * This must be set from the "data" argument in onCreate before initView reads it. If the
     * argument is missing it stays uninitialized, and accessing it throws.
     */
    private lateinit var data: List<DialogueOptionBean4>
    private var listener: AnswerSelectedListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialogue_options_multiple_choice_inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val options = it.getString("data")
            options?.let {
                // fastjson maps each array element to a bean. These same mutable instances back
                // the adapter and the confirm filter.
                this.data = JSON.parseArray(options, DialogueOptionBean4::class.java)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val tv_option_title: TextView = requireView().findViewById(R.id.tv_option_title)
        tv_option_title.text = "选择学习日期"
        val rv_option: RecyclerView = requireView().findViewById(R.id.rv_option)
        // The grid has four columns and scrolls vertically.
        rv_option.layoutManager = GridLayoutManager(rv_option.context, 4, RecyclerView.VERTICAL, false)
        rv_option.adapter = object : BaseQuickAdapter<DialogueOptionBean4, BaseViewHolder>(
                R.layout.dialogue_options_learning_multiple_choice_item, data) {
            override fun convert(helper: BaseViewHolder, item: DialogueOptionBean4) {
                val tv_learn_date: TextView = helper.getView(R.id.tv_learn_date)
                tv_learn_date.text = item.dayName
                tv_learn_date.isSelected = item.isSelect
                // A click flips the bean flag and the view's selected state together, then rebinds
                // every row so the grid reflects all flags.
                tv_learn_date.setOnClickListener {
                    item.isSelect = !item.isSelect
                    tv_learn_date.isSelected = item.isSelect
                    this.notifyDataSetChanged()
                }
            }
        }
        val tv_option_positive: TextView = requireView().findViewById(R.id.tv_option_positive)
        // The confirm button uses the longer 3L repeat filter, compared with the 1L used on
        // single-tap buttons.
        RxUtils.clicksNotRepeat(tv_option_positive, 3L) {
            // When offline, only a toast appears and nothing reaches the listener.
            if (!NetworkUtils.isConnected()) {
                showToast("您还没有连接网络")
                return@clicksNotRepeat
            }
            // Selected beans come out in list order, not in tap order.
            val filter = data.filter { it.isSelect }
            if (filter.isNotEmpty()) {
                val id = StringBuilder()
                val content = StringBuilder()
                // Separators go between entries only. For example, selected beans (id 1, name A)
                // and (id 3, name B) give "1,3" and "A，B".
                filter.forEachIndexed { index, bean ->
                    if (index == filter.size - 1) {
                        id.append(bean.dayId)
                        content.append(bean.dayName)
                    } else {
                        id.append(bean.dayId).append(",")
                        content.append(bean.dayName).append("，")
                    }
                }
                // Date answers carry no URL, so the third argument is null.
                listener?.onAnswerSelected(id.toString(), content.toString(), null)
            } else {
                showToast("请选择学习日期")
            }
        }
    }

    override fun onDestroyView() {
        if (null != listener) listener = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The raw JSON string is stored as the argument and parsed in onCreate; the listener is
         * kept as a plain field.
         */
        fun instance(data: String, listener: AnswerSelectedListener): OptionsDateFragment {
            val fragment = OptionsDateFragment()
            val bundle = Bundle()
            bundle.putString("data", data)
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }
    }
}
