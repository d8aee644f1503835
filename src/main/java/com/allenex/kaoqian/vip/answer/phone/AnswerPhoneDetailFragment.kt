/*
 * Shows one phone-reservation record and lets the user cancel it while the appointment is still
 * far enough away. onViewCreated reads qaId from the arguments and asks the presenter for the
 * record. The loaded bean arrives through initPhoneReservationDetail, which fills every view,
 * colours the status, sets up the image banner and decides whether the cancel button is shown. A
 * confirmed cancel dialog calls presenter.cancelReserveQa, and cancelReserveQaSuccess then leaves
 * the screen. The reservation status is written into the previous back-stack entry's
 * savedStateHandle so the screen below can read it.
 */
package com.allenex.kaoqian.vip.answer.phone

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.bean.AnswerPhoneDetailBean
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.picture.GlideEngine
import com.allenex.lib.picture.PictureSelector
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.multi.banner.XBanner
import com.lzf.easyfloat.utils.DisplayUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Durations in milliseconds built on each other: MINUTE is 60,000, HOURS is 3,600,000 and DAY is
 * 86,400,000, all small enough to fit an Int.
 */
const val SECOND = 1000
const val MINUTE = 60 * SECOND
const val HOURS = 60 * MINUTE
const val DAY = 24 * HOURS

/**
 * 答疑-电话预约详情
 */
class AnswerPhoneDetailFragment : BaseMvpFragment<AnswerPhoneDetailPresenter>() {

