/*
 * Shows a test paper's exercises as one ViewPager page per exercise group, with a tab strip of
 * group type names that stays in sync with the pager. pageType picks the mode: answer pages with a
 * button that opens the full analysis, or full-analysis pages with a print menu that offers the
 * paper's print URL for copying. Data comes from the process-wide ExerciseAnalysisSingleton when
 * it already holds this paper; otherwise a GetExercises request fetches the paper and stores it
 * there. Later readers, such as the print dialog, take their data from that singleton rather than
 * from the request result. After the data is rendered, a page analytics event is sent.
 */
package com.allenex.kaoqian.bookassistant;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.allenex.kaoqian.bookassistant.answer.AnswerPageFactory;
import com.allenex.kaoqian.bookassistant.bean.ExercisesBean;
import com.allenex.kaoqian.bookassistant.bean.ExercisesListBean;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseAnalysisAllFragment;
import com.allenex.kaoqian.bookassistant.service.BookAssistantService;
import com.allenex.kaoqian.bookassistant.view.ExerciseAnalysisLinePagerIndicator;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen that shows answers or the full analysis for the test paper identified by testPaperId.
 * onCreate runs injection, then view setup, then data loading.
 */
public class ExerciseAnalysisAnswerActivity extends BaseToolBarStatusActivity implements IView {

    //答案
    public static final int EXERCISE_ANALYSIS_ANSWER = 0;
    //全屏解析
    public static final int EXERCISE_ANALYSIS_ALL = 1;

    /**
     * Mode flag, either EXERCISE_ANALYSIS_ANSWER or EXERCISE_ANALYSIS_ALL; any value other than 0
     * is handled as the full-analysis mode.
     */
    @Autowired(name = "pageType")
    int pageType = EXERCISE_ANALYSIS_ANSWER;

    /**
     * Paper to show; it stays 0 when the extra is absent, and -1 means the cached singleton data
     * is used without a check.
     */
    @Autowired(name = "testPaperId")
    int testPaperId;

    private MagicIndicator indicatorCollection;
    private ViewPager vpCollection;
    private View toAllBtn;

