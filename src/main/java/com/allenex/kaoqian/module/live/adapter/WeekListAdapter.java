/*
 * Binds live-session rows with title, course name, an HH:mm time range, lecturer avatar, a status
 * badge and an animated "live" image. convert picks the badge from getRealState. For sessions not
 * yet started, it also calls getLiveStatus to compare the times with the current clock. A session
 * starting within the hour adds its adapter position to positions and fires the count-down
 * listener, and every other outcome removes that position. Callers read that list through
 * getPositionList and reset it with clearPositons. All time strings are parsed as yyyy-MM-dd
 * HH:mm:ss, and a parse failure yields empty text or status type 2.
 */
package com.allenex.kaoqian.module.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.LiveListWeekBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekListAdapter extends BaseQuickAdapter<LiveListWeekBean.WeekLiveNumberListBean.LiveNumberListBean, BaseViewHolder> {
    private NoticeCountDownListener listener;
    private int weekPosition;

    public void clearPositons() {
        positions.clear();
    }
    public void setWeekPositons(int weekPosition) {
        this.weekPosition = weekPosition;
    }
    private Context context;
    /**
     * Adapter positions are stored as strings, so remove(pos) removes by value and not by index.
     */
    private List<String> positions = new ArrayList<>();
    
    public List<String> getPositionList() {
        return positions;
    }

    public WeekListAdapter(List<LiveListWeekBean.WeekLiveNumberListBean.LiveNumberListBean> data, Context context) {
        super(R.layout.live_weeklist_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListWeekBean.WeekLiveNumberListBean.LiveNumberListBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_subject, item.getLiveCourseName());
        String endTime = formatEndTime(item.getEndTime());
        String pos = String.valueOf(helper.getAdapterPosition());

        // Start and end are both cut to HH:mm; 09:00:00 and 10:30:00 on the same day show as
        // 09:00-10:30.
        String time = "直播时间： " + formatEndTime(item.getStartTime()) + "-" + endTime;
        helper.setText(R.id.tv_time, time);
        ILFactory.getLoader().loadCircle(((ImageView) helper.getView(R.id.head_img)), item.getLecturerPic(), new ILoader.Options(0, 0));

        // setGone(id, true) makes the badge visible; it is hidden again only for states other than
        // 0, 1 and 4.
        helper.setGone(R.id.img_status, true);
        // 0 is shown as not started, 1 as go study, 4 as watch replay.
        int state = item.getRealState();
        if (state == 0) {
            helper.setText(R.id.img_status, "未开始");
            helper.setTextColor(R.id.img_status, Color.parseColor("#3BCCA3"));
            helper.setBackgroundRes(R.id.img_status, R.drawable.live_status_bg_unstart);
        } else if (state == 1) {
            helper.setText(R.id.img_status, "去学习");
            helper.setTextColor(R.id.img_status, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.img_status, R.drawable.live_status_bg);
        } else if (state == 4) {
            helper.setText(R.id.img_status, "看回放");
            helper.setTextColor(R.id.img_status, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.img_status, R.drawable.live_status_bg);
        } else {
            helper.setGone(R.id.img_status, false);
        }

        // The live image is set or hidden on every branch because the row view is recycled.
        if (state == 1) {
            helper.setGone(R.id.img_living, true);
            Glide.with(context).asGif().load(R.mipmap.live_ing).into(((ImageView) helper.getView(R.id.img_living)));
        } else if (state == 0) {
            //未开始的直播显示状态
            CountBean time_test = getLiveStatus(item.getStartTime(), item.getEndTime());
            // Under the 30-minute limit of 1,800,000 ms, the badge switches to the active style;
            // 20 minutes left is 1,200,000 ms and qualifies.
            if (time_test.getType() == 0) {//开始时间1h内，倒计时
                if (time_test.getLeftime() <= 30 * 60 * 1000) {
                    helper.setGone(R.id.img_status, true);
                    helper.setBackgroundRes(R.id.img_status, R.drawable.live_status_bg);
                    helper.setTextColor(R.id.img_status, Color.parseColor("#ffffff"));
                    helper.setText(R.id.img_status, "去学习");
                }
                helper.setGone(R.id.img_living, false);
                // The contains check keeps each position at most once across repeated binds.
                if (!positions.contains(pos)) {
                    positions.add(pos);
                }
                //倒计时只需要通知
                if (listener != null) listener.noticeCountDown();
            } else if (time_test.getType() == 1) {//直播时间内显示正在直播中
                helper.setGone(R.id.img_living, true);
                Glide.with(context).asGif().load(R.mipmap.live_ing).into(((ImageView) helper.getView(R.id.img_living)));
                if (positions.contains(pos)) {
                    positions.remove(pos);
                }
                helper.setGone(R.id.img_status, true);
                helper.setBackgroundRes(R.id.img_status, R.drawable.live_status_bg);
                helper.setTextColor(R.id.img_status, Color.parseColor("#ffffff"));
                helper.setText(R.id.img_status, "去学习");
            } else {//无需显示
                helper.setGone(R.id.img_living, false);
                if (positions.contains(pos)) {
                    positions.remove(pos);
                }
            }
        } else {
            // Any state other than 0 or 1 drops the row from the count-down positions.
            helper.setGone(R.id.img_living, false);
            if (positions.contains(pos)) {
                positions.remove(pos);
            }
        }
    }

    /**
     * Returns type 0 with the milliseconds left when the start is less than an hour ahead, type 1
     * when now lies strictly between start and end, and type 2 otherwise. A parse failure leaves
     * type 2 with leftime 0. The two checks cannot both pass, since a positive startCha means now
     * is before the start.
     */
    private CountBean getLiveStatus(String start, String end) {
        CountBean countBean = new CountBean();
        countBean.setType(2);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startTime = dateFormat.parse(start);
            Date endTime = dateFormat.parse(end);
            long startLong = startTime.getTime();
            long endLong = endTime.getTime();
            long now = System.currentTimeMillis();
            long startCha = startLong - now;
            // Example: start 45 minutes ahead gives startCha 2,700,000, which is below 3,600,000,
            // so type 0 with leftime 2,700,000.
            if (startCha < 3600 * 1000 && startCha > 0) {
                countBean.setType(0);
                countBean.setLeftime(startCha);
            }
            long startTimecha = now - startLong;
            long endTimecha = endLong - now;
            if (startTimecha > 0 && endTimecha > 0) {
                countBean.setType(1);
            }
        } catch (Exception e) {

        }
        return countBean;
    }

    /**
     * Reformats a full timestamp as month, day and HH:mm, and returns an empty string if parsing
     * fails.
     */
    private String formatStartime(String times) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = "";
        try {
            Date ms = dateFormat.parse(times);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            time = sdf.format(ms);
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Used for both ends of the range; returns an empty string when times cannot be parsed.
     */
    private String formatEndTime(String times) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = "";
        try {
            Date ms = dateFormat.parse(times);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            time = sdf.format(ms);
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Converts milliseconds to mm:ss, or to HH:mm:ss from one hour up; 3,725,000 ms is 3725 s and
     * gives 01:02:05, while 65,000 ms gives 01:05.
     */
    public String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    public void setListener(NoticeCountDownListener listener) {
        this.listener = listener;
    }

    public interface NoticeCountDownListener {
        void noticeCountDown();
    }

    /**
     * Result of getLiveStatus; leftime is set only when type is 0.
     */
    static class CountBean {
        int type;//0一小时内开始 1正在直播 2其他
        long leftime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getLeftime() {
            return leftime;
        }

        public void setLeftime(long leftime) {
            this.leftime = leftime;
        }
    }
}