    /**
     * Taken from the "qaId" argument. While it is null, nothing is loaded, retried or cancelled.
     */
    private var qaId: String? = null
    private var position: String? = null
    /**
     * format gives only the reservation date. format2 adds hours and minutes for the creation
     * time.
     */
    private val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val format2: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qaId = arguments?.getString("qaId")
        position = arguments?.getString("position")
        initView()
    }

    /**
     * Runs once per created view, so each new view triggers a fresh detail request.
     */
    private fun initView() {
        qaId?.let { presenter.getPhoneReservationDetail(it) }

        requireView().findViewById<ImageView>(R.id.vip_phone_detail_back)
            .setOnClickListener { findNavController().navigateUp() }
    }

    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }

    override fun getLayoutRes(): Int {
        return R.layout.vip_fragment_phone_detail
    }

    override fun createPresenter(): AnswerPhoneDetailPresenter {
        return AnswerPhoneDetailPresenter()
    }

    /**
     * Repeats the initial request for the same qaId when the status view's retry is used.
     */
    override fun onRetryClick() {
        qaId?.let { presenter.getPhoneReservationDetail(it) }
    }

    @SuppressLint("SetTextI18n")
    fun initPhoneReservationDetail(bean: AnswerPhoneDetailBean?) {
        // Switches the status view to content even when bean is null, which leaves the views
        // unfilled.
        showContent()
        bean?.let {
            // The date comes from reserveDateTimeStamp and the time range from the two string
            // fields, giving the form "date start-end". The same string is reused in the cancel
            // dialog.
            val serviceTime =
                "${TimeUtils.millis2String(it.reserveDateTimeStamp, format)} ${it.reserveDatetimeStart}-${it.reserveDatetimeEnd}"
            requireView().findViewById<TextView>(R.id.vip_phone_service_time).text = serviceTime
            // Only a pending reservation (status 0) gets the orange highlight on its time line.
            if (it.status == 0) {
                requireView().findViewById<TextView>(R.id.vip_phone_service_time)
                    .setTextColor(Color.parseColor("#FF5F36"))
            } else {
                requireView().findViewById<TextView>(R.id.vip_phone_service_time)
                    .setTextColor(Color.parseColor("#323945"))
            }
            requireView().findViewById<TextView>(R.id.vip_phone_service_phone).text =
                it.reservePhone

            //Navigation 页面之间的传值
            findNavController().previousBackStackEntry?.apply {
                // Lets the screen below see the current status once it comes back into view.
                savedStateHandle.set("phone_answer_status", it.status)
            }

            //状态
            val status: String
            // Status codes map to text and colour: 0 pending (orange), 1 finished (dark), 2
            // exception with the remark in parentheses (orange), 3 cancelled (dark). status is a
            // val assigned once in each branch.
            val color: Int = when (it.status) {
                0 -> {
                    status = getString(R.string.vip_answer_phone_to_be_served)
                    Color.parseColor("#FF5F36")
                }
                1 -> {
                    status = getString(R.string.vip_answer_phone_end_of_served)
                    Color.parseColor("#323945")
                }
                2 -> {
                    status =
                        "${getString(R.string.vip_answer_phone_serve_exception)}(${it.remark})"
                    Color.parseColor("#FF5F36")
                }
                3 -> {
                    status = getString(R.string.vip_answer_phone_cancel_serve)
                    Color.parseColor("#323945")
                }
                else -> {
                    // For an unknown code the label is empty and the colour 0 is fully
                    // transparent.
                    status = ""
                    0
                }
            }
            requireView().findViewById<TextView>(R.id.vip_phone_service_status).text = status
            requireView().findViewById<TextView>(R.id.vip_phone_service_status).setTextColor(color)

            requireView().findViewById<TextView>(R.id.vip_phone_service_title).text = it.title
            // Inside this lambda `it` is the clicked view, not the bean. Returning true consumes
            // the long click, so no other long-press handling runs.
            requireView().findViewById<TextView>(R.id.vip_phone_service_title).setOnLongClickListener {
                copy((it as TextView).text.toString())
                true
            }
            requireView().findViewById<TextView>(R.id.vip_phone_service_content).text = it.content
            requireView().findViewById<TextView>(R.id.vip_phone_service_content).setOnLongClickListener {
                copy((it as TextView).text.toString())
                true
            }
            requireView().findViewById<TextView>(R.id.vip_phone_service_create_time).text =
                TimeUtils.millis2String(it.createDateTimeStamp, format2)

            val spannable =
                SpannableString(getString(R.string.vip_answer_phone_cancel_tip))
            val fcsBlue = ForegroundColorSpan(Color.parseColor("#FF5F36"))
            // Colours the characters at indices 2 to 6 of the tip string. The resource must be at
            // least 7 characters long, or setSpan throws IndexOutOfBoundsException.
            spannable.setSpan(fcsBlue, 2, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            requireView().findViewById<TextView>(R.id.vip_phone_service_cancel_tip).text =
                spannable

            // The banner is shown only when there is at least one URL. For a null or empty list it
            // is set to GONE, taking no space.
            val urlList = it.urlList
            if (!urlList.isNullOrEmpty()) {
                requireView().findViewById<XBanner>(R.id.vip_phone_service_banner).visibility =
                    View.VISIBLE
                requireView().findViewById<XBanner>(R.id.vip_phone_service_banner)
                    .setBannerData(R.layout.vip_item_answer_phone_banner, urlList)
                requireView().findViewById<XBanner>(R.id.vip_phone_service_banner)
                    .onPageSelected(0)
                // Each page's view is loaded as a centre-cropped image with 5dp rounded corners.
                // The view is cast to ImageView, so the banner item layout must supply one.
                requireView().findViewById<XBanner>(R.id.vip_phone_service_banner)
                    .loadImage(object : XBanner.XBannerAdapter {
                        override fun loadBanner(
                            banner: XBanner?,
                            model: Any?,
                            view: View?,
                            position: Int
                        ) {
                            // Skips loading when the fragment is no longer attached and has no
                            // context.
                            if (context!=null) {
                                Glide.with(context!!)
                                    .load(model)
                                    .transform(
                                        CenterCrop(),
                                        RoundedCorners(DisplayUtils.dp2px(context!!, 5f))
                                    )
                                    .into(view as ImageView)
                            }
                        }

                    })
                // Tapping a page opens a full-screen preview of the whole urlList, starting at the
                // tapped position.
                requireView().findViewById<XBanner>(R.id.vip_phone_service_banner)
                    .setOnItemClickListener { banner, model, view, position ->
                        PictureSelector.create(this@AnswerPhoneDetailFragment)
                            .themeStyle(R.style.picture_preview_style)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .obtainSelector()
                            .externalPicturePreview(
                                position,
                                it.urlList
                            )
                    }
            } else {
                requireView().findViewById<XBanner>(R.id.vip_phone_service_banner).visibility =
                    View.GONE
            }

            // Cancel is offered only for pending reservations whose reserveDateTimeStamp is at
            // least two hours ahead of now.
            if (it.status == 0 && calculateTimeDifference(it.reserveDateTimeStamp - System.currentTimeMillis())) {
                requireView().findViewById<TextView>(R.id.vip_phone_service_cancel).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.vip_phone_service_cancel_tip).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.vip_phone_service_cancel).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.vip_phone_service_cancel_tip).visibility =
                    View.GONE
            }
            // The parameter is named _ so that `it` below still means the bean.
            requireView().findViewById<TextView>(R.id.vip_phone_service_cancel)
                .setOnClickListener { _ ->
                    if (calculateTimeDifference(it.reserveDateTimeStamp - System.currentTimeMillis())) {
                        // The two-hour check runs again on click because time passes while the
                        // page stays open. If the window has closed, a toast is shown and both
                        // cancel views are hidden.
                        cancelAppointmentDialog(serviceTime)
                    } else {
                        ToastUtils.showToast(getString(R.string.vip_answer_phone_cancel_failed))
                        requireView().findViewById<TextView>(R.id.vip_phone_service_cancel).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.vip_phone_service_cancel_tip).visibility =
                            View.GONE
                    }
                }
        }
    }

    /**
     * Builds a three-button dialog but hides the close icon. Any button click dismisses it, and
     * only the confirm button sends the cancel request.
     */
    fun cancelAppointmentDialog(serviceTime: String) {
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(
                R.id.iv_dialog_close,
                R.id.btn_dialog_cancel,
                R.id.btn_dialog_confirm
            )
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    val tvContent: TextView = viewHolder.getView(R.id.tv_dialog_content)
                    // The prefix 确定取消 has 4 characters, so the red span runs from index 4 to 4 +
                    // serviceTime.length and covers exactly the service time. For a 22-character
                    // serviceTime that is indices 4 to 25.
                    val spannable = SpannableString("确定取消${serviceTime}的电话预约？")
                    val fcsRed = ForegroundColorSpan(Color.parseColor("#FF402A"))
                    spannable.setSpan(
                        fcsRed,
                        4,
                        4 + serviceTime.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvContent.text = spannable

                    viewHolder.setText(
                        R.id.tv_dialog_title,
                        getString(R.string.vip_answer_phone_cancel_reservation)
                    )
                        .setVisibility(R.id.iv_dialog_close, View.GONE)
                        .setText(
                            R.id.btn_dialog_cancel,
                            getString(R.string.vip_answer_phone_no_cancel)
                        )
                        .setText(
                            R.id.btn_dialog_confirm,
                            getString(R.string.vip_answer_phone_cancel_reservation)
                        )
                }
            })
            .setOnViewClickListener { viewHolder, view, dialog ->
                if (view.id == R.id.btn_dialog_confirm) {
                    // Uses the fragment's qaId, not a value captured when the dialog was built.
                    // Nothing is sent if it is null.
                    qaId?.let { presenter.cancelReserveQa(it) }
                }
                dialog.dismissAllowingStateLoss()
            }.create().show()
    }


    /**
     * timestamp is a difference in milliseconds, split into whole days and whole hours with
     * integer division. The result is true exactly when the difference is at least 7,200,000 ms.
     * For example, 5,400,000 gives 0 days and 1 hour (false), and 93,600,000 gives 1 day (true).
     * Zero or negative differences give false.
     */
    fun calculateTimeDifference(timestamp: Long): Boolean {
        val days = timestamp / DAY
        val remainingTimeAfterDays = timestamp - (days * DAY)
        val hours = remainingTimeAfterDays / HOURS
        return days > 0 || hours >= 2
    }

    private fun copy(info: String?) {
        // Empty or null text is ignored, with no clipboard change and no toast.
        if (info.isNullOrEmpty()) return
        val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", info)
        cm.setPrimaryClip(clipData)
        ToastUtils.showToast(getString(R.string.vip_answer_phone_copy_success))
    }

    /**
     * Confirms the cancellation with a toast, then navigates up away from the detail screen.
     */
    fun cancelReserveQaSuccess() {
        ToastUtils.showToast(getString(R.string.vip_answer_phone_cancel_success))
        findNavController().navigateUp()
        findNavController().previousBackStackEntry?.apply {
            savedStateHandle.set("cancel", true)
        }
    }
}
