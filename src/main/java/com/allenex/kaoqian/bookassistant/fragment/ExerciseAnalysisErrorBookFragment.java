/*
 * Pages through the user's saved wrong questions from the book service, twenty per page, and shows
 * each as a clickable row. The exam and subject ids come from newInstance arguments and are read
 * in onCreate, before onViewCreated asks the presenter for data. Each loaded page is also written
 * into ExerciseAnalysisListSingleton: page 1 replaces its list and later pages append, so a row's
 * layout position matches that question's index in the shared list when the row opens the analysis
 * screen. The first page also reports the total count through ExerciseTotalListener.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.allenex.lib.base.utils.ObjectUtils;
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

public class ExerciseAnalysisErrorBookFragment extends AbstractSimplePageFragment<QuestionsBean, BasePageListPresenter> {

    private long examId;
    private long subjectId;

    /**
     * Optional; only receives the total from page 1, so it has to be set before that page arrives
     * to get the count.
     */
    private ExerciseTotalListener totalListener;

    public void setTotalListener(ExerciseTotalListener totalListener) {
        this.totalListener = totalListener;
    }


    public static ExerciseAnalysisErrorBookFragment newInstance(long examId, long subjectId) {
        ExerciseAnalysisErrorBookFragment fragment = new ExerciseAnalysisErrorBookFragment();
        // A freshly constructed fragment has no arguments, so a Bundle is created before the ids
        // are added.
        if(fragment.getArguments() == null){
            fragment.setArguments(new Bundle());
        }
        fragment.getArguments().putLong("examId", examId);
        fragment.getArguments().putLong("subjectId", subjectId);
        return fragment;
    }

    private ExerciseAnalysisEmptyView customEmptyView;

    @Override
    protected int getItemLayoutResId() {
        return R.layout.exercise_analysis_error_book_item;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundleData();

    }



    private void initBundleData() {
        // The fragment must be made through newInstance; if ObjectUtils reports the arguments
        // empty, onCreate throws instead of running with unset ids.
        if(ObjectUtils.isEmpty(getArguments())){
            throw new NullPointerException("ExamId Were Null");
        }
        examId = getArguments().getLong("examId");
        subjectId = getArguments().getLong("subjectId");
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the first load once the view is ready; onActivityResult repeats the same call.
        getPresenter().getData();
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
                .setText(R.id.tv_exercise_analysis_book_page, item.getBookPage()>0 ? item.getBookPage()+"页" : "");
        if(ObjectUtils.isNotEmpty(item.getBookName())){
            helper.setText(R.id.tv_exercise_analysis_book_name,item.getBookName());
        }else{
            helper.setText(R.id.tv_exercise_analysis_book_name,"无图书来源");
        }
        helper.getView(R.id.ll_exercise_analysis_error_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name ends in the row position, so position 3 gives the suffix .3; the
                // ids come from the item itself.
                AnalyticsManager.getInstance().traceClickEvent("b-error-collection.model_list." + helper.getLayoutPosition(), "examId", item.getCategoryId(), "subjectId", item.getSubjectId(), "questionId", item.getId());
                // The last argument is 1 here and 2 in ExerciseAnalysisFamousTeacherFragment; the
                // position is the row's index, matching the shared singleton list built in
                // createPresenter.
                Router.goToExerciseAnalysis(getActivity(),helper.getLayoutPosition(),1);
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result reloads; any other result code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().getData();
        }
    }

    @Override
    protected BasePageListPresenter createPresenter() {
        return new BasePageListPresenter() {
            @Override
            public Observable<PageInterface> getPageDataObserver(int page) {
                return ServiceGenerator.createService(BookAssistantService.class)
                        .getErrorBookList(getRequestBody(page))
                        .compose(BaseResTransformers.baseRes2ObjTransformer())
                        .map(new Function<ExerciseAnalysisErrorBookOrDemandBean, PageInterface>() {
                            @Override
                            public PageInterface apply(ExerciseAnalysisErrorBookOrDemandBean dataBean) throws Exception {
                                // Page 1 resets the shared list and later pages extend it, keeping
                                // its order the same as the rows shown.
                                if (page == 1) {
                                    //首次刷新时将 total 回传给外部 Activity
                                    if (totalListener != null && ObjectUtils.isNotEmpty(dataBean) && dataBean.getTotal() >= 0) {
                                        totalListener.onExerciseTotal(dataBean.getTotal());
                                    }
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
    private RequestBody getRequestBody(int pageNum) {
        // Eight request fields, sent as the JSON body after ParamsProvider wraps them with the
        // POST method and the endpoint.
        HashMap<String, Object> parameterMap = new HashMap<>(16);
        parameterMap.put("Action", "GetQuestionList");
        parameterMap.put("PlatformCode", BookAssistantConstants.PLATFORM_CODE);
        parameterMap.put("UserId", CommunicationSp.getUserId());
        parameterMap.put("CategoryId", examId);
        parameterMap.put("SubjectId", subjectId);
        parameterMap.put("DeviceType", BookAssistantConstants.PLATFORM_TYPE);
        parameterMap.put("PageNo", pageNum);
        // Fixed page size; the page number from the presenter selects which block of twenty comes
        // back.
        parameterMap.put("PageSize", 20);
        String params = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST","https://book.studycloud.example/interface/v1/book/errornote",parameterMap));
        return RequestBody.create(MediaType.parse("application/json"), params);
    }


    @Override
    public void showEmpty(String message) {
        if (mainStatusView != null) {
            if (customEmptyView == null) {
                customEmptyView = new ExerciseAnalysisEmptyView(mainStatusView.getContext());
            }
            customEmptyView.setMessage("您尚未收藏错题");
            customEmptyView.setResViewId(R.mipmap.exercise_error_no_data);
            mainStatusView.showEmpty(customEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }



    /**
     * Implemented by the host to receive the total count of saved wrong questions.
     */
    public interface ExerciseTotalListener{
        void onExerciseTotal(int total);
    }
}
