/*
 * Shows a horizontal list of teacher options parsed from a JSON argument, lets the user pick one,
 * and either reports the pick or plays that teacher's trial video. instance puts the JSON in the
 * arguments and keeps the listener in a field, onCreate parses the list and marks the first
 * optional teacher, and initView binds the list and both buttons. The selection lives in each
 * bean's isSelected flag, and selectedItem is refreshed whenever a selected row is bound. Teachers
 * that are not optional open a purchase dialog instead of becoming selected.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean2
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.kaoqian.module.easylearn.util.GoAndBuyDialogUtil
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.recycler.SpaceItemDecoration
import io.reactivex.functions.Consumer

class OptionsTeacherFragment : BaseFragment() {

    /**
     * Set only in onCreate, when the arguments carry a data string (instance always supplies one);
     * initView reads it, so it must be filled before the view is built.
     */
    private lateinit var data:List<DialogueOptionBean2>
    private var listener: AnswerSelectedListener? = null
    /**
     * Written during binding in convert, not in the click handler; it stays null until a selected
     * row is bound, so it is null when no teacher is optional.
     */
    internal var selectedItem:DialogueOptionBean2? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialogue_options_teacher_inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("data")?.let {item ->
            val list = JSON.parseArray(item,DialogueOptionBean2::class.java)
            // Preselect the first optional teacher
            if (list.isNotEmpty()) {
                for (bean in list) {
                    if (bean.isOptional) {
                        bean.isSelected = true
                        break
                    }
                }
            }
            data = list
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_teacher_select).addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(10f),0,0,0))
        requireView().findViewById<RecyclerView>(R.id.rv_teacher_select).adapter = object :
            BaseQuickAdapter<DialogueOptionBean2, BaseViewHolder>(
                R.layout.dialogue_options_teacher_item,
                data
            ) {
            override fun convert(helper: BaseViewHolder, item: DialogueOptionBean2) {
                val cover = helper.getView<ImageView>(R.id.iv_option)
                ILFactory.getLoader().loadCorner(cover, item.picUrl,SizeUtils.dp2px(8f))
                cover.isSelected = item.isSelected
                if (item.isSelected){
                    selectedItem = item
                }
                cover.setOnClickListener {
                    // Example: A is selected and B is optional; clicking B clears A and sets B,
                    // and the full rebind makes convert store B as selectedItem. Clicking the row
                    // that is already selected does nothing, so the selection cannot be turned
                    // off.
                    if (item != selectedItem){
                        if (item.isOptional){
                            selectedItem?.isSelected = false
                            item.isSelected = !item.isSelected
                            notifyDataSetChanged()
                            requireView().findViewById<RecyclerView>(R.id.rv_teacher_select)?.smoothScrollToPosition(helper.layoutPosition)
                        }else{
                            // A teacher that is not optional is never selected; when the fragment
                            // manager is null the click has no effect.
                            val fragmentManager = fragmentManager
                            if (fragmentManager != null) {
                                GoAndBuyDialogUtil.showDialog(fragmentManager,item.purchaseLink)
                            }
                        }
                    }
                }
            }

        }
        requireView().findViewById<TextView>(R.id.tv_option_positive).let{
            it.text = "确定"
            // Clicks are throttled by RxUtils.clicksNotRepeat. A confirm sends the extend id as
            // the answer id, the teacher name as content and a null action, and only while
            // connected and with a teacher selected.
            RxUtils.clicksNotRepeat(
                it,
                2,
                Consumer {
                    if (NetworkUtils.isConnected()) {
                        selectedItem?.let { item ->
                            listener?.onAnswerSelected(
                                item.subjectPlanConfigurationExtendId.toString(),
                                item.teacherName,
                                null
                            )
                        }
                    }else{
                        showToast("您还没有连接网络")
                    }
                })
        }

        requireView().findViewById<TextView>(R.id.tv_option_negative).let{
            it.text = "试听"
            RxUtils.clicksNotRepeat(
                it,
                1,
                Consumer {
                    // With no selection the click is ignored. The URL is wrapped into a
                    // one-element JSON array string, e.g. ["u"], and the player gets an empty
                    // string as its second argument.
                    selectedItem?.let {item ->
                        if (item.videoUrl.isNullOrEmpty()) {
                            showToast("该老师未配置试听课程")
                        }else {
                            if (NetworkUtils.isConnected()) {
                                Router.goToSimplePlayerActivity(
                                        "[\"${item.videoUrl}\"]", ""
                                )
                            } else {
                                showToast(getString(R.string.network_toast_error_message))
                            }
                        }
                    }

                })
        }
    }

    override fun onDestroyView() {
        // instance is the only place the listener is set, so after this it stays null and later
        // confirms reach no listener.
        if (listener != null) listener = null
        super.onDestroyView()
    }

    companion object {
        fun instance(data: String, listener: AnswerSelectedListener): OptionsTeacherFragment {
            val fragment = OptionsTeacherFragment()
            val bundle = Bundle()
            bundle.putString("data", data)
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }
    }
}
