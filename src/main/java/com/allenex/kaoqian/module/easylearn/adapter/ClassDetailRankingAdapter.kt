/*
 * Binds a class member ranking list in which each bean's itemType picks one of seven registered
 * layouts. Only ranked rows are filled in. The current user's row shows their locally stored name
 * and avatar, and other names go through phone formatting. Plain rows highlight the user's own
 * entry, and avatar taps report the member's userExtendId to the optional listener. refreshData
 * swaps in a whole new list.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ClassDetailRankingBean
import com.allenex.kaoqian.module.easylearn.util.fontTccbWoff
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.StringUtils

import io.reactivex.functions.Consumer

/**
 * desc: 班级详情-班级排名列表adapter
 */
class ClassDetailRankingAdapter(data: List<ClassDetailRankingBean.ListBean>, private val userHeaderClickListener: UserHeaderClickListener?) : BaseMultiItemQuickAdapter<ClassDetailRankingBean.ListBean, BaseViewHolder>(data) {

    /**
     * Item type values; each bean's itemType must hold one of these to match a layout registered
     * in init.
     */
    companion object {
        const val RANKING_EMPTY = 0
        const val RANKING_FIRST = 1
        const val RANKING_SECOND = 2
        const val RANKING_THIRD = 3
        const val RANKING_OTHER = 4
        const val RANKING_FIRST_EMPTY = 5
        const val RANKING_THIRD_EMPTY = 6
    }

    init {
        addItemType(RANKING_FIRST, R.layout.easy_learn_class_detail_ranking_first_item)
        addItemType(RANKING_SECOND, R.layout.easy_learn_class_detail_ranking_second_item)
        addItemType(RANKING_THIRD, R.layout.easy_learn_class_detail_ranking_third_item)
        addItemType(RANKING_OTHER, R.layout.easy_learn_class_detail_ranking_item)
        addItemType(RANKING_EMPTY, R.layout.easy_learn_class_detail_ranking_empty_item)
        addItemType(RANKING_FIRST_EMPTY, R.layout.easy_learn_class_detail_ranking_first_empty_item)
        addItemType(RANKING_THIRD_EMPTY, R.layout.easy_learn_class_detail_ranking_third_empty_item)
    }

    /**
     * Replaces the adapter's backing list in place and redraws every row; an empty list leaves the
     * adapter with no items.
     */
    fun refreshData(data: List<ClassDetailRankingBean.ListBean>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Empty placeholder types fall to the else branch and bind nothing, so their layouts show as
     * inflated; a null item is skipped entirely.
     */
    override fun convert(helper: BaseViewHolder, item: ClassDetailRankingBean.ListBean?) {
        if (item != null) {
            when (item.itemType) {
                RANKING_FIRST, RANKING_SECOND, RANKING_THIRD, RANKING_OTHER -> {
                    helper.setText(R.id.tv_class_member_ranking, item.classRank.toString())
                    helper.setText(R.id.tv_class_enter_days, String.format("入班%s天", item.enterDay))
                    helper.setText(R.id.tv_class_personal_score, item.score.toString())
                    val tvPersonalScore = helper.getView<TextView>(R.id.tv_class_personal_score)
                    tvPersonalScore.fontTccbWoff()
                    val avatarImageView: ImageView = helper.getView(R.id.iv_class_member_header)
                    // The bean's numeric userExtendId is turned into a string before matching the
                    // stored id. On a match, the bean itself is overwritten with the stored avatar
                    // and formatted name.
                    if (CommunicationSp.getUserExtendId() == item.userExtendId.toString()) {
                        item.headImageUrl = CommunicationSp.getUserInfoImg()
                        item.nickName    = CommunicationSp.getFormatUserName()
                    } else {
                        item.nickName    = StringUtils.formatPhoneNumber(item.nickName)
                    }
                    helper.setText(R.id.tv_class_member_nick, item.nickName)
                    ILFactory.getLoader().loadCircle(avatarImageView, item.headImageUrl,
                            ILoader.Options(R.mipmap.easy_learn_user_default_img, R.mipmap.easy_learn_user_default_img))
                    // Only the plain row layout gets a background here. Setting transparent for
                    // other members clears a highlight that a recycled view may still carry.
                    if (item.itemType == RANKING_OTHER) {
                        if (item.oneself == 1) {
                            helper.setBackgroundRes(R.id.cl_ranking, R.color.easy_learn_class_detail_ranking_oneself_bg)
                        } else {
                            helper.setBackgroundRes(R.id.cl_ranking, R.color.transparent)
                        }
                    }
                    // The click handler is registered on each bind with this row's userExtendId;
                    // with a null listener the tap does nothing.
                    RxUtils.clicksNotRepeat(avatarImageView, Consumer { userHeaderClickListener?.onClick(item.userExtendId) })
                }
                else -> {

                }
            }
        }
    }

    interface UserHeaderClickListener {
        fun onClick(userExtendId: Int)
    }
}
