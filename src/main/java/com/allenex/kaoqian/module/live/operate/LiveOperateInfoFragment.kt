/*
 * Shows a live session's details: its title, time range, reservation button and header image.
 * newInstance packs the channel, the session id, the reservation state, an optional name and an
 * optional detail bean into the arguments, and onCreate unpacks them. The presenter is built from
 * channelId and liveNumberId. onViewCreated draws the title, time and reservation UI, then the
 * header image from detailBean. A tap on the reservation button asks the presenter to reserve or
 * to cancel. The presenter replies through appointStatusResult, which updates appointStatus and
 * redraws the button. The host activity, when it implements LiveDetailsListener, supplies
 * liveStatus, which decides whether the button is shown at all.
 */
package com.allenex.kaoqian.module.live.operate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.LiveDetailBean
import com.allenex.kaoqian.module.live.bean.live.ChannelInfo
import com.allenex.kaoqian.module.live.free.LiveDetailPresenter
import com.allenex.kaoqian.module.live.free.LiveDetailView
import com.allenex.lib.base.imageloader.AbstractLoadCallback
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils

import java.text.SimpleDateFormat
import java.util.Date

class LiveOperateInfoFragment : BaseMvpFragment<LiveDetailPresenter>(), LiveDetailView {
    lateinit var liveNumberId: String
    lateinit var channelInfo: ChannelInfo
    lateinit var channelId: String
    /**
     * A value of 1 means reserved and -1 keeps the button from being shown. Any other value is
     * drawn as not reserved.
     */
    var appointStatus = 0
    var liveName: String? = null
    var detailBean: LiveDetailBean? = null
    var listener: LiveDetailsListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! and requireArguments both throw when no arguments are set. channelId is not
        // stored on its own but is read from channelInfo.
        channelInfo = arguments!!.getSerializable("channelInfo") as ChannelInfo
        channelId = channelInfo.channelId
        liveNumberId = requireArguments().getString("liveNumberId")!!
        appointStatus = requireArguments().getInt("appointStatus")
        liveName = requireArguments().getString("liveName")
        // A missing "detailBean" stays null, and then setData is skipped.
        detailBean = requireArguments().getSerializable("detailBean") as LiveDetailBean?
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        detailBean?.let { setData(it) }
    }

    private fun initView() {
        // A null or empty liveName falls back to the channel name.
        requireView().findViewById<TextView>(R.id.tv_detail_title).text =
            if (ObjectUtils.isNotEmpty(liveName)) liveName else channelInfo.channelName
        requireView().findViewById<TextView>(R.id.tv_detail_time).text = liveTime
        setOrderUI()
        requireView().findViewById<LinearLayout>(R.id.ll_order_content).setOnClickListener {
            if (NetworkUtils.isConnected()) {
                // Any state other than 1, including 0, asks to reserve, and only 1 asks to cancel.
                if (appointStatus != 1) {
                    presenter.liveAppoint()
                } else {
                    presenter.liveAppointCancel()
                }
            } else {
                // With no network, no presenter call is made, so appointStatus and the UI stay
                // unchanged.
                showToast(R.string.no_network_view_hint)
            }
        }
        // This code only ever sets the button to VISIBLE. That happens when the host reports
        // liveStatus 0 and appointStatus is not -1; with no listener, the button keeps its layout
        // visibility.
        if (listener != null && listener!!.liveStatus == 0 && appointStatus != -1) {
            requireView().findViewById<LinearLayout>(R.id.ll_order_content).visibility = View.VISIBLE
        }
    }

    private fun setOrderUI() {
        // Each branch sets the text, the text colour, the check icon and the background, so the
        // button always matches the current appointStatus.
        if (appointStatus == 1) {
            requireView().findViewById<TextView>(R.id.tv_detail_order).text = "已预约"
            requireView().findViewById<TextView>(R.id.tv_detail_order)
                .setTextColor(Color.parseColor("#FF7052"))
            requireView().findViewById<ImageView>(R.id.img_orded).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_order_content)
                .setBackgroundResource(R.drawable.live_detail_ordered_bg)
        } else {
            requireView().findViewById<TextView>(R.id.tv_detail_order).text = "预约直播"
            requireView().findViewById<ImageView>(R.id.img_orded).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_detail_order)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<LinearLayout>(R.id.ll_order_content)
                .setBackgroundResource(R.drawable.live_detail_order_bg)
        }
    }

    private val liveTime: String
        private get() {
            // startTime and endTime are multiplied by 1000 because Date expects milliseconds. For
            // example, a start of 1,700,000,000 becomes 1,700,000,000,000 ms.
            val timeOne = formatTimeOne(channelInfo.startTime * 1000)
            val timeTwo = formatTimeTwo(channelInfo.endTime * 1000)
            // The end time is shown as a clock time only. A session that ends on a later day shows
            // no end date, for example "<month/day> 23:00-01:00".
            return "$timeOne-$timeTwo"
        }

    private fun formatTimeOne(time: Long): String {
        // A new SimpleDateFormat is built on each call, using the device's default time zone and
        // locale.
        val sdr = SimpleDateFormat("MM月dd日 HH:mm")
        return sdr.format(Date(time))
    }

    private fun formatTimeTwo(time: Long): String {
        val sdr = SimpleDateFormat("HH:mm")
        return sdr.format(Date(time))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LiveDetailsListener) {
            listener = context
        }
    }

    interface LiveDetailsListener {
        val liveStatus: Int
        fun detailImageClick(code: String)
    }

    override fun getLayoutRes(): Int {
        return R.layout.live_operate_fragment
    }

    override fun createPresenter(): LiveDetailPresenter {
        return LiveDetailPresenter(channelId, liveNumberId)
    }

    /**
     * true sets the state to 1 and false sets it to 0, never to -1, so the button stays visible
     * after a cancel.
     */
    override fun appointStatusResult(appoint: Boolean) {
        if (appoint) {
            showToast("预约成功")
            appointStatus = 1
        } else {
            showToast("已取消预约")
            appointStatus = 0
        }
        setOrderUI()
    }

    private fun setData(bean: LiveDetailBean) {
        if (ObjectUtils.isNotEmpty(bean.reservationList)) {
            // Only the first reservation entry is used for the header image.
            val reservationListBean = bean.reservationList[0]
            if (!TextUtils.isEmpty(reservationListBean.headerImageUrl)) {
                loadImg(
                    reservationListBean.headerImageUrl,
                    requireView().findViewById(R.id.img_top)
                )
            } else {
                // An empty header URL gets the same local placeholder as having no reservation
                // entry at all.
                ILFactory.getLoader().loadResource(
                    requireView().findViewById<ImageView>(R.id.img_top),
                    R.mipmap.live_unstart_small, null
                )
            }
        } else {
            ILFactory.getLoader().loadResource(
                requireView().findViewById<ImageView>(R.id.img_top),
                R.mipmap.live_unstart_small, null
            )
        }
    }

    private fun loadImg(url: String?, image: ImageView) {
        // The drawable is set only when onLoadReady is called, and no other callback is overridden
        // here.
        ILFactory.getLoader().loadNet(context, url, object : AbstractLoadCallback() {
            override fun onLoadReady(drawable: Drawable) {
                image.setImageDrawable(drawable)
            }
        })
    }

    override fun getStatusId(): Int {
        return 0
    }

    companion object {
        fun newInstance(
            channelInfo: ChannelInfo,
            liveNumberId: String,
            appointStatus: Int,
            liveName: String?,
            detailBean: LiveDetailBean?
        ): LiveOperateInfoFragment {
            val fragment = LiveOperateInfoFragment()
            val bundle = Bundle()
            // liveName and detailBean may be null. ChannelInfo and LiveDetailBean go in as
            // Serializable values, and onCreate casts them back from the same keys.
            bundle.putString("liveNumberId", liveNumberId)
            bundle.putString("liveName", liveName)
            bundle.putSerializable("channelInfo", channelInfo)
            bundle.putInt("appointStatus", appointStatus)
            bundle.putSerializable("detailBean", detailBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
