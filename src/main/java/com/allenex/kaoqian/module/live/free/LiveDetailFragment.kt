/*
 * Shows one live session's details: its title, time range, a reservation button that books or
 * cancels, and optional clickable images. Arguments packed by newInstance are read in onCreate
 * before any view work, and onViewCreated then builds the UI and fills the images from detailBean.
 * A click on the button asks LiveDetailPresenter to book or cancel, and the presenter reports back
 * through appointStatusResult. That callback updates appointStatus and redraws the button. The
 * hosting activity, if it implements LiveDetailsListener, supplies the live status and receives
 * image clicks.
 */
package com.allenex.kaoqian.module.live.free

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.LiveDetailBean
import com.allenex.kaoqian.module.live.bean.live.ChannelInfo
import com.allenex.lib.base.imageloader.AbstractLoadCallback
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import kotlinx.android.synthetic.main.live_detail_fragment.*
import java.text.SimpleDateFormat
import java.util.Date

class LiveDetailFragment:BaseMvpFragment<LiveDetailPresenter>(), LiveDetailView {

    /**
     * Lateinit, filled in onCreate from channelInfo; createPresenter reads it, so creating the
     * presenter before onCreate would throw.
     */
    lateinit var channelId:String
    lateinit var liveNumberId:String
    /**
     * 1 means reserved, which sets the button to cancel mode; -1 keeps the button hidden; any
     * other value lets the user book.
     */
    var appointStatus = 0
    lateinit var channelInfo: ChannelInfo
    var detailBean: LiveDetailBean?=null
    var liveName:String ?= null

    companion object {
        /**
         * This is the only place the argument keys are written, so the fragment must be built
         * here, otherwise onCreate fails on arguments!!; liveName and detailBean may be null.
         */
        fun newInstance(
            channelInfo: ChannelInfo,
            liveNumberId: String,
            appointStatus: Int,
            liveName:String?,
            detailBean:LiveDetailBean?
        ): LiveDetailFragment {
            val fragment = LiveDetailFragment()
            val args = Bundle()
            args.putString("liveNumberId", liveNumberId)
            args.putString("liveName",liveName)
            args.putSerializable("channelInfo", channelInfo)
            args.putInt("appointStatus", appointStatus)
            args.putSerializable("detailBean",detailBean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channelInfo = arguments!!.getSerializable("channelInfo") as ChannelInfo
        channelId = channelInfo.channelId
        liveNumberId = arguments!!.getString("liveNumberId")
        appointStatus = arguments!!.getInt("appointStatus")
        liveName = arguments!!.getString("liveName")
        // The nullable cast lets a missing detailBean pass as null instead of throwing.
        detailBean = arguments!!.getSerializable("detailBean") as LiveDetailBean?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The images are only set up when a detail bean was passed in.
        detailBean?.run { setData(this) }
    }

    override fun getLayoutRes(): Int = R.layout.live_detail_fragment

    override fun createPresenter(): LiveDetailPresenter = LiveDetailPresenter(channelId, liveNumberId)

    override fun getStatusId(): Int = 0

    private fun initView() {
        // A non-empty liveName is used as the title, otherwise the channel name is shown.
        tv_detail_title.text = if (ObjectUtils.isNotEmpty(liveName)) liveName else channelInfo.channelName
        tv_detail_time.text = liveTime

        setOrderUI()

        // The same button books or cancels depending on appointStatus at click time, and nothing
        // is sent while offline.
        ll_order_content.setOnClickListener {
            if (NetworkUtils.isConnected()){
                if (appointStatus!=1){
                    presenter.liveAppoint()
                }else{
                    presenter.liveAppointCancel()
                }
            }else{
                showToast(R.string.no_network_view_hint)
            }
        }

        // The button is only made visible when the host reports status 0 and the status is not -1;
        // otherwise it keeps the layout's visibility, and with no listener the comparison is
        // false.
        if (listener?.getLiveStatus()==0&& appointStatus!=-1)
            ll_order_content.visibility = View.VISIBLE
    }

    /**
     * Restyles the button from appointStatus alone, so it can be called again after each booking
     * change.
     */
    private fun setOrderUI()
    {
        if (appointStatus==1){
            tv_detail_order.text="已预约"
            tv_detail_order.setTextColor(Color.parseColor("#FF7052"))
            img_orded.visibility=View.VISIBLE
            ll_order_content.setBackgroundResource(R.drawable.live_detail_ordered_bg)
        }else{
            tv_detail_order.text="预约直播"
            img_orded.visibility=View.GONE
            tv_detail_order.setTextColor(Color.parseColor("#FFFFFF"))
            ll_order_content.setBackgroundResource(R.drawable.live_detail_order_bg)
        }
    }

    /**
     * The stored times are multiplied by 1000 to give the milliseconds Date expects, so 3600
     * becomes 3_600_000; the start shows month, day and time, and the end shows only the time, for
     * example "03月05日 19:00-21:00".
     */
    private val liveTime:String
        get() {
            val startTime = channelInfo.startTime * 1000
            val endTime = channelInfo.endTime * 1000
            return "${formatTimeOne(startTime)}-${formatTimeTwo(endTime)}"
        }

    private fun formatTimeOne(time: Long):String {
        // The pattern is formatted in the device's default time zone and locale.
        val sdf = SimpleDateFormat("MM月dd日 HH:mm")
        val date = Date(time)
        return sdf.format(date)
    }

    private fun formatTimeTwo(time: Long):String {
        val sdf = SimpleDateFormat("HH:mm")
        val date = Date(time)
        return sdf.format(date)
    }

    var listener:LiveDetailsListener?=null

    interface LiveDetailsListener{
        fun detailImageClick(code:String)
        fun getLiveStatus():Int
    }

    /**
     * The listener is only set when the host context implements the interface; otherwise it stays
     * null, so image clicks do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LiveDetailsListener){
            listener = context
        }
    }

    /**
     * A success of either request flips the local status without reloading from the server, then
     * redraws the button.
     */
    override fun appointStatusResult(appoint: Boolean) {
        if (appoint){
            showToast("预约成功")
            appointStatus = 1
        }else{
            showToast("已取消预约")
            appointStatus = 0
        }
        setOrderUI()
    }

    private fun setData(bean:LiveDetailBean){
        // Only the first reservation entry is used, and nothing happens when the list is empty.
        if (!ObjectUtils.isNotEmpty(bean.reservationList)) return
        (bean.reservationList[0] as LiveDetailBean.ReservationList).run {
            if (!TextUtils.isEmpty(this.middleImageUrl)) {
                loadImg(this.middleImageUrl, img_qrCode)

                img_qrCode.setOnClickListener {
                    // A tap forwards the image's code to the host only when its type is 1; other
                    // types do nothing.
                    if (this.middleImageType == 1) {
                        listener?.detailImageClick(this.middleImageWechat)
                    }
                }
            }

            if (!TextUtils.isEmpty(this.footerImageUrl)) {
                loadImg(this.footerImageUrl, img_info)

                img_info.setOnClickListener {
                    if (this.footerImageType == 1) {
                        listener?.detailImageClick(this.footerImageWechat)
                    }
                }
            }
        }
    }

    /**
     * The fragment's context is passed to the loader, and the drawable is applied once the
     * callback delivers it.
     */
    private fun loadImg(url:String, image: ImageView) {
        ILFactory.getLoader().loadNet(context, url, object : AbstractLoadCallback() {
            override fun onLoadReady(drawable: Drawable?) {
                image.setImageDrawable(drawable)
            }
        })
    }
}
