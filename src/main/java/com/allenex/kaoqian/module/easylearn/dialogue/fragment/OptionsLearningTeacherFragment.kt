/*
 * Lets the user pick one teacher from a RecyclerView of image items parsed from the JSON "data"
 * argument, then confirm the choice or play that teacher's trial video. onCreate flags the first
 * optional item as selected. The adapter's bind step copies whichever item is flagged into
 * selectedItem, and both buttons act on that field. Tapping a non-optional item opens a purchase
 * dialog instead of selecting it.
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
import com.growingio.android.sdk.autoburry.VdsAgent

import io.reactivex.functions.Consumer

class OptionsLearningTeacherFragment : BaseFragment() {
    /**
     * Parsed teachers shared by onCreate and the adapter; their isSelected flags are changed in
     * place.
     */
    private lateinit var data: List<DialogueOptionBean2>
    private var listener: AnswerSelectedListener? = null
    /**
     * Updated during binding, not on click, so it follows the flags after each rebind. While it is
     * null, both buttons do nothing.
     */
    private var selectedItem: DialogueOptionBean2? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialogue_options_teacher_inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("data")?.apply {
            data = JSON.parseArray(this, DialogueOptionBean2::class.java)
            if (data.isNullOrEmpty()) return
            // Preselect the first optional teacher
            data.forEach {
                if (it.isOptional) {
                    it.isSelected = true
                    // Leaves the whole apply block at the first match, so at most one item starts
                    // selected, and none does if no item is optional.
                    return@apply
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_teacher_select).addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(10f), 0, 0, 0))
        requireView().findViewById<RecyclerView>(R.id.rv_teacher_select).adapter = object : BaseQuickAdapter<DialogueOptionBean2, BaseViewHolder>(R.layout.dialogue_options_teacher_item, data) {
            override fun convert(helper: BaseViewHolder, item: DialogueOptionBean2) {
                val ivOption = helper.getView<ImageView>(R.id.iv_option)
                ILFactory.getLoader().loadCorner(ivOption, item.picUrl, SizeUtils.dp2px(8f))
                ivOption.isSelected = item.isSelected
                // Binding is what moves selectedItem, e.g. after notifyDataSetChanged below.
                if (item.isSelected) selectedItem = item
                ivOption.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Reports the click to the GrowingIO SDK before handling it.
                        VdsAgent.onClick(this,v);
                        // Tapping the item that is already selected does nothing.
                        if (item != selectedItem) {
                            if (item.isOptional) {
                                selectedItem?.apply { isSelected = false }
                                // The tapped item was unselected, so the toggle sets it true. The
                                // rebind then points selectedItem at it.
                                item.apply { isSelected = !isSelected }
                                notifyDataSetChanged()
                                requireView().findViewById<RecyclerView>(R.id.rv_teacher_select)?.smoothScrollToPosition(helper.layoutPosition)
                            } else {
                                // The purchase dialog receives this item's purchaseLink.
                                fragmentManager?.apply { GoAndBuyDialogUtil.showDialog(this, item.purchaseLink) }
                            }
                        }
                    }
                })
            }
        }
        requireView().findViewById<TextView>(R.id.tv_option_positive).apply {
            text = "确定"
            RxUtils.clicksNotRepeat(this, 2L, Consumer {
                // Allows one tap per 2 seconds and sends the selected teacher's
                // subjectPlanConfigurationExtendId and name; offline only a toast is shown.
                if (NetworkUtils.isConnected()) selectedItem?.apply { listener?.onAnswerSelected(subjectPlanConfigurationExtendId.toString(), teacherName, null) } else showToast("您还没有连接网络")
            })
        }
        requireView().findViewById<TextView>(R.id.tv_option_negative).apply {
            text = "试听"
            // Trial playback allows one tap per second and needs a selected teacher.
            RxUtils.clicksNotRepeat(this, 1L, Consumer {
                selectedItem?.apply {
                    if (videoUrl.isNullOrEmpty()) {
                        showToast("该老师未配置试听课程")
                        // Without a video URL, a toast is shown and the handler ends.
                        return@Consumer
                    }
                    // The URL is wrapped as a one-element JSON array string, e.g. v becomes ["v"];
                    // offline, the network error string is shown.
                    if (NetworkUtils.isConnected()) Router.goToSimplePlayerActivity("[\"$videoUrl\"]", "") else showToast(getString(R.string.network_toast_error_message))
                }
            })
        }
    }

    override fun onDestroyView() {
        // After this, a late confirm tap no longer reaches the listener.
        listener?.apply {
            listener = null
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * The JSON travels in arguments, while the listener is assigned directly to the field.
         */
        fun instance(data: String, listener: AnswerSelectedListener) = OptionsLearningTeacherFragment().apply {
            arguments = Bundle().apply {
                putString("data", data)
            }
            this.listener = listener
        }
    }
}
