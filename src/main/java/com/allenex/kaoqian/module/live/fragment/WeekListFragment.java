/*
 * Shows a week of live sessions for one exam: a seven-column strip of dates above a list of the
 * sessions for one day. On view creation, on retry and on each resume after the first, the
 * presenter fetches the week and calls showDatas. showDatas rebuilds the date strip from the first
 * day's date and fills the list for the selected index weekPosition. Tapping a date swaps the list
 * to that day, and tapping a session opens live play when it starts within 30 minutes or its real
 * state is 1. When the list adapter reports countdown positions, a one-second ticker redraws the
 * list until the fragment detaches.
 */
package com.allenex.kaoqian.module.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.adapter.WeekListAdapter;
import com.allenex.kaoqian.module.live.adapter.WeekListDateAdapter;
import com.allenex.kaoqian.module.live.bean.LiveListWeekBean;
import com.allenex.kaoqian.module.live.bean.WeekDateBean;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WeekListFragment extends BaseMvpFragment<WeekListPresenter> implements WeekListView, WeekListAdapter.NoticeCountDownListener {


    /**
     * Holds the seven date cells shown in the strip. It stays empty until the first showDatas, so
     * the strip has no cells to click before data arrives; resetWeekDays replaces this list
     * wholesale.
     */
    private List<WeekDateBean> weekDateBeans = new ArrayList<>();
    private RecyclerView dateRecyle;
    private RecyclerView listRecyle;
    /**
     * Holds the per-day session groups from the last response, in the same order as the date
     * strip, and is null until showDatas runs.
     */
    private List<LiveListWeekBean.WeekLiveNumberListBean> list;
    private WeekListAdapter weekListAdapter;
    private WeekListDateAdapter weekListDateAdapter;
    private String examId;
    /**
     * Index of the selected day, 0 by default. It is kept across refreshes, so reloaded data
     * reopens on the same day.
     */
    private int weekPosition;
    //是否是第一次进
    private boolean isFirstIn = true;
    /**
     * Sessions of the selected day, the same list handed to the list adapter, so an item click
     * position indexes it directly.
     */
    List<LiveListWeekBean.WeekLiveNumberListBean.LiveNumberListBean> listDatas;

    /**
     * Countdown ticker, created at most once by cuntDown and disposed in onDetach.
     */
    private Disposable disposable;

    public WeekListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores examId in the arguments, where initView reads it back; a fragment built without this
     * factory has no arguments for initView to read.
     */
    public static WeekListFragment newInstance(String examId) {
        WeekListFragment fragment = new WeekListFragment();
        Bundle args = new Bundle();
        args.putString("examId", examId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Initial load; initView must run first because it sets examId and creates the adapters
        // that showDatas fills.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData(examId);
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新数据
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            if (NetworkUtils.isConnected()) {
                if (weekListAdapter!=null){
                    // Countdown positions are cleared before the refresh; getDataRefresh shows no
                    // loading and ignores errors, and showDatas then repopulates the list.
                    weekListAdapter.clearPositons();
                    getPresenter().getDataRefresh(examId);
                }
            }
        }
    }

    @Override
    protected WeekListPresenter createPresenter() {
        return new WeekListPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.weeklist_status;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.week_list_fragment;
    }

    private void initView(View view) {
        examId = getArguments().getString("examId");
        dateRecyle = view.findViewById(R.id.date_recyle);
        listRecyle = view.findViewById(R.id.list_recyle);
        //date
        weekListDateAdapter = new WeekListDateAdapter(weekDateBeans, getContext());
        dateRecyle.setAdapter(weekListDateAdapter);
        // Seven columns, so the seven dates lie in one row.
        dateRecyle.setLayoutManager(new GridLayoutManager(getContext(), 7));
        weekListDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WeekListFragment.this.onWeekDateClick(position);
            }
        });

        //list
        listRecyle.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; showDatas or onWeekDateClick supply the sessions of the selected
        // day.
        weekListAdapter = new WeekListAdapter(null, getContext());
        listRecyle.setAdapter(weekListAdapter);
        weekListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveListWeekBean.WeekLiveNumberListBean.LiveNumberListBean bean = listDatas.get(position);
                // A session opens when its start is near or past, or when its real state is 1,
                // which lets it through whatever the time check says.
                if (isCanGoLive(bean.getStartTime()) || bean.getRealState() == 1) {
                    Router.goToLivePlay(examId, bean.getChannelId(), bean.getLiveCourseId(), bean.getId(), bean.getLiveName(), -1, bean.getVmsLiveType());
                } else {
                    showToast("直播暂未开始");
                }

            }
        });
        // The adapter calls noticeCountDown through this listener, which may start the shared
        // ticker.
        weekListAdapter.setListener(this);


    }

    /**
     * Returns true when startTime, read as yyyy-MM-dd HH:mm:ss, is at most 30 minutes (1,800,000
     * ms) ahead or already past. Example: now 10:00 and start 10:40 give 2,400,000 ms, so false;
     * start 10:20 gives 1,200,000 ms, so true. Input that fails to parse lands in the catch and
     * returns true, letting the tap through.
     */
    private boolean isCanGoLive(String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = sdf.parse(startTime);
            long start = date1.getTime();
            long nowTime = System.currentTimeMillis();
            long val = start - nowTime;
            if (val > 30 * 60 * 1000) return false;
            else return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Called by the presenter with a non-empty week. The date strip is rebuilt first, then the
     * list shows the day at weekPosition, so a refresh keeps the chosen day; an empty day shows
     * the rest message instead. getData calls showContent before reaching here.
     */
    @Override
    public void showDatas(List<LiveListWeekBean.WeekLiveNumberListBean> list) {
        //进来默认显示当天的
        this.list = list;
        resetWeekDays();
        // Assumes the new response still has a group at weekPosition.
        listDatas = list.get(weekPosition).getLiveNumberList();
        if (ObjectUtils.isEmpty(listDatas)) {
            showEmpty("");
        } else {
            weekListAdapter.clearPositons();
            weekListAdapter.setNewData(listDatas);
        }
    }

    /**
     * 重置时间，从今天算起
     */
    private void resetWeekDays() {
        // The strip starts from the first group's dateString, not the device clock. Any failure,
        // such as a null date, unparsable text or a list shorter than seven, is swallowed before
        // weekDateBeans is assigned, leaving the previous strip in place.
        try {
            String dateString = list.get(0).getDateString();
            Calendar calendar1 = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf.parse(dateString);
            calendar1.setTime(date1);
            weekDateBeans = getWeekDates(calendar1);
            weekListDateAdapter.setNewData(weekDateBeans);

        } catch (Exception e) {

        }

    }

    /**
     * 获取 星期日期列表
     */
    public List<WeekDateBean> getWeekDates() {

        // Builds seven entries starting from the device's current day. The first is labelled 今天
        // and selected; later ones carry the short weekday name from pattern E in the default
        // locale and the two-digit day of month. Unlike the Calendar overload, it sets no content
        // flag and always selects index 0.
        Calendar calendar = Calendar.getInstance();
        List<WeekDateBean> dates = new ArrayList<>();
        SimpleDateFormat fmt = new SimpleDateFormat("dd");
        SimpleDateFormat fmt1 = new SimpleDateFormat("E");
        for (int i = 0; i < 7; i++) {
            WeekDateBean weekDateBean = new WeekDateBean();
            String week, date;
            // Adds nothing on the first pass and one day on each later pass, so the same Calendar
            // walks forward. add carries across month ends, so starting on the 30th of a 31-day
            // month yields 30, 31, 01, 02, 03, 04, 05.
            calendar.add(Calendar.DAY_OF_MONTH, (i == 0 ? 0 : 1));
            week = fmt1.format(calendar.getTime());
            date = fmt.format(calendar.getTime());
            if (i == 0) {
                week = "今天";
            }
            weekDateBean.setWeek(week);
            weekDateBean.setDate(date);
            weekDateBean.setSelected(i == 0 ? true : false);
            dates.add(weekDateBean);
        }
        return dates;
    }

    /**
     * Clicks only come after resetWeekDays has filled the strip, by which time list is set. Every
     * cell is cleared before the clicked one is marked, so exactly one stays selected, and
     * weekPosition is updated so later refreshes reopen this day.
     */
    public void onWeekDateClick(int position) {
        weekPosition = position;
        for (WeekDateBean bean : weekDateBeans) {
            bean.setSelected(false);
        }
        weekDateBeans.get(position).setSelected(true);
        weekListDateAdapter.setNewData(weekDateBeans);
        listDatas = list.get(position).getLiveNumberList();
        if (ObjectUtils.isEmpty(listDatas)) {
            showEmpty("");
        } else {
            // Needed because an earlier empty day may have left the empty view showing.
            showContent();
            weekListAdapter.clearPositons();
            weekListAdapter.setWeekPositons(weekPosition);
            weekListAdapter.setNewData(listDatas);
        }
    }

    /**
     * 从给定日期起获得七天的日期
     */
    public List<WeekDateBean> getWeekDates(Calendar calendar) {

        List<WeekDateBean> dates = new ArrayList<>();
        SimpleDateFormat fmt = new SimpleDateFormat("dd");
        SimpleDateFormat fmt1 = new SimpleDateFormat("E");
        for (int i = 0; i < 7; i++) {
            WeekDateBean weekDateBean = new WeekDateBean();
            String week, date;
            calendar.add(Calendar.DAY_OF_MONTH, (i == 0 ? 0 : 1));
            week = fmt1.format(calendar.getTime());
            date = fmt.format(calendar.getTime());
            if (i == 0) {
                week = "今天";
            }
            weekDateBean.setWeek(week);
            weekDateBean.setDate(date);
            weekDateBean.setSelected(i == weekPosition);
            if (ObjectUtils.isEmpty(list)) {
                weekDateBean.setHasContent(false);
            } else {
                if (ObjectUtils.isEmpty(list.get(i).getLiveNumberList())) {
                    weekDateBean.setHasContent(false);
                } else {
                    weekDateBean.setHasContent(true);
                }
            }
            dates.add(weekDateBean);
        }
        return dates;
    }

    @Override
    public void noticeCountDown() {
        refreshCountDown();
    }

    //刷新倒计时数据
    private void refreshCountDown() {
        // Starts the ticker only when the adapter holds at least one countdown position.
        if (weekListAdapter.getPositionList().size()>0){
            cuntDown();
        }
    }

    private void cuntDown() {
        // The null check keeps a single ticker however often the adapter calls back.
        if (disposable == null) {
            // Ticks immediately and then once a second, delivered on the main thread so the
            // adapter can redraw. A tick with no positions does nothing, so the ticker keeps
            // running idle until it is disposed.
            disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (!ObjectUtils.isEmpty(weekListAdapter.getPositionList())){
                                weekListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @Override
    public void showEmpty(String message) {
        // The message argument is ignored: an empty week and an empty day both show the fixed rest
        // text.
        showCustomEmpty("今天休息哦");
    }

    private void showCustomEmpty(String msg) {
        // Inflates a fresh empty layout on each call and gives it to the status view with
        // full-size layout params.
        View view = View.inflate(getContext(), R.layout.live_empty_view, null);
        TextView app_message_tv = (TextView) view.findViewById(R.id.app_message_tv);
        app_message_tv.setText(msg);
        mainStatusView.showEmpty(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onRetryClick() {
        //点击重试
        if (NetworkUtils.isConnected()) {
            // Same path as onViewCreated, including the loading indicator from getData.
            getPresenter().getData(examId);
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the ticker so it no longer redraws the adapter after the fragment detaches.
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
