/*
 * Models a list of days, each with a status and a list of time slots, and both levels implement
 * IPickerViewData so a picker can show them. A day's label is built from its date string and
 * timestamp. Each slot's label comes from its start and end times plus a word chosen by its
 * status. A day with no slots reports one blank slot, whose label reads as fully booked.
 */
package com.allenex.kaoqian.vip.bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.contrarywind.interfaces.IPickerViewData;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerEnableDateBean {


    private List<ReserveQaTimeStatusVosBean> reserveQaTimeStatusVos;

    public List<ReserveQaTimeStatusVosBean> getReserveQaTimeStatusVos() {
        return reserveQaTimeStatusVos;
    }

    public void setReserveQaTimeStatusVos(List<ReserveQaTimeStatusVosBean> reserveQaTimeStatusVos) {
        this.reserveQaTimeStatusVos = reserveQaTimeStatusVos;
    }

    /**
     * One day: its text date, raw timestamp, status and slot list.
     */
    public static class ReserveQaTimeStatusVosBean implements IPickerViewData {

        private String dateStr;
        /**
         * date and num are Object, so they hold whatever the parser produces, and callers must
         * check the type before use.
         */
        private Object date;
        private long dateTimeStamp;
        private int status;
        private Object num;
        private List<TimeStatusDtoListBean> timeStatusDtoList;

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public Object getDate() {
            return date;
        }

        public void setDate(Object date) {
            this.date = date;
        }

        public long getDateTimeStamp() {
            return dateTimeStamp;
        }

        public void setDateTimeStamp(long dateTimeStamp) {
            this.dateTimeStamp = dateTimeStamp;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        public List<TimeStatusDtoListBean> getTimeStatusDtoList() {
            // A null or empty list is replaced, and the replacement is stored, so later calls
            // return the same one-item list.
            if (ObjectUtils.isEmpty(timeStatusDtoList)) {
                timeStatusDtoList = new ArrayList<>(1);
                // This blank slot's start and end times are null, so its picker text is "当日已约满".
                TimeStatusDtoListBean timeStatusDtoListBean = new TimeStatusDtoListBean();
                timeStatusDtoList.add(timeStatusDtoListBean);
            }
            return timeStatusDtoList;
        }

        public void setTimeStatusDtoList(List<TimeStatusDtoListBean> timeStatusDtoList) {
            this.timeStatusDtoList = timeStatusDtoList;
        }

        @Override
        public String getPickerViewText() {
            String replace = dateStr;
            // Expects a "yyyy-MM-dd" string: month and day are joined with "/" and followed by the
            // text TimeUtils.getChineseWeek returns for dateTimeStamp.
            String[] split = replace.split("-");
            // Any other shape, such as a string without dashes, is returned unchanged.
            if (split.length == 3) {
                replace = split[1] + "/" + split[2] + TimeUtils.getChineseWeek(dateTimeStamp);
            }
            return replace;
        }

        public static class TimeStatusDtoListBean implements IPickerViewData {

            private String startTime;
            private String endTime;
            private int status;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public String getPickerViewText() {
                // Applies only when both times are empty; a single empty time still takes the
                // other branch, so an empty start with end "09:00" gives "-09:00 ".
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    return "当日已约满";
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(startTime + "-" + endTime + " ");
                    // Status 0 appends "约满" and status 2 appends "已约"; any other status leaves
                    // only the time range.
                    switch (status) {
                        case 0:
                            builder.append("约满");
                            break;
                        case 2:
                            builder.append("已约");
                            break;
                        default:
                            break;

                    }
                    // Offset just past "start-end "; for example, "08:30" and "09:00" give 5+1+5+1
                    // = 12, so the colour span covers only the appended status word and is empty
                    // when nothing was appended.
                    int start = startTime.length() + 1 + endTime.length() + 1;
                    builder.setSpan(new ForegroundColorSpan(0xff5234), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return builder.toString();
                }
            }
        }
    }
}
