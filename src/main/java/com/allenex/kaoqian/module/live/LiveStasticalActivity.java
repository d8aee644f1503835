/*
 * Shows learning statistics for an exam. showStatistics fills in today's minutes, the day count
 * and the total duration, gives the chart view its data points, and shows a LiveStatisticsFragment
 * for the last point's date. Tapping a chart point updates the minutes text and refreshes that
 * fragment for the tapped date, skipping repeat taps on the same date. The toolbar is white for
 * the empty state and green once data is shown. Missing data, empty learn info or a total of "0"
 * shows a custom empty layout instead.
 */
package com.allenex.kaoqian.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allenex.kaoqian.module.live.bean.StatisticalBean;
import com.allenex.kaoqian.module.live.bean.StatisticsAll;
import com.allenex.kaoqian.module.live.fragment.LiveStatisticsFragment;
import com.allenex.kaoqian.module.live.ui.StatisticalView;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

import java.util.List;

public class LiveStasticalActivity extends BaseMvpActivity<LiveStatisticsPresenter> implements LiveStatisticsView {
    private String examId;
    /**
     * Kept after showStatistics so chart taps can look up the entry at the tapped position.
     */
    private List<StatisticalBean> statisticalBeans;
    private TextView tvMin;
    private TextView tvDay;
    private TextView tvMinAll;
    private TextView tvTotalTime;
    /**
     * Date of the last tapped point; it starts as null, so the first tap is never skipped.
     */
    private String preDateFormat;
    private StatisticalView statisticalView;
    /**
     * Created by the first showListDate call and reused for every later date change.
     */
    private LiveStatisticsFragment statisticsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so examId is already available to createPresenter if that
        // runs during the base onCreate.
        examId = getIntent().getStringExtra("examId");
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getToolbar().setTitleText("学习数据");
        initToolsBar(true);
        statisticalView = findViewById(R.id.statisView);
        tvMin = findViewById(R.id.tv_min);
        tvDay = findViewById(R.id.tv_day);
        tvMinAll = findViewById(R.id.tv_min_all);
        tvTotalTime = findViewById(R.id.tv_total_time);
    }

    /**
     * true gives a white bar with dark title and dark back icon, and false gives a green bar with
     * white title and white back icon.
     */
    private void initToolsBar(boolean white) {
        if(white){
            getToolbar().getTitleView().setTextColor(getResources().getColor(R.color.text_dark));
            getToolbar().setNavigationIcon(R.mipmap.live_back_new);
            getToolbar().setBackgroundColor(getResources().getColor(R.color.white));
        }else{
            getToolbar().getTitleView().setTextColor(getResources().getColor(R.color.white));
            getToolbar().setNavigationIcon(R.mipmap.live_back);
            getToolbar().setBackgroundColor(getResources().getColor(R.color.live_green));
        }
    }

    @Override
    protected LiveStatisticsPresenter createPresenter() {
        return new LiveStatisticsPresenter(examId);
    }

    @Override
    public void showStatistics(StatisticsAll data) {
        // Data is shown only when the bean and its learn info are non-empty and the total duration
        // is not the string "0".
        if(!ObjectUtils.isEmpty(data)&&!ObjectUtils.isEmpty(data.getLearnInfo())&&!"0".equals(data.getLearnTotalDuration())){
            statisticalBeans = data.getLearnInfo();
            tvMin.setText(getTodayLearnMin(statisticalBeans));
            tvDay.setText(data.getLearnNum());
            // A total longer than four characters switches to the hour label and value; for
            // example, "12345" minutes shows hours, while "9999" stays in minutes.
            if(data.getLearnTotalDuration().length()>4){
                tvTotalTime.setText("累计学习/小时");
                tvMinAll.setText(data.getLearnTotalHourDuration());
            }else{
                tvTotalTime.setText("累计学习/分钟");
                tvMinAll.setText(data.getLearnTotalDuration());
            }
            // Turns the toolbar green only once there is data to show.
            initToolsBar(false);
            statisticalView.setData(statisticalBeans);
            statisticalView.setListener(new StatisticalView.PointClickListener() {
                @Override
                public void pointClick(int position) {
                    StatisticalBean statisticalBean = statisticalBeans.get(position);
                    String dateFormat = statisticalBean.getDateFormat();
                    // Tapping the same date again does nothing, so the fragment is not reloaded
                    // for an unchanged date.
                    if(!dateFormat.equals(preDateFormat)){
                        tvMin.setText(""+statisticalBean.getPlayDuration());
                        showListDate(dateFormat);
                        preDateFormat=dateFormat;
                    }
                }
            });
            // The fragment first shows the last point in the list, the one at the end of the
            // chart.
            showListDate(statisticalBeans.get(statisticalBeans.size()-1).getDateFormat());
        }else{
            customEmpty();
        }
    }

    /**
     * Returns the play duration of the entry dated "今天" as text, or an empty string when no such
     * entry exists.
     */
    private String getTodayLearnMin(List<StatisticalBean> statisticalBeans) {
        for (StatisticalBean statisticalBean : statisticalBeans) {
            if("今天".equals(statisticalBean.getDate())){
                return statisticalBean.getPlayDuration()+"";
            }
        }
        return "";
    }

    @Override
    protected int getStatusId() {
        return R.id.mult_stastical;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_statiscal_activity;
    }

    private void showListDate(String date) {
        if(statisticsFragment==null){
            statisticsFragment = LiveStatisticsFragment.newInstance(examId,date);
            // The first call adds the fragment into R.id.content, and later calls only pass it the
            // new date.
            getSupportFragmentManager().beginTransaction().add(R.id.content,statisticsFragment).commit();
        }else{
            statisticsFragment.refreshDate(date);
        }
    }

    @Override
    protected void onRetryClick() {
        // Retry asks the presenter to load the statistics again.
        getPresenter().getData();
    }

    /**
     * Restores the white toolbar and shows an inflated empty layout with a notice, in place of the
     * default empty view.
     */
    public void customEmpty(){
        initToolsBar(true);
        View emptyView = View.inflate(this, R.layout.live_stastics_empty, null);
        TextView tvNotice = emptyView.findViewById(R.id.tv_notice);
        tvNotice.setText("当前周期无学习数据");
        mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }
}
