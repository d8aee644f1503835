/*
 * Binds each schedule entry into one item_vip_schedule_recycleview row of a BaseQuickAdapter list.
 * For every non-null item, convert sets the bold title, the subject and the stage. It then
 * branches on item.type to one of four private helpers, which set the one-character flag, the
 * progress text and its color. Each helper also picks between the progress view and the done view
 * through setGone. Book and handout share one helper and differ only in the flag written just
 * before it. Clicks registered here reach the listener the owner sets with
 * setOnItemChildClickListener, which ScheduleViewPagerAdapter installs.
 */
package com.allenex.kaoqian.vip.schedule.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.lib.base.utils.TimeUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleListAdapter (data: List<ScheduleListItemBean>?):
        BaseQuickAdapter<ScheduleListItemBean,BaseViewHolder>(R.layout.item_vip_schedule_recycleview,data){

    /**
     * One formatter per adapter, reused by every live row to print the start time as 24-hour hour
     * and minute; for example, a 21:05 start prints "21:05".
     */
    val format: DateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)

    /**
     * Returns without binding anything when either argument is null.
     */
    override fun convert(helper: BaseViewHolder?, item: ScheduleListItemBean?) {
        if (item == null || helper == null){
            return
        }

        // Bolding is done through fake bold on this TextView's own paint rather than by changing
        // its typeface.
        helper.getView<TextView>(R.id.item_vip_schedule_title)?.run {
            paint.apply {
                isFakeBoldText = true
            }
            text = item.content
        }

        // An item.type that matches none of the five constants skips every branch, so the flag,
        // progress and done views are not written for that row.
        when(item.type){
            SCHEDULE_COURSE -> {
                showCourseView(helper,item)
            }
            SCHEDULE_EXAM -> {
                showExamView(helper,item)
            }
            SCHEDULE_BOOK -> {
                helper.setText(R.id.item_vip_schedule_flag_txt,"书")
                showBookOrHandoutView(helper,item)
            }
            SCHEDULE_HANDOUT -> {
                helper.setText(R.id.item_vip_schedule_flag_txt,"讲")
                showBookOrHandoutView(helper,item)
            }
            SCHEDULE_LIVE -> {
                showLiveView(helper,item)
            }
        }

        helper.setText(R.id.item_vip_schedule_subjects_flag,item.subject)
        helper.setText(R.id.item_vip_schedule_content_flag,"·${item.stage}")
        // Clicks on this container go to the owner's item-child click listener with the row
        // position; ScheduleViewPagerAdapter uses that position to index the list shown on the
        // page.
        helper.addOnClickListener(R.id.item_vip_schedule_con)

    }

    /**
     * liveStatus 0 fills the progress text from liveRealState and shows it, liveStatus 1 hides the
     * progress view and shows the done view, and any other liveStatus changes neither view's
     * visibility.
     */
    @Suppress("DEPRECATION")
    private fun showLiveView (helper: BaseViewHolder,item: ScheduleListItemBean){
        helper.setText(R.id.item_vip_schedule_flag_txt,"直")
        when(item.liveStatus){
            0 ->{
                // When liveRealState is null, no text or color is written here, yet the progress
                // view is still made visible below.
                item.liveRealState?.run {
                    when(item.liveRealState){
                        LIVE_UNSTART ->{
                            //未开始
                            item.liveDate.let {
                                // A null or empty liveDate writes nothing, so the progress view
                                // keeps whatever text it already had.
                                if (!item.liveDate.isNullOrEmpty()){
                                    // liveDate is parsed by TimeUtils.string2Date and reformatted
                                    // with format, so only the hour and minute reach the label,
                                    // followed by the suffix.
                                    helper.setText(R.id.item_vip_schedule_progress,"${TimeUtils.date2String(TimeUtils.string2Date(item.liveDate),format)}开始")
                                    helper.setTextColor(R.id.item_vip_schedule_progress,Color.parseColor("#323945"))
                                }
                            }

                        }
                        LIVE_PROCESSING -> {
                            //进行中
                            helper.setText(R.id.item_vip_schedule_progress,"进行中")
                            helper.setTextColor(R.id.item_vip_schedule_progress,Color.parseColor("#B58540"))
                        }
                        LIVE_FINISH ->{
                            //直播结束
                            helper.setText(R.id.item_vip_schedule_progress,"已结束")
                            helper.setTextColor(R.id.item_vip_schedule_progress,Color.parseColor("#A6A6AB"))

                        }
                        LIVE_REPLAY ->{
                            //回放
                            if (!item.liveStudyProgress.isNullOrEmpty()){
                                helper.setText(R.id.item_vip_schedule_progress,item.liveStudyProgress)
                            }else{
                                helper.setText(R.id.item_vip_schedule_progress,"回放")
                            }
                            helper.setTextColor(R.id.item_vip_schedule_progress,Color.parseColor("#B58540"))
                        }
                        else -> {}
                    }
                }
                // setGone(id, true) makes a view visible and false makes it gone, so here the
                // progress view shows and the done view hides.
                helper.setGone(R.id.item_vip_schedule_progress, true)
                helper.setGone(R.id.item_vip_schedule_done, false)
            }
            1->{
                helper.setGone(R.id.item_vip_schedule_progress, false)
                helper.setGone(R.id.item_vip_schedule_done, true)
            }
        }

    }

    private fun showExamView (helper: BaseViewHolder,item: ScheduleListItemBean){
        helper.setText(R.id.item_vip_schedule_flag_txt,"题")
        // Example: studyProcess 3 and totalNum 10 give "3/10", with "3" in the first span color
        // and "/10" in the second. This text is set before the status check, so studyStatus 1 with
        // haveReport 1 overwrites it.
        helper.setText(R.id.item_vip_schedule_progress,setStringSpan(item.studyProcess.toString(), "/" + item.totalNum))
        // studyStatus 1 with haveReport 0 shows only the done view, and with haveReport 1 it shows
        // both the report text and the done view. studyStatus 0 shows the count, and any other
        // value changes no visibility.
        if (item.studyStatus == 1){
            when(item.haveReport){
                0->{
                    helper.setGone(R.id.item_vip_schedule_progress, false)
                    helper.setGone(R.id.item_vip_schedule_done, true)
                }
                1->{
                    helper.setText(R.id.item_vip_schedule_progress,"查看报告")
                    // Making the progress view a child click target lets the owner's listener
                    // react to the report text; the listener receives this view as its clicked
                    // view.
                    helper.addOnClickListener(R.id.item_vip_schedule_progress)
                    helper.setTextColor(R.id.item_vip_schedule_progress,Color.parseColor("#B58540"))
                    helper.setGone(R.id.item_vip_schedule_progress, true)
                    helper.setGone(R.id.item_vip_schedule_done, true)
                }
            }

        }else if (item.studyStatus == 0){
            helper.setGone(R.id.item_vip_schedule_progress, true)
            helper.setGone(R.id.item_vip_schedule_done, false)
        }
    }

    private fun showCourseView (helper: BaseViewHolder,item: ScheduleListItemBean){
        helper.setText(R.id.item_vip_schedule_flag_txt,"课")
        when(item.courseStatus){
            0-> {
                // With no totleCourseTime, courseProgress is shown in #B58540; otherwise
                // totleCourseTime is shown in #A6A6AB. In both cases the progress view shows and
                // the done view hides.
                if (item.totleCourseTime.isNullOrEmpty()){
                    helper.setText(R.id.item_vip_schedule_progress,item.courseProgress)
                    helper.setTextColor(R.id.item_vip_schedule_progress,Color.parseColor("#B58540"))
                    helper.setGone(R.id.item_vip_schedule_progress, true)
                    helper.setGone(R.id.item_vip_schedule_done, false)
                }else{
                    helper.setText(R.id.item_vip_schedule_progress,item.totleCourseTime)
                    helper.setTextColor(R.id.item_vip_schedule_progress,Color.parseColor("#A6A6AB"))
                    helper.setGone(R.id.item_vip_schedule_progress, true)
                    helper.setGone(R.id.item_vip_schedule_done, false)
                }
            }

            1->{
                helper.setGone(R.id.item_vip_schedule_progress, false)
                helper.setGone(R.id.item_vip_schedule_done, true)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun showBookOrHandoutView (helper: BaseViewHolder,item: ScheduleListItemBean){
        when(item.studyStatus){
            0->{
                // Book and handout rows with studyStatus 0 show a fixed estimate string rather
                // than any value from the item.
                helper.setText(R.id.item_vip_schedule_progress,"预计50分钟")
                helper.setTextColor(R.id.item_vip_schedule_progress,Color.parseColor("#A6A6AB"))
                helper.setGone(R.id.item_vip_schedule_progress, true)
                helper.setGone(R.id.item_vip_schedule_done, false)
            }
            1->{
                helper.setGone(R.id.item_vip_schedule_progress, false)
                helper.setGone(R.id.item_vip_schedule_done, true)
            }
        }

    }


    /**
     * Builds prefix plus changeStr and colors the two parts separately, split at prefix.length.
     * Example: prefix "12" and changeStr "/20" give "12/20", with [0,2) in #B58540 and [2,5) in
     * #333945. An empty prefix leaves the first span zero-length.
     */
    private fun setStringSpan(prefix: String, changeStr: String): SpannableString {
        val text = SpannableString("$prefix$changeStr")
        val goldSpan = ForegroundColorSpan(Color.parseColor("#B58540"))
        text.setSpan(goldSpan, 0, prefix.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val blackSpan = ForegroundColorSpan(Color.parseColor("#333945"))
        text.setSpan(blackSpan, prefix.length, prefix.length + changeStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return text
    }
}
