/*
 * Renders each question-and-answer entry of an online answer thread. convert fills in the question
 * text, an image banner, the dates and the HTML reply, and decides which action controls show.
 * Taps on those controls are registered in convert and reach the one child-click listener set up
 * in init. That listener either navigates away from the detail fragment with a bundle or, for
 * cancel, hands the entry ID to onPreCancelAnswerListener. The constructor flags, the answer
 * status and the row's position decide which actions appear.
 */
package com.allenex.kaoqian.vip.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.bean.AnswerOnlineDetailBean
import com.allenex.kaoqian.vip.view.safeNavigate
import com.allenex.lib.view.multi.banner.XBanner
import com.lzf.easyfloat.utils.DisplayUtils
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * These are compared against answerStatus in convert. Only Answer_Status_Already_Reply reveals the
 * answer group and the rating controls.
 */
const val Answer_Status_Already_Reply = 1 //已答
const val Answer_Status_Not_Reply = 0 //未答

/**
 * id is the thread's ID and is used as qaId when continuing. memberId goes into the rate, continue
 * and update bundles. The two flags gate the continue button and the last-row update group.
 */
class AnswerDetailAdapter(
    val id: String,
    val memberId:String,
    private val canCancelOrUpdate: Boolean,
    private val canContinueAsk: Boolean
) :
    BaseQuickAdapter<AnswerOnlineDetailBean.InfoApiVoListDTO, BaseViewHolder>(R.layout.vip_item_answer_online_detail) {

    /**
     * Receives the tapped banner position and the entry's whole urlList.
     */
    var onPreviewPhotoListener: ((position: Int, data: ArrayList<String>) -> Unit)? = null
    /**
     * Receives the entry ID when cancel is tapped. The adapter itself sends no request and changes
     * no data.
     */
    var onPreCancelAnswerListener: ((String) -> Unit)? = null

    init {
        // Fires only for child views registered with addOnClickListener in convert. The position
        // it gets is the one getItem expects.
        setOnItemChildClickListener { adapter, view, localPosition ->
            val currentInfo = adapter.getItem(localPosition) as AnswerOnlineDetailBean.InfoApiVoListDTO
            when (view.id) {
                //评价
                R.id.tv_answer_online_detail_answer_rate,
                R.id.iv_answer_online_detail_answer_rate -> {
                    // If the entry is not yet evaluated, this opens the rate screen to submit a
                    // rating for its id. If it is already evaluated, it opens the same screen in
                    // preview mode with the stored type and content.
                    val bundle = if (!currentInfo.isEvaluate) {
                        bundleOf("userId" to memberId, "qaInfoId" to currentInfo.id)
                    } else {
                        bundleOf("isPreview" to true, "type" to currentInfo.qainfoEvaluate.type, "content" to currentInfo.qainfoEvaluate.content)
                    }
                    val navController = Navigation.findNavController(view)
                    navController.safeNavigate(
                        R.id.answerOnlineDetailFragment,
                        R.id.action_answerOnlineDetailFragment_to_answerOnlineDetailRateFragment,
                        bundle
                    )

                }
                //继续提问
                R.id.tv_answer_online_detail_answer_continue -> {
                    // Uses the adapter's thread id rather than the entry's, with isUpdate false.
                    // Update navigates to this same destination.
                    val bundle = bundleOf("memberId" to memberId, "qaId" to id, "isUpdate" to false)
                    val navController = Navigation.findNavController(view)
                    navController.safeNavigate(
                        R.id.answerOnlineDetailFragment,
                        R.id.action_answerOnlineDetailFragment_to_answerOnlineDetailContinueFragment,
                        bundle
                    )
                }
                //修改提问
                R.id.tv_answer_online_detail_answer_update -> {
                    val content = currentInfo.content
                    val images = currentInfo.urlList
                    // Pre-fills the continue screen with this entry's text and images, passing
                    // urlList as a String array and isUpdate true.
                    val bundle = bundleOf(
                        "memberId" to memberId,
                        "qaId" to currentInfo.id,
                        "content" to content,
                        "images" to images.toTypedArray(),
                        "isUpdate" to true
                    )
                    val navController = Navigation.findNavController(view)
                    navController.safeNavigate(
                        R.id.answerOnlineDetailFragment,
                        R.id.action_answerOnlineDetailFragment_to_answerOnlineDetailContinueFragment,
                        bundle
                    )
                }
                //撤销提问
                R.id.tv_answer_online_detail_answer_cancel -> {
                    onPreCancelAnswerListener?.invoke(currentInfo.id)
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder?, item: AnswerOnlineDetailBean.InfoApiVoListDTO?) {
        // A null holder or item renders nothing.
        if (helper == null || item == null)
            return

        // Every action view is registered on each bind so its taps reach the listener in init.
        // Visibility is decided further down.
        helper.addOnClickListener(R.id.tv_answer_online_detail_answer_rate)
        helper.addOnClickListener(R.id.iv_answer_online_detail_answer_rate)
        helper.addOnClickListener(R.id.tv_answer_online_detail_answer_continue)
        helper.addOnClickListener(R.id.tv_answer_online_detail_answer_update)
        helper.addOnClickListener(R.id.tv_answer_online_detail_answer_cancel)

        //问题内容或者问题图片
        helper.setText(R.id.tv_answer_online_detail_question, item.content)

        val questionImageBanner = helper.getView<XBanner>(R.id.banner_answer_online_detail_question)
        // Banner data is reset on every bind because holders are recycled. The banner is hidden
        // when urlList is empty.
        questionImageBanner.setBannerData(R.layout.vip_item_answer_detail_banner, item.urlList)
        helper.setGone(R.id.banner_answer_online_detail_question, item.urlList.isNotEmpty())
        // Each banner page is center-cropped with 5dp rounded corners, and model is passed
        // straight to Glide.
        questionImageBanner.loadImage {
                banner: XBanner, model: Any?, view: View, position: Int ->
            Glide.with(mContext).load(model)
                .transform(
                    CenterCrop(),
                    RoundedCorners(DisplayUtils.dp2px(mContext, 5f))
                ).into(view as ImageView)
        }
        questionImageBanner.setOnItemClickListener { banner, model, view, position ->
            onPreviewPhotoListener?.invoke(position, item.urlList)
        }

        //日期时间
        helper.setText(R.id.tv_answer_online_detail_question_date, item.createDate)

        // The answer block shows only when answerStatus is Answer_Status_Already_Reply. With
        // status 0 it is gone.
        helper.setGone(
            R.id.group_answer_online_detail_answer,
            item.answerStatus == Answer_Status_Already_Reply
        )


        //回复内容
        if (item.answer.isNullOrEmpty().not()) {
            helper.getView<HtmlTextView>(R.id.tv_answer_online_detail_answer).setHtml(item.answer)
        }

        //日期时间
        helper.setText(R.id.tv_answer_online_detail_answer_date, item.answerDate)

        // Continue appears only on the last data row, and only when canContinueAsk is set and the
        // row is answered. Subtracting headerLayoutCount turns the layout position into a data
        // index. For example, with one header and three entries the last row has layoutPosition 3,
        // and 3 - 1 equals 3 - 1.
        helper.setGone(
            R.id.tv_answer_online_detail_answer_continue,
            (canContinueAsk && helper.layoutPosition - headerLayoutCount == data.size - 1) && (item.answerStatus == Answer_Status_Already_Reply)
        )
        // The text button and the icon never show together. Answered rows that are not evaluated
        // show the text, answered rows that are evaluated show the icon, and unanswered rows show
        // neither.
        helper.setGone(
            R.id.tv_answer_online_detail_answer_rate,
            !item.isEvaluate && (item.answerStatus == Answer_Status_Already_Reply)
        )
        helper.setGone(
            R.id.iv_answer_online_detail_answer_rate,
            item.isEvaluate && (item.answerStatus == Answer_Status_Already_Reply)
        )
        if (item.isEvaluate) {
            val qainfoEvaluate = item.qainfoEvaluate
            // Types 1, 2 and 3 pick the high, normal and low icons. Other values set no image.
            when (qainfoEvaluate.type) {
                1 -> helper.setImageResource(
                    R.id.iv_answer_online_detail_answer_rate,
                    R.mipmap.vip_answer_rate_high_icon
                )
                2 -> helper.setImageResource(
                    R.id.iv_answer_online_detail_answer_rate,
                    R.mipmap.vip_answer_rate_normal_icon
                )
                3 -> helper.setImageResource(
                    R.id.iv_answer_online_detail_answer_rate,
                    R.mipmap.vip_answer_rate_low_icon
                )
            }
        }

        // The update group shows only on the last data row when canCancelOrUpdate is true,
        // whatever the answerStatus. The position check is the same data-index test used for
        // continue.
        helper.setGone(
            R.id.group_answer_online_detail_update,
            (helper.layoutPosition - headerLayoutCount == (data.size - 1)) && (canCancelOrUpdate)
        )

    }
}