    /**
     * Draws content under a transparent status bar with dark icons; setTitleBar pads the toolbar
     * so it sits below the status bar.
     */
    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .keyboardEnable(false)
                .init();
        ImmersionBar.setTitleBar(this, getToolbar());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before everything else so that pageType and testPaperId already hold the
        // intent extras when initView and initData read them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exercise_analysis_answer_activity;
    }

    private void initView() {
        indicatorCollection = findViewById(R.id.indicator_collection);
        vpCollection = findViewById(R.id.vp_exercise_analysis);
        toAllBtn = findViewById(R.id.book_assistant_analysis_all_btn);
        // Answer mode keeps the "view all analysis" button and routes it to the full-analysis
        // screen for the same paper.
        if (pageType == EXERCISE_ANALYSIS_ANSWER) {
            toAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到全部解析
                    Router.goToExerciseAnalysisALL(testPaperId);
                }
            });
        } else {
            // Full-analysis mode hides that button and instead shows a grey "打印" (print) text menu
            // with an icon 4dp from the text, which opens the download dialog.
            toAllBtn.setVisibility(View.GONE);
            TextView view = getToolbar().setTextMenuText("打印");
            view.setTextColor(Color.parseColor("#7E848F"));
            view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_exercise_analysis_printing), null, null, null);
            view.setCompoundDrawablePadding(UIUtil.dip2px(this, 4));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDownloadPop(v);
                }
            });
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each non-content state hides the toolbar menu so the print action is only reachable while
     * content is shown.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        getToolbar().setMenuLayoutVisibility(View.GONE);
    }

    @Override
    public void showEmpty(String msg) {
        // The message is dropped and null is passed to the base class.
        super.showEmpty(null);
        getToolbar().setMenuLayoutVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork(String msg) {
        super.showNoNetwork(msg);
        getToolbar().setMenuLayoutVisibility(View.GONE);
    }

    /**
     * Makes the toolbar menu visible again, including the print item in full-analysis mode.
     */
    @Override
    public void showContent() {
        super.showContent();
        getToolbar().setMenuLayoutVisibility(View.VISIBLE);
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_exercise_analysis;
    }

    /**
     * Chooses between the cache and the network. When needUpdateData is false, the cached list is
     * rendered, or the empty state is shown if it has no exercises. Otherwise a request is posted
     * and its result replaces the cache.
     */
    private void initData() {
        ExerciseAnalysisSingleton exerciseAnalysisSingleton = ExerciseAnalysisSingleton.getInstance();
        if (!needUpdateData(exerciseAnalysisSingleton)) {
            if (ObjectUtils.isNotEmpty(exerciseAnalysisSingleton.getExercisesListBean()) && ObjectUtils.isNotEmpty(exerciseAnalysisSingleton.getExercisesListBean().getExercises())) {
                initVp(exerciseAnalysisSingleton.getExercisesListBean());
                setTitle(exerciseAnalysisSingleton.getPaperName());
                initStatisticalEvents(exerciseAnalysisSingleton);
            } else {
                showEmpty("暂无答案");
            }
        } else {
            // Request fields for the GetExercises action. ParamsProvider wraps them with the
            // method and endpoint, and the result is serialized as a JSON body.
            Map<String, Object> map = new HashMap<>(15);
            map.put("Action", "GetExercises");
            map.put("TestPaperId", testPaperId);
            map.put("PlatformCode", "12");
            map.put("UserId", CommunicationSp.getUserId());
            map.put("DeviceType", "1");
            String params = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST", "https://book.edu-platform.example/interface/v2/book/testpaper", map));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
            // Runs on an io thread and shows loading when subscribed. It delivers on the main
            // thread and is bound to this activity's lifecycle, so no callback arrives after the
            // activity is destroyed.
            ServiceGenerator.createService(BookAssistantService.class)
                    .getExercises(body)
                    .subscribeOn(Schedulers.io())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .doOnSubscribe(disposable -> showLoading())
                    .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtils.bindLifecycle(this))
                    .subscribe(exerciseanalysisAnswerBean -> {
                        // A null response or one with no exercise groups shows the "暂无答案" (no
                        // answers) empty state.
                        if (ObjectUtils.isEmpty(exerciseanalysisAnswerBean) || ObjectUtils.isEmpty(exerciseanalysisAnswerBean.getExercises())) {
                            showEmpty("暂无答案");
                        } else {
                            showContent();
                            // The result is stored before rendering so that the title, the
                            // analytics event and the print dialog all read this paper from the
                            // singleton.
                            exerciseAnalysisSingleton.setExercisesListBean(exerciseanalysisAnswerBean);
                            initStatisticalEvents(exerciseAnalysisSingleton);
                            initVp(exerciseAnalysisSingleton.getExercisesListBean());
                            setTitle(exerciseAnalysisSingleton.getPaperName());
                        }
                    }, new ErrorHandler.SimpleErrorBase(this));
        }
    }

    /**
     * 初始化统计事件
     *
     * @param singleton singleton
     */
    private void initStatisticalEvents(ExerciseAnalysisSingleton singleton) {
        // Reports the analytics event using the first question of the first exercise group. Each
        // missing level logs an error and returns without reporting.
        ExercisesListBean bean = singleton.getExercisesListBean();
        if (bean == null) {
            L.e(TAG, "initStaticEvent() ListBean is NULL");
            return;
        }

        List<ExercisesBean> exercises = bean.getExercises();
        if (ObjectUtils.isEmpty(exercises)) {
            L.e(TAG, "initStaticEvent() exercises is NULL");
            return;
        }

        List<QuestionsBean> questions = exercises.get(0).getQuestions();
        if (ObjectUtils.isEmpty(questions)) {
            L.e(TAG, "initStaticEvent() questions is NULL");
            return;
        }

        QuestionsBean questionsBean = questions.get(0);
        if (ObjectUtils.isNotEmpty(questionsBean)) {
            String pageConfig = "b-question-list-page";
            // The answer mode reports "b-question-list-page" and the full-analysis mode reports
            // "b-answer-list-page". The question's category id is sent as examId.
            if (pageType == EXERCISE_ANALYSIS_ANSWER) {
                pageConfig = "b-question-list-page";
            } else {
                pageConfig = "b-answer-list-page";
            }
            AnalyticsManager.getInstance().tracePageEvent(this, pageConfig
                    , "examId", questionsBean.getCategoryId()
                    , "subjectId", questionsBean.getSubjectId()
                    , "paperId", singleton.getPaperId()
                    , "paperName", singleton.getPaperName());
        }
    }

    /**
     * 判断是否须要更新数据
     */
    private boolean needUpdateData(ExerciseAnalysisSingleton singleton) {
        // Returns true only for a real paper id when nothing is cached or a different paper is
        // cached. For example, a cache of paper 7 and a testPaperId of 9 cause a fetch, while 7
        // and 7 reuse the cache.
        if (testPaperId == -1) {
            return false;
        } else return singleton.getExercisesListBean() == null
                || singleton.getPaperId() != testPaperId;
    }

    /**
     * 展示用户引导
     */
    private void showUserGuide() {
        // Shows two guide pages, each dismissed by its guide_button; the label and a show count of
        // 1 limit the guide to a single showing.
        NewbieGuide.with(this)
                .setLabel("book_assistant_answer_guide")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.book_assistant_guide_1, R.id.guide_button))
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.book_assistant_guide_2, R.id.guide_button))
                .show();
    }

    /**
     * 初始化vp
     */
    private void initVp(ExercisesListBean ExercisesListBean) {
        // Both checks repeat the caller's checks, so a direct call with an empty list still shows
        // the empty state instead of building zero pages.
        if (ObjectUtils.isEmpty(ExercisesListBean)) {
            showEmpty("暂无答案");
            return;
        }
        if (ObjectUtils.isEmpty(ExercisesListBean.getExercises())) {
            showEmpty("暂无答案");
            return;
        }

        List<String> titleList = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        // Builds titles and pages in the same loop so that tab i and page i always refer to the
        // same exercise group. Answer pages receive the group and its index, while full-analysis
        // pages receive only the index.
        for (int i = 0; i < ExercisesListBean.getExercises().size(); i++) {
            titleList.add(ExercisesListBean.getExercises().get(i).getTypeName());
            if (pageType == EXERCISE_ANALYSIS_ANSWER) {
                list.add(AnswerPageFactory.getAnswerPage(ExercisesListBean.getExercises().get(i), i));
            } else {
                list.add(ExerciseAnalysisAllFragment.getInstance(i));
            }
        }
        // Serves the prebuilt fragments in list order. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // only the visible page is resumed.
        vpCollection.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        initMagicIndicator(titleList);
    }

    /**
     * 初始化indicator
     */
    private void initMagicIndicator(List<String> exercisesListBean) {
        // One tab per title, underlined by ExerciseAnalysisLinePagerIndicator. Tapping tab index
        // moves the pager to that page, and ViewPagerHelper.bind makes pager swipes move the
        // indicator.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new ExerciseAnalysisLinePagerIndicator(context);
            }

            @Override
            public int getCount() {
                return exercisesListBean.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView colorFlipPagerTitleView = new TextPagerTitleView(context);
                colorFlipPagerTitleView.setText(exercisesListBean.get(index));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpCollection.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

        });
        indicatorCollection.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicatorCollection, vpCollection);
    }

    /**
     * 展示下载弹窗
     */
    public void showDownloadPop(View view) {
        // The print URL comes from the cached list, not from the request. If nothing is cached or
        // the URL is empty, a "暂无下载地址" (no download address) toast is shown instead of the dialog.
        ExercisesListBean singleton = ExerciseAnalysisSingleton.getInstance().getExercisesListBean();
        String downloadUrl = null;
        if (singleton != null) {
            downloadUrl = singleton.getPrintUrl();
        }
        if (StringUtils.isEmpty(downloadUrl)) {
            ToastUtils.showShort("暂无下载地址");
        } else {
            // The anonymous click listener needs an effectively final copy of the URL.
            String finalDownloadUrl = downloadUrl;
            // Full-screen dialog. Only the close and copy views are registered for clicks, and
            // either one dismisses the dialog.
            new Dialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(R.layout.book_assistant_download_dialog)
                    .setScreenHeightAspect(1f)
                    .setScreenWidthAspect(1f)
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                        }
                    })
                    .addOnClickListener(R.id.iv_close, R.id.btn_copy)
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {
                            // Copy puts the URL on the clipboard as plain text and shows a "复制成功"
                            // (copied) toast before the dialog is dismissed.
                            if (v.getId() == R.id.btn_copy) {
                                // 将文本内容放到系统剪贴板里。
                                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                cm.setPrimaryClip(ClipData.newPlainText("Label", finalDownloadUrl));
                                ToastUtils.showShort("复制成功");
                            }
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Runs initData again, which rechecks the cache, so a retry after a failed fetch sends the
        // request again.
        initData();
    }
}
