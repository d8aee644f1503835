/*
 * Binds LiveLecture entries into live_course_item rows for one live course. Each bind sets the
 * title, the month-day start and the duration. It then shows or hides badges and sections from the
 * numeric live state, the finish status and the download flag. Last, it installs a click handler
 * that either shows a toast or routes to offline review or live playback, using the course id held
 * since construction.
 */
package com.allenex.kaoqian.module.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.live.R;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.entity.LiveLecture;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveCourseAdapter extends BaseQuickAdapter<LiveLecture, BaseViewHolder> {

    private Context context;
    private String liveCourseId;

    public LiveCourseAdapter(Context context, List<LiveLecture> data, String couserId) {
        super(R.layout.live_course_item, data);
        this.context = context;
        this.liveCourseId = couserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveLecture item) {
        helper.setText(R.id.tv_title, item.getName());

        String showTime = getShowTime(item.getStartTime());
        helper.setText(R.id.tv_time, showTime);

        long total = 0;
        try {
            // realTotalTime is read as seconds; an empty or non-numeric value leaves total at 0,
            // which displays as "00分00秒".
            total = Long.parseLong(item.getRealTotalTime());
        } catch (NumberFormatException e) {

        }

        helper.setText(R.id.tv_duration, generateTime(total * 1000));
        // The status image is hidden first so a recycled row drops a badge from its previous item;
        // the new and live-state checks below turn it back on.
        helper.setGone(R.id.img_status, false);
        if ("1".equals(item.getIsNew())) {
            helper.setGone(R.id.img_status, true);
            ILFactory.getLoader().loadResource(
                    helper.getView(R.id.img_status),
                    R.mipmap.live_new,
                    null
            );

        }
        // The state-1 check runs after the new check, so a live lecture also gets the animated
        // image loaded into the same view.
        final int liveStatus = Integer.parseInt(item.getRealState());
        if (liveStatus == 1) {
            helper.setGone(R.id.img_status, true);
            Glide.with(context).asGif().load(R.mipmap.live_ing).into((ImageView) helper.getView(R.id.img_status));
        }
        // The play section is hidden for states 3 and 0, the same states whose clicks only show a
        // toast below; the duration section shows only for state 4.
        if (liveStatus == 3 || liveStatus == 0) {
            helper.setGone(R.id.ll_play, false);
        } else {
            helper.setGone(R.id.ll_play, true);
        }

        if (liveStatus == 4) {
            helper.setGone(R.id.ll_duration, true);
        } else {
            helper.setGone(R.id.ll_duration, false);
        }

        if ("1".equals(item.getFinishStatus())) {
            helper.setGone(R.id.ll_study_status, true);
        } else {
            helper.setGone(R.id.ll_study_status, false);
        }
        if (!item.isDownload()) {
            helper.setGone(R.id.img_download, false);
        } else {
            helper.setGone(R.id.img_download, true);
        }

        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checks run in order. State 3 shows a toast that the playback is being generated,
                // and state 0 one that the live has not started. A downloaded lecture opens
                // offline review; anything else opens live play.
                if (liveStatus == 3) {
                    ToastUtils.showToast("回放生成中~");
                } else if (liveStatus == 0) {
                    ToastUtils.showToast("直播暂未开始");
                } else if (item.isDownload()) {
                    Router.goToLiveReviewOffline(item.getName(), liveCourseId, item.getId(), item.getChannelId());
                } else {
                    long startTime = 0;
                    try {
                        // lastEndTime becomes the start position passed to goToLivePlay; an
                        // unparsable value falls back to 0.
                        startTime = Long.parseLong(item.getLastEndTime());
                    } catch (NumberFormatException e) {

                    }

                    Router.goToLivePlay(item.getExamId(),
                            item.getChannelId(), liveCourseId, item.getId(),
                            item.getLiveName(), 0,
                            item.getVmsLiveType(), startTime);
                }
            }
        });

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and keeps only "MM-dd"; any exception, including one from a
     * null input, returns an empty string.
     */
    private String getShowTime(String start) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start);
            return new SimpleDateFormat("MM-dd").format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes milliseconds and returns total minutes and seconds, folding hours into minutes:
     * 3725000 ms gives 3725 s, seconds 5, minutes 2, hours 1, so the result is "62分05秒".
     */
    public String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d分%02d秒", (minutes + 60 * hours), seconds);
        } else {
            return String.format("%02d分%02d秒", minutes, seconds);
        }
    }


}
