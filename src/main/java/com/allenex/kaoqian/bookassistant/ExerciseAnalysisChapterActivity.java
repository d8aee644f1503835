/*
 * Lists the test papers of an exam grouped by subject: one pager page per subject with a
 * subject-name tab strip bound to it. onCreate fills examId and subjectId from the intent, then a
 * GetTestPaper request for that exam and subject is posted. A non-empty result builds the tabs and
 * then the pages, and the pager opens on the page whose subject matches subjectId. Each resume
 * sends a page analytics event with the same two ids.
 */
package com.allenex.kaoqian.bookassistant;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisChapterBean;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseAnalysisChapterFragment;
import com.allenex.kaoqian.bookassistant.service.BookAssistantService;
import com.allenex.kaoqian.bookassistant.view.ExerciseAnalysisLinePagerIndicator;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen listing the test papers of the exam examId, one page per subject.
 */
public class ExerciseAnalysisChapterActivity extends BaseToolBarStatusActivity implements IView {

    /**
     * Subject to preselect, 0 if not supplied; a value of 0 or less also makes the tab strip
     * visible.
     */
    @Autowired(name = "subjectId")
    long subjectId;

    @Autowired(name = "examId")
    long examId;

    private MagicIndicator indicatorCollection;
    private ViewPager vpCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs before injection here, so it only sees the fields' defaults.
        // initView and initData run after injection and see the extras.
        super.onCreate(savedInstanceState);
        //解耦注入
        ARouter.getInstance().inject(this);
        setTitle("试题解析");
        initView();
        initData();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.exercise_analysis_chapter_activity;
    }

    @Override
    protected void onRetryClick() {
        // Retry sends the GetTestPaper request again without calling the base implementation.
        initData();
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_exercise_analysis;
    }

    private void initData() {
        // examId is sent as CategoryId, together with SubjectId and the GetTestPaper action. The
        // fields are wrapped by ParamsProvider and posted as a JSON body.
        Map<String, Object> map = new HashMap<>(16);
        map.put("CategoryId", examId);
        map.put("SubjectId", subjectId);
        map.put("Action", "GetTestPaper");
        map.put("PlatformCode", "12");
        map.put("UserId", CommunicationSp.getUserId());
        map.put("DeviceType", "1");
        String params1 = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST", "https://book.edu-platform.example/interface/v2/book/testpaper", map));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params1);
        ServiceGenerator.createService(BookAssistantService.class)
                .getTestPaperList(body)
                .compose(RxUtils.simpleTransformer(this))
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<ExerciseAnalysisChapterBean>() {
                    @Override
                    public void accept(ExerciseAnalysisChapterBean examBean) {
                        // A null result or one with no subjects shows the "暂无答案" (no answers)
                        // empty state. Otherwise the tabs are built before the pages, and both
                        // read the same subject list.
                        if (ObjectUtils.isEmpty(examBean) || ObjectUtils.isEmpty(examBean.getSubjects())) {
                            showEmpty("暂无答案");
                        } else {
                            showContent();
                            initMagicIndicator(examBean);
                            initVpAdapter(examBean);
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(this));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        indicatorCollection = findViewById(R.id.indicator_collection);
        vpCollection = findViewById(R.id.vp_book_analysis);
        // Otherwise the strip keeps the visibility set in the layout.
        if (subjectId <= 0) {
            indicatorCollection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化indicator
     */
    private void initMagicIndicator(ExerciseAnalysisChapterBean exerciseAnalysisChapterBean) {
        // Tab i shows the name of subject i and, when tapped, selects pager page i. bind keeps the
        // strip following pager swipes.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(1f);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new ExerciseAnalysisLinePagerIndicator(context);
            }

            @Override
            public int getCount() {
                return exerciseAnalysisChapterBean.getSubjects().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView textPagerTitleView = new TextPagerTitleView(context);
                textPagerTitleView.setText(exerciseAnalysisChapterBean.getSubjects().get(index).getSubjectName());
                textPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpCollection.setCurrentItem(index);
                    }
                });
                return textPagerTitleView;
            }

        });
        indicatorCollection.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicatorCollection, vpCollection);
    }

    private void initVpAdapter(ExerciseAnalysisChapterBean exerciseAnalysisChapterBean) {
        List<Fragment> list = new ArrayList<>();
        int selectIndex = 0;
        // Every fragment gets its own subject's papers but the activity's examId and subjectId.
        // selectIndex ends at the last subject whose id equals subjectId, or stays 0 if none
        // matches. For example, with subject ids 3, 5 and 8 and a subjectId of 5, page 1 opens.
        for (int i = 0; i < exerciseAnalysisChapterBean.getSubjects().size(); i++) {
            ExerciseAnalysisChapterBean.SubjectsBean subjectsBean = exerciseAnalysisChapterBean.getSubjects().get(i);
            ExerciseAnalysisChapterFragment chapterFragment = new ExerciseAnalysisChapterFragment();
            chapterFragment.setPapersBeans(subjectsBean.getTestPapers());
            chapterFragment.setExamidAndSubjectId(examId, subjectId);
            list.add(chapterFragment);
            if (subjectId == subjectsBean.getSubjectId()) {
                selectIndex = i;
            }
        }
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
        // Runs after setAdapter so that the selected index refers to pages that already exist.
        vpCollection.setCurrentItem(selectIndex);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen reports the page again.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-question-analysis"
                , "examId", examId
                , "subjectId", subjectId
        );
    }
}
