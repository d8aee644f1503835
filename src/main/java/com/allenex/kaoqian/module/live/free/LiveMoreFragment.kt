/*
 * Loads a live channel's ad goods once when the fragment is created and shows them as a list of
 * rounded images, or an empty view when none come back. newInstance puts the channel id in the
 * arguments, and onCreate reads it back before it starts the request. getData sends the Action,
 * ChannelId and Token values through LiveService. On success the status view switches to content,
 * and showResult either installs a RankingAdapter or falls back to showEmpty. Item clicks go to
 * the host, but only if the host implements LiveMoreDataListener, which onAttach checks before
 * onCreate runs.
 */
package com.allenex.kaoqian.module.live.free

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean.GoodsBean
import com.allenex.kaoqian.module.live.service.LiveService
import com.allenex.lib.base.core.fragment.BaseStatusFragment
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.functions.Consumer

import java.util.HashMap

// Shows the ad goods list of a live channel
class LiveMoreFragment : BaseStatusFragment(), IView {
    lateinit var channelId: String
    var listener: LiveMoreDataListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both non-null assertions throw if the fragment was built without newInstance or without
        // a "channelId" string.
        channelId = arguments!!.getString("channelId")!!
        // The request starts before any view exists, so its callbacks are what later fill the
        // view.
        getData()
    }

    override fun getStatusId(): Int {
        return R.id.mlut_live_more
    }

    override fun getLayoutRes(): Int {
        return R.layout.live_more_fragment
    }

    companion object {
        fun newInstance(channelId: String): LiveMoreFragment {
            val fragment = LiveMoreFragment()
            val bundle = Bundle()
            bundle.putString("channelId", channelId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun showResult(data: LiveGoodsListBean) {
        // A list with no goods goes to the empty view instead of a list with no rows.
        if (ObjectUtils.isNotEmpty(data.goodsList)){
            val rev = requireView().findViewById<RecyclerView>(R.id.recyler)
            // The adapter keeps the listener it has at this moment, so a listener assigned later
            // never reaches the rows.
            rev.adapter = RankingAdapter(data.goodsList, listener)
        }else{
            // The message passed here is ignored, because the showEmpty override below always sets
            // its own fixed text.
            showEmpty("")
        }
    }


    fun getData() {
        val httpConfig: MutableMap<String, String> =
            HashMap()
        httpConfig["Action"] = "GetAdGoodsList"
        httpConfig["ChannelId"] = channelId
        httpConfig["Token"] = CommunicationSp.getLiveToken()

        // The compose calls run in order and unwrap the base response into a LiveGoodsListBean
        // before it reaches the subscriber. The `as` call ties the subscription to this fragment's
        // lifecycle.
        ServiceGenerator.createService(LiveService::class.java)
            .getLiveGoods(
                ParamsProvider.getLiveGetRequestParams(
                    "https://lms.example/interface/v2/live/activity",
                    httpConfig
                )
            )
            .compose(RxUtils.io2MainSchedulers())
            .compose(RxUtils.showLoadingScheduler(this))
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .`as`(RxLifecycleUtils.bindLifecycle(this))
            .subscribe(object : Consumer<LiveGoodsListBean> {
                override fun accept(bean: LiveGoodsListBean) {
                    // This switches to content first, so that showResult can still replace it with
                    // the empty view when the list is empty.
                    showContent()
                    showResult(bean)
                }
            }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable) {
                    // A throwable with no message passes null through to showError.
                    showError(throwable.message)
                }
            })
    }

    /**
     * The view is inflated with no parent and is then handed to the status view, which fills the
     * whole area with it.
     */
    override fun showEmpty(message: String) {
        val viewGroup = View.inflate(
            requireContext(),
            R.layout.multiple_status_custom_empty_view,
            null
        )
        (viewGroup.findViewById<View>(R.id.app_message_tv) as TextView).text =
            "暂无配置相关内容"
        statusView.showEmpty(
            viewGroup, RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Binds each GoodsBean to one live_good_list_item row, and only the image and the click are
     * set for each row.
     */
    class RankingAdapter(
        adsList: MutableList<GoodsBean>,
        private val listener: LiveMoreDataListener?
    ) :
        BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.live_good_list_item, adsList) {
        override fun convert(helper: BaseViewHolder, item: GoodsBean) {
            // The goods image is loaded with a corner radius of 4 into good_img.
            ILFactory.getLoader().loadCorner(
                helper.getView<ImageView>(R.id.good_img),
                item.goodsImageUrl, 4
            )
            helper.itemView.setOnClickListener {
                // When no listener was passed, the click does nothing.
                listener?.liveMoreAdsClick(item)
            }

        }
    }

    interface LiveMoreDataListener {
        /**
         * The parameter is nullable, but RankingAdapter always passes the non-null item that is
         * bound to the row.
         */
        fun liveMoreAdsClick(goodsBean: GoodsBean?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, so the list still
        // shows but clicks are dropped.
        if (context is LiveMoreDataListener) {
            listener = context
        }
    }
}
