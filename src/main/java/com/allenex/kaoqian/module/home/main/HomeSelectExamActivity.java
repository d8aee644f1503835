/*
 * Shows exam cards for the user to pick one exam. The exam_show_place extra, 0 when absent,
 * selects both the list requested and the cache transformer used for it. onCreate reads that extra
 * and isFirst, then initView wires the close icon and adapter, creates the CommonService and loads
 * the list into the adapter. Tapping a card reports the change when the place is 0 and a user id
 * exists. It then stores the exam id, returns the launching intent with the chosen bean,
 * broadcasts an exam change and finishes, going to the home screen first on a first entry.
 */
package com.allenex.kaoqian.module.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.cache.ExamCache;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.CommonLocalBroadcastObserver;
import com.allenex.kaoqian.module.home.R;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.VipProvider;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

@VipMode(mode = VipMode.Mode.None)
public class HomeSelectExamActivity extends BaseToolBarStatusActivity implements IView {

    private RecyclerView recyclerView;
    private ExamAdapter adapter;
    private int mExamShowPlace;//是否是从首页跳转过来，如果是考试是首页考试，切换之后要请求考试
    private CommonService service;
    private ImageView iconPopClose;
    private boolean isFirst;//是否首次进入


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives 0, which isFromHomePage treats as coming from the home page.
        mExamShowPlace = intent.getIntExtra("exam_show_place", 0);
        isFirst = intent.getBooleanExtra("isFirst", false);
        initView();
        getSupportActionBar().hide();
    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_select_exam_activity;
    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().tracePageEvent(this, "b-exam");
    }

    @Override
    public void onBackPressed() {
        // On a first entry Back does nothing and the close icon is hidden, so leaving requires
        // picking an exam.
        if (isFirst) return;
        super.onBackPressed();
    }

    private void initView() {
        if (isFirst) {
            findViewById(R.id.icon_pop_close).setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.recycler_view);
        iconPopClose = findViewById(R.id.icon_pop_close);
        iconPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new ExamAdapter();
        recyclerView.setAdapter(adapter);
        service = ServiceGenerator.createService(CommonService.class);
        getData();
    }


    private void getData() {
        showLoading();
        // Place 0 uses the home list cache transformer and any other value the shop one; e.g.
        // place 1 requests getExamList(1) through shopExamListCacheTransformer.
        ObservableTransformer<BaseBean<String>, String> cacheTransformer = mExamShowPlace == 0 ? ExamCache.homeExamListCacheTransformer() : ExamCache.shopExamListCacheTransformer();
        service.getExamList(mExamShowPlace)
                .compose(cacheTransformer)
                .compose(RxUtils.parseJsonListTransformer("examList", ExamBean.class))
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(list -> {
                    // The status view switches to content before the parsed list replaces the
                    // adapter's data.
                    showContent();
                    initAdapter(list);
                }, new ErrorHandler.SimpleErrorBase(this));
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        getData();
    }


    private void initAdapter(List<ExamBean> list) {
        // setNewData replaces rather than appends, so a retry does not duplicate cards.
        adapter.setNewData(list);
    }


    //上报切换考试的接口
    private void submitExamChangedEvent(ExamBean examBean) {
        // Only logged-in users are reported; with no user id the method logs and returns without a
        // request.
        String userId = CommunicationSp.getUserId();
        if (StringUtils.isEmpty(userId)) {
            L.i(TAG, "未查询到登陆用户id，无需更新");
            return;
        }
        // The server result is only logged, and errors are logged without being shown, so a failed
        // report does not stop the exam switch.
        service.submitLastChangeExam(examBean.getExamId() + "", userId)
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(data -> L.i(TAG, "call success! result:" + data),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                                L.e(throwable);
                            }
                        });
    }

    //判断是否是首页跳转过来的
    private boolean isFromHomePage() {
        return mExamShowPlace == 0;
    }

    /**
     * Compares the bean's id as a string with the stored exam id; e.g. bean 12 against stored "12"
     * gives false.
     */
    private boolean isExamChanged(ExamBean examBean) {
        String templateExamId = CommunicationSp.getExamId();
        return !String.valueOf(examBean.getExamId()).equals(templateExamId);
    }

    private boolean isClick = false;

    class ExamAdapter extends BaseQuickAdapter<ExamBean, BaseViewHolder> {

        public ExamAdapter() {
            super(R.layout.home_select_exam_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamBean item) {
            helper.setText(R.id.tv_exam, item.getExamName());
            ImageView imageView = helper.getView(R.id.imageView);
            ILFactory.getLoader().loadNet(imageView, item.getExamImg());
            // Each bind subscribes RxUtils.clicksNotRepeat to the whole card.
            RxUtils.clicksNotRepeat(helper.itemView)
                    .subscribe(new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            //注意这里如果是首页进入，有上报最后考试的逻辑
                            if (isFromHomePage()) {
                                submitExamChangedEvent(item);
                            }
                            // The launching intent is reused as the result, so its incoming extras
                            // such as exam_show_place and isFirst go back together with exam_bean.
                            Intent intent = getIntent();
                            intent.putExtra("exam_bean", item);
                            // The new exam id is stored before the broadcast below is sent.
                            CommunicationSp.setExamId(item.getExamId() + "");
                            setResult(RESULT_OK, intent);
                            CommonLocalBroadcastObserver.sendBroadcast(CommonLocalBroadcastObserver.ACTION_EXAM_CHANGE);
                            // On a first entry the activity finishes only when routing to the home
                            // screen reports arrival; otherwise it finishes at once.
                            if (isFirst) {
                                Router.goToHomeActivity(new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        finish();
                                    }
                                });
                            } else {
                                finish();
                            }
                            // finish only requests closing, so the VIP reset and tracing below
                            // still run on this tap.
                            VipProvider vipModuleManager = ARouter.getInstance().navigation(VipProvider.class);
                            if (vipModuleManager != null) {
                                vipModuleManager.closeVip();
                                vipModuleManager.showVip(getApplication());
                            }
                            // The event name ends in the card's adapter position; e.g. the third
                            // card gives b-exam.change_exam_type.2.
                            AnalyticsManager.getInstance().traceClickEvent(String.format("b-exam.change_exam_type.%d",
                                    helper.getAdapterPosition()), "examId", item.getExamId(), "name", item.getExamName());
                        }
                    }, new ErrorHandler.SimpleErrorBase(HomeSelectExamActivity.this));

        }
    }

}
