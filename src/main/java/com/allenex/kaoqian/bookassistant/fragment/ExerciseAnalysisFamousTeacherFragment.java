/*
 * Pages through questions that have teacher video lectures from the book service, twenty per page,
 * showing each row with its book source and the cover of its first video. Ids come from
 * newInstance arguments read in onCreate, and onViewCreated starts the first load. As in
 * ExerciseAnalysisErrorBookFragment, each page is written into ExerciseAnalysisListSingleton, page
 * 1 replacing and later pages appending, so a tapped row's position indexes the same shared list
 * the analysis screen is opened with.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.bookassistant.ExerciseAnalysisListSingleton;
import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisErrorBookOrDemandBean;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.constants.BookAssistantConstants;
import com.allenex.kaoqian.bookassistant.service.BookAssistantService;
import com.allenex.kaoqian.bookassistant.view.ExerciseAnalysisEmptyView;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.HtmlCheckUtil;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExerciseAnalysisFamousTeacherFragment extends AbstractSimplePageFragment<QuestionsBean, BasePageListPresenter> {
    private long examId;
    private long subjectId;

    private ExerciseAnalysisEmptyView customEmptyView;

    public static ExerciseAnalysisFamousTeacherFragment newInstance(long examId, long subjectId) {
        ExerciseAnalysisFamousTeacherFragment fragment = new ExerciseAnalysisFamousTeacherFragment();
        // A new fragment has no arguments yet, so an empty Bundle is attached before the ids go
        // in.
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
        fragment.getArguments().putLong("examId", examId);
        fragment.getArguments().putLong("subjectId", subjectId);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundleData();

    }


    private void initBundleData() {
        // Throws in onCreate when ObjectUtils reports no arguments, so the fragment must be
        // created through newInstance.
        if (ObjectUtils.isEmpty(getArguments())) {
            throw new NullPointerException("ExamId Were Null");
        }
        examId = getArguments().getLong("examId");
        subjectId = getArguments().getLong("subjectId");
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load is requested once the view exists.
        getPresenter().getData();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.exercise_analysis_teacher_demand_item;
    }

    /**
     * 列表 Item 中 view 控件数据的设置
     *
     * @param helper BaseViewHolder
     * @param item   QuestionsBean
     */
    @Override
    protected void convertItem(BaseViewHolder helper, QuestionsBean item) {
        helper.setText(R.id.exercise_analysis_title, HtmlCheckUtil.htmlToContent(item.getTitle()))
                .setText(R.id.tv_exercise_analysis_book_page, item.getBookPage() > 0 ? item.getBookPage() + "页" : "");
        if (ObjectUtils.isNotEmpty(item.getBookName())) {
            helper.setText(R.id.tv_exercise_analysis_book_name, item.getBookName());
        } else {
            helper.setText(R.id.tv_exercise_analysis_book_name, "无图书来源");
        }

        helper.getView(R.id.ll_exercise_analysis_teacher_demand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the error book, the event name carries no position suffix; only the ids
                // identify the row.
                AnalyticsManager.getInstance().traceClickEvent("b-teacher-solv-problem.model_list.", "examId", item.getCategoryId(), "subjectId", item.getSubjectId(), "questionId", item.getId());
                // Passes 2 as the last argument, where the error book passes 1, with the row
                // position as index into the shared list.
                Router.goToExerciseAnalysis(getActivity(), helper.getLayoutPosition(), 2);
            }
        });

        // Only entries whose type is exactly "video" count, and the loop stops at the first one,
        // so later videos never supply the cover. With no analyse entries or no video entry, no
        // image is loaded for this row.
        if (ObjectUtils.isNotEmpty(item.getAnalyse())) {
            //取第一个视频解析的封面
            for (QuestionsBean.AnalyseBean videoBean : item.getAnalyse()) {
                if ("video".equals(videoBean.getType())) {
                    // Corner radius is 6 dp converted to pixels for the current screen density.
                    ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_teacher_demand), videoBean.getCoverUrl(), SizeUtils.dp2px(6f), null);
                    break;
                }
            }
        }
    }


    @Override
    protected BasePageListPresenter createPresenter() {
        return new BasePageListPresenter() {
            @Override
            public Observable<PageInterface> getPageDataObserver(int page) {
                return ServiceGenerator.createService(BookAssistantService.class)
                        .getOnDemandFamousTeacher(getRequestBody(page))
                        .compose(BaseResTransformers.baseRes2ObjTransformer())
                        .map(new Function<ExerciseAnalysisErrorBookOrDemandBean, PageInterface>() {
                            @Override
                            public PageInterface apply(ExerciseAnalysisErrorBookOrDemandBean dataBean) throws Exception {
                                // Page 1 replaces the shared list and later pages append to it, so
                                // list indexes match row positions across pages; the first row of
                                // page 2 is index 20.
                                if (page == 1) {
                                    ExerciseAnalysisListSingleton.getInstance().setQuestionsListBean(dataBean.getQuestions());
                                } else {
                                    ExerciseAnalysisListSingleton.getInstance().getQuestionsListBean().addAll(dataBean.getQuestions());
                                }
                                return dataBean;
                            }
                        });
            }
        };
    }

    @Override
    public void showEmpty(String message) {
        if (mainStatusView != null) {
            if (customEmptyView == null) {
                customEmptyView = new ExerciseAnalysisEmptyView(mainStatusView.getContext());
            }
            customEmptyView.setMessage("没有相关数据");
            customEmptyView.setResViewId(R.mipmap.exercise_demand_no_data);
            mainStatusView.showEmpty(customEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    private RequestBody getRequestBody(int pageNum) {
        // Same fields as the error-book request except the action name; ParamsProvider wraps them
        // with POST and the lecture endpoint before they are serialized as the JSON body.
        HashMap<String, Object> parameterMap = new HashMap<>(16);
        parameterMap.put("Action", "GetQuestionVideo");
        parameterMap.put("PlatformCode", BookAssistantConstants.PLATFORM_CODE);
        parameterMap.put("UserId", CommunicationSp.getUserId());
        parameterMap.put("CategoryId", examId);
        parameterMap.put("SubjectId", subjectId);
        parameterMap.put("DeviceType", BookAssistantConstants.PLATFORM_TYPE);
        parameterMap.put("PageNo", pageNum);
        // PageSize is fixed at 20; PageNo is the presenter's page, which counts from 1.
        parameterMap.put("PageSize", 20);
        String params = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST", "https://book.studycloud.example/interface/v1/book/lecture", parameterMap));
        return RequestBody.create(MediaType.parse("application/json"), params);
    }
}
