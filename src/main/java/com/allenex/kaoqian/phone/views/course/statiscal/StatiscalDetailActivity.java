/*
 * Shows one subject's study statistics as a total, a curve chart and a list. A drop-down menu
 * switches between subjects and a week/month toggle switches the period. The launcher passes the
 * subject list, the selected index, the type and the period as extras; initView reads them, builds
 * the menu and the toggle, then asks the presenter for the selected subject's detail. The
 * presenter answers through requestStatiscalDetailDataSuccess, which stores the bean; initData
 * then renders either its week or its month block according to weekOrMonth. Picking another menu
 * entry or pressing retry requests data again for the subject at position, while toggling the
 * period only re-renders the stored bean.
 */
package com.allenex.kaoqian.phone.views.course.statiscal;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.allenex.data.model.course.CourseStatiscalBean;
import com.allenex.data.model.course.CourseStatiscalDetailBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.course.adapter.CourseStatiscalDetailAdapter;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.phone.widget.MyQulineView;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc: 统计详情
 */
public class StatiscalDetailActivity extends BaseMvpActivity<StatiscalDetailView, StatiscalDetailPresenter>
        implements StatiscalDetailView, AdapterView.OnItemClickListener {

    //-------------------构造参数---------------------//
    private static final String INTENT_KEY_POS = "pos";
    /**
     * Extra keys written by startStatiscalDetailActivity and read back in initView; a missing
     * extra silently gets initView's default (type 1, week, position 0).
     */
    private static final String INTENT_KEY_TYPE = "type";
    private static final String INTENT_KEY_WEEK_OR_MONTH = "weekOrMonth";
    private static final String INTENT_KEY_DATA = "data";
    //-------------------构造参数---------------------//

    @BindView(R.id.titleMenuView)
    DropDownMenuTitle titleMenuView;//顶部标题
    @BindView(R.id.menu_layout)
    DropDownMenuLayout menu_layout;//菜单布局
    @BindView(R.id.week_or_month_rg)
    RadioGroup week_or_month_rg;//周月选择
    @BindView(R.id.week_rb)
    RadioButton week_rb;//周选择按钮
    @BindView(R.id.month_rb)
    RadioButton month_rb;//月选择按钮
    @BindView(R.id.description_tv)
    TextView description_tv;//说明
    @BindView(R.id.total_tv)
    TextView total_tv;//总时长/题量
    @BindView(R.id.unit_tv)
    TextView unit_tv;//单位-分钟/题
    @BindView(R.id.qulineView)
    MyQulineView qulineView;//曲线图
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    /**
     * Index into both titleList and menu for the subject on screen, and the menu's highlighted
     * row; onItemClick updates it and retry reads it.
     */
    private int position;//选中数据的位置
    private int type;//1,时长，2题量
    /**
     * Flipped by each toggle callback after the first rather than read from the checked id, so it
     * stays correct only while every later callback is a real switch between the two buttons.
     */
    private int weekOrMonth;//0周，1月
    /**
     * Backing list shared with the adapter; initData clears and refills it in place so the adapter
     * keeps the same reference.
     */
    private ArrayList<CourseStatiscalDetailBean.DateBean.ItemDataBean> list;
    private ArrayList<CourseStatiscalBean.DateBean.StatiscalItemBean> titleList;
    /**
     * Last response from the presenter; it stays null until the first success, and until then
     * initData does nothing.
     */
    private CourseStatiscalDetailBean detailBean;
    private CourseStatiscalDetailBean.DateBean dateBean;
    private String[] menu;
    private ShopMenuAdapter<String> menuAdapter;
    private CourseStatiscalDetailAdapter adapter;
    /**
     * True until the first toggle callback, which comes from initView checking the button that
     * matches the extra.
     */
    private boolean isFristIn = true;


    @Override
    protected void initView() {
        Intent intent = getIntent();
        // titleList must be present and position must fall inside it, because initMenu and every
        // request index it directly.
        type = intent.getIntExtra(INTENT_KEY_TYPE, 1);
        weekOrMonth = intent.getIntExtra(INTENT_KEY_WEEK_OR_MONTH, 0);
        position = intent.getIntExtra(INTENT_KEY_POS, 0);
        titleList = (ArrayList<CourseStatiscalBean.DateBean.StatiscalItemBean>) intent.getSerializableExtra(INTENT_KEY_DATA);
        initMenu();

        // Restyles both halves of the toggle, then re-renders from the stored bean without making
        // a new request.
        week_or_month_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.week_rb://周
                        month_rb.setBackgroundResource(R.drawable.right_circle_white_selector);
                        week_rb.setBackgroundResource(R.drawable.left_circle_primary_bg);
                        month_rb.setTextColor(ContextCompat.getColor(StatiscalDetailActivity.this, R.color.color_primary));
                        week_rb.setTextColor(ContextCompat.getColor(StatiscalDetailActivity.this, R.color.white));
                        break;
                    case R.id.month_rb://月
                        month_rb.setBackgroundResource(R.drawable.right_circle_primary_bg);
                        week_rb.setBackgroundResource(R.drawable.left_circle_white_selector);
                        month_rb.setTextColor(ContextCompat.getColor(StatiscalDetailActivity.this, R.color.white));
                        week_rb.setTextColor(ContextCompat.getColor(StatiscalDetailActivity.this, R.color.color_primary));
                        break;
                }
                // The first callback only reflects the period taken from the extras, so it must
                // not flip it; each later one switches to the other period.
                if (!isFristIn) {
                    weekOrMonth = weekOrMonth == 0 ? 1 : 0;
                }
                isFristIn = false;
                initData();
            }
        });

        // Checking a button here fires the listener registered above, so the listener must already
        // be set for the initial styling and the isFristIn reset to happen.
        if (weekOrMonth == 0) {
            week_rb.setChecked(true);
        } else {
            month_rb.setChecked(true);
        }

        //----------------------------------------------------------//
        String wText = "周时长";
        String mText = "月时长";
        String desText = "总时长:";
        String unitText = "Min";

        // Any type other than 2 keeps the duration labels.
        if (type == 2) {
            wText = "周题量";
            mText = "月题量";
            desText = "总题量:";
            unitText = "题";
        }
        week_rb.setText(wText);
        month_rb.setText(mText);
        description_tv.setText(desText);
        unit_tv.setText(unitText);
        //----------------------------------------------------------//

        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        list = new ArrayList<>();
        adapter = new CourseStatiscalDetailAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setType(type);

        // Only this call starts loading; nothing is rendered until
        // requestStatiscalDetailDataSuccess arrives.
        mPresenter.getStatiscalDetailData(titleList.get(position).getSSubjectId(), type);
    }


    /**
     * 初始化菜单数据
     */
    private void initMenu() {
        // Menu labels are the item names in titleList order, so a menu row index equals a
        // titleList index.
        menu = new String[titleList.size()];
        for (int i = 0; i < titleList.size(); i++) {
            CourseStatiscalBean.DateBean.StatiscalItemBean bean = titleList.get(i);
            menu[i] = bean.getName();
        }
        // Needs position < titleList.size(); an empty list or an out-of-range extra fails here.
        titleMenuView.setText(menu[position]);
        titleMenuView.setOnClickListener(this);
        // Keeps the title's open/closed look in step with the drop-down layout; the position
        // argument is not used.
        menu_layout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int position) {
                titleMenuView.closeMenu();
            }

            @Override
            public void onOpenMenu(int position) {
                titleMenuView.openMenu();
            }
        });
        menuAdapter = new ShopMenuAdapter<String>(Arrays.asList(menu)) {
            @Override
            protected String showItemText(String s) {
                return s;
            }
        };
        // This list is the only menu view added, and it is the menu that switchMenu(0) in onClick
        // opens.
        ListView listView = new ListView(context());
        listView.setBackgroundColor(ContextCompat.getColor(context(), R.color.white_menu_list_bg));
        listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(menuAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        menu_layout.addMenuView(listView);
        // Highlights the row of the subject passed in, before any click.
        menuAdapter.setSelect(position);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The null check covers toggle callbacks that arrive before the first response.
        if (detailBean != null) {

            if (weekOrMonth == 0) {
                dateBean = detailBean.getWeek();
            } else {
                dateBean = detailBean.getMonth();
            }
            // dateBean supplies the total, the y-axis labels, the x labels and the per-item values
            // for the chosen period.
            total_tv.setText(dateBean.getTotal());
            qulineView.setLeftData(dateBean.getYDatas());

            List<MyQulineView.MyQulineBottomBean> bottomBeans = new ArrayList<>();
            List<CourseStatiscalDetailBean.DateBean.XDatasBean> xDatas = dateBean.getXDatas();

            // Month view shows five x labels: the first, about one quarter, the half, about three
            // quarters and the last, and only the last is marked as today. For 30 entries the
            // indices are 0, 6, 14, 21 and 29; for 31 they are 0, 6, 14, 22 and 30. The quarter
            // index needs at least four entries to be non-negative.
            if (weekOrMonth == 1) {
                bottomBeans.add(new MyQulineView.MyQulineBottomBean(xDatas.get(0).getXData(), false));
                bottomBeans.add(new MyQulineView.MyQulineBottomBean(xDatas.get(xDatas.size() / 2 / 2 - 1).getXData(), false));
                bottomBeans.add(new MyQulineView.MyQulineBottomBean(xDatas.get(xDatas.size() / 2 - 1).getXData(), false));
                bottomBeans.add(new MyQulineView.MyQulineBottomBean(xDatas.get((xDatas.size() / 2 + xDatas.size()) / 2 - 1).getXData(), false));
                bottomBeans.add(new MyQulineView.MyQulineBottomBean(xDatas.get(xDatas.size() - 1).getXData(), true));
            } else {
                for (CourseStatiscalDetailBean.DateBean.XDatasBean xDatasBean : dateBean.getXDatas()) {
                    bottomBeans.add(new MyQulineView.MyQulineBottomBean(xDatasBean.getXData(), xDatasBean.isIsToday()));
                }
            }

            qulineView.setBottomData(bottomBeans);


            // One chart point per item, in item order, matching the rows listed below the chart.
            List<Float> points = new ArrayList<>();
            for (CourseStatiscalDetailBean.DateBean.ItemDataBean itemDataBean : dateBean.getItemData()) {
                points.add(Float.valueOf(itemDataBean.getStudyLength()));
            }

            qulineView.setData(points);
            // Clearing and then adding keeps the adapter's list reference; notifyDataSetChanged
            // then redraws every row.
            list.clear();
            list.addAll(dateBean.getItemData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        // Retries with the current position and type, so after a menu pick it requests the newly
        // chosen subject.
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                mPresenter.getStatiscalDetailData(titleList.get(position).getSSubjectId(), type);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the title view is handled; it toggles menu 0, the list view added in initMenu.
        switch (v.getId()) {
            case R.id.titleMenuView:
                menu_layout.switchMenu(0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter shadows the field, so this.position records the new subject for later
        // retries. The title and the highlight change at once, but the chart keeps the old subject
        // until the new response arrives, and the current period is kept.
        this.position = position;
        menuAdapter.setSelect(position);
        menuAdapter.notifyDataSetChanged();
        titleMenuView.setText(menu[position]);
        menu_layout.closeMenu();
        mPresenter.getStatiscalDetailData(titleList.get(position).getSSubjectId(), type);
    }

    @Override
    public void requestStatiscalDetailDataSuccess(CourseStatiscalDetailBean detailBean) {
        // Renders the response, then scrolls back to the top so the new total is in view.
        this.detailBean = detailBean;
        initData();
        scroll_view.smoothScrollTo(0, 0);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_statiscal_detail_content;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_statiscal_detail;
    }

    @Override
    protected void initInject() {
        // Supplies mPresenter, which initView, retry and menu clicks all call.
        getAppComponent().inject(this);
    }


    /**
     * 启动统计详情页
     *
     * @param context
     */
    public static void startStatiscalDetailActivity(Context context, int position, int type, int weekOrMonth, ArrayList<CourseStatiscalBean.DateBean.StatiscalItemBean> data) {
        // data must hold the subjects the menu shows, and position must index into it. weekOrMonth
        // 0 opens on the week view and 1 on the month view; type 2 switches the labels to question
        // counts.
        Intent intent = new Intent(context, StatiscalDetailActivity.class);
        intent.putExtra(INTENT_KEY_POS, position);
        intent.putExtra(INTENT_KEY_TYPE, type);
        intent.putExtra(INTENT_KEY_WEEK_OR_MONTH, weekOrMonth);
        intent.putExtra(INTENT_KEY_DATA, data);
        context.startActivity(intent);
    }


    /***
     * 按首个item的高度乘以item数量计算RecyclerView的高度
     */
    private class MeasureHeightLayoutManager extends LinearLayoutManager {

        MeasureHeightLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            if (state.getItemCount() > 0) {
                View view = recycler.getViewForPosition(0);
                int measuredWidth = 0;
                int measuredHeight = 0;
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    measuredWidth = View.MeasureSpec.getSize(widthSpec);
                    measuredHeight = view.getMeasuredHeight();
                }
                int heightSize = 0;
                for (int i = 0; i < getItemCount(); i++) {
                    heightSize += measuredHeight;
                }
                setMeasuredDimension(measuredWidth, heightSize);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }
}
