/*
 * Shows recommended Q&A items for either a book page or an exam question, and lets the user open
 * one or start a new question. setDatas reads the arguments Bundle to pick the book or exam layout
 * and passes it to QueryRecommendPresenter, which fetches the list and answers through the
 * QueryRecommendView callbacks. Exam questions may instead arrive later through
 * onQueryRefreshExam, which works only while this fragment is registered with the QueryInstance
 * singleton. The same bundle is shared with the presenter and copied into the extras of every
 * activity launched here, so keys written by either side are seen by both. Asking runs a
 * permission check and then opens the submit screen or a solution screen, logging analytics events
 * along the way.
 */
package com.allenex.kaoqian.module.query.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.query.IQueryRecommendRefresh;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.query.QueryDetailActivity;
import com.allenex.kaoqian.module.query.QueryProblemsSolvingActivity;
import com.allenex.kaoqian.module.query.QuerySubmitActivity;
import com.allenex.kaoqian.module.query.R;
import com.allenex.kaoqian.module.query.adapter.QueryRecommendAdapter;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.common.CommonButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryRecommendFragment extends BaseMvpFragment<QueryRecommendPresenter>
        implements QueryRecommendView, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, IQueryRecommendRefresh {
    /**
     * Arguments bundle shared with the presenter, which may write into it: for book types it
     * copies bookQaId into questionId. Intents and analytics calls read from it, so it must be set
     * before any click or callback.
     */
    private Bundle bundle;
    private RecyclerView queryRecommendRecyle;
    private QueryRecommendAdapter queryRecommendAdapter;
    private CommonButton queryRecommendAsk;
    /**
     * Set to "1" for the exam layout and "2" for the book layout in setDatas.
     */
    private String leftimesType;
    private TextView tvAsk;
    /**
     * Holds the last response from showRecommendDatas, the same list given to the adapter, so
     * positions in onItemClick index into it. Null or empty means no recommendations, which drives
     * the hasRec values.
     */
    private List<QueryItemBean> list;
    /**
     * qaType from the arguments, or -1 when absent. 2 and 4 select the book layout; 1 marks an
     * exam question whose data arrives through onQueryRefreshExam.
     */
    private int type;
    private View queryTitleLine;
    private LinearLayout recommendName;
    private int fromKnowledgeQuery; // 0 知识点页，1 题页
    /**
     * Every analytics event in this class except the two submitAnalytics methods is sent only when
     * this is non-empty.
     */
    private String examScene; // 答疑场景

    @Override
    protected int getStatusId() {
        return R.id.query_recommend_detail;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_recommend_fragment;
    }

    /**
     * A null bundle leaves the arguments unset, so setDatas later gets null and neither sets the
     * layout nor starts a load.
     */
    public static QueryRecommendFragment newInstance(Bundle bundle) {
        QueryRecommendFragment queryRecommendFragment = new QueryRecommendFragment();
        if (bundle != null) queryRecommendFragment.setArguments(bundle);
        return queryRecommendFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because it fills bundle from the arguments that setDatas reads
        // on the next line.
        initView(view);
        setDatas(bundle);
    }

    @Override
    protected QueryRecommendPresenter createPresenter() {
        return new QueryRecommendPresenter();
    }

    /**
     * Exam entry point, called through QueryInstance. It writes the question fields into the
     * shared bundle with qaType forced to 1 and has the presenter reload from that bundle. If the
     * fragment had no arguments, it creates the bundle first.
     */
    @Override
    public void onQueryRefreshExam(String subjectId, String sSubjectId, String questionId, String questionChildId,
                                   String reserved4, String paperId, String paperName, String largeSegmentName,
                                   String subsectionName, String reserved9, String reserved10, String examScene) {
        L.d(TAG, "onQueryRefreshExam() examScene:" + examScene);
        this.examScene = examScene;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("qaType", 1);
        bundle.putString("subjectId", subjectId);
        bundle.putString("sSubjectId", sSubjectId);
        bundle.putString("questionId", questionId);
        bundle.putString("questionChildId", questionChildId);
        bundle.putString("paperId", paperId);
        bundle.putString("paperName", paperName);
        bundle.putString("largeSegmentName", largeSegmentName);
        bundle.putString("subsectionName", subsectionName);
        bundle.putString("examScene", examScene);
        // Guarded because the presenter may be absent; in that case only the bundle is updated and
        // nothing loads.
        if (getPresenter() != null) {
            getPresenter().getIntentDatas(bundle);
        }
        // 做题答疑 b-qa.qa_start.$
        if (!TextUtils.isEmpty(examScene)) {
            AnalyticsManager.getInstance().traceClickEvent("b-qa.qa_start.$",
                    "qaType_var", "试题",
                    "qaScene_var", examScene,
                    "seasonId_var", sSubjectId,
                    "questionId_var", questionId);
        }
    }

    @Override
    public void onQueryRefresh() {
        // An offline refresh is dropped here with no message, unlike getData, which tells the view
        // about the missing network.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        }
    }

    private void initView(View view) {
        // Registers this fragment as the singleton's refresh target. onDetach clears it, so only
        // an attached fragment receives onQueryRefreshExam and onQueryRefresh.
        QueryInstance.getInstance().setiQueryRecommendRefresh(this);
        recommendName = view.findViewById(R.id.ll_recommend_name);
        queryTitleLine = view.findViewById(R.id.query_title_line);
        queryRecommendRecyle = view.findViewById(R.id.query_recommend_recyle);
        queryRecommendAsk = view.findViewById(R.id.query_recommend_ask);
        tvAsk = view.findViewById(R.id.tv_ask);
        queryRecommendAsk.setOnClickListener(this);
        tvAsk.setOnClickListener(this);

        queryRecommendRecyle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached to the RecyclerView only when data arrives in
        // showRecommendDatas.
        queryRecommendAdapter = new QueryRecommendAdapter(getContext());
        queryRecommendAdapter.setOnItemClickListener(this);
        bundle = getArguments();
    }


    /**
     * Chooses the layout from qaType. 2 and 4 give the book layout; any other value, including a
     * missing key (-1), gives the exam layout. For example, qaType 4 shows queryRecommendAsk and
     * the name row and hides tvAsk. A null bundle does nothing.
     */
    public void setDatas(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
            type = savedInstanceState.getInt("qaType", -1);
            examScene = bundle.getString("examScene");
            if (type != 2
                    && type != 4) {
                //做题
                tvAsk.setVisibility(View.VISIBLE);
                queryRecommendAsk.setVisibility(View.GONE);
                recommendName.setVisibility(View.GONE);
                leftimesType = "1";
            } else {
                //图书
                tvAsk.setVisibility(View.GONE);
                queryRecommendAsk.setVisibility(View.VISIBLE);
                recommendName.setVisibility(View.VISIBLE);
                leftimesType = "2";
            }
            // qaType 1 is skipped because onQueryRefreshExam calls the presenter itself later.
            // Other values load now, and a type the presenter has no request for (such as -1 or 5)
            // sends no request.
            if (type != 1) {
                getPresenter().getIntentDatas(savedInstanceState);
            }
            // Defaults to 1, the question page, so when the key is absent an ask goes through the
            // solution lookup.
            fromKnowledgeQuery = savedInstanceState.getInt("type", 1);
            // 图书答疑 b-qa.qa_start.$
            if (!TextUtils.isEmpty(examScene)) {
                bundle.putString("examScene", examScene);
                AnalyticsManager.getInstance().traceClickEvent("b-qa.qa_start.$",
                        "qaType_var", "图书",
                        "qaScene_var", examScene,
                        "seasonId_var", savedInstanceState.getString("sSubjectId"),
                        "bookId_var", savedInstanceState.getString("bookId"),
                        "pageNum_var", savedInstanceState.getString("pageNum"),
                        "bookQaType_var", fromKnowledgeQuery == 0 ? "知识点" : "试题",
                        "bookQaId_var", savedInstanceState.getString("bookQaId"));
            }
        }
    }

    @Override
    public void showRecommendDatas(List<QueryItemBean> response) {
        list = response;
        // A null or empty response shows the empty state instead, which also hides the title line.
        if (!ObjectUtils.isEmpty(response)) {
            queryTitleLine.setVisibility(View.VISIBLE);
            queryRecommendAdapter.setNewData(response);
            queryRecommendRecyle.setAdapter(queryRecommendAdapter);
        } else {
            showEmpty("");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String subjectId = bundle.getString("subjectId");
        String sSubjectId = bundle.getString("sSubjectId");
        Intent intent = new Intent(getContext(), QueryDetailActivity.class);
        if (!TextUtils.isEmpty(subjectId)) {
            intent.putExtra("subjectId", subjectId);
        }
        if (!TextUtils.isEmpty(sSubjectId)) {
            intent.putExtra("sSubjectId", sSubjectId);
        }
        intent.putExtra("sourceType", list.get(position).getSourceType());
        intent.putExtra("queryInExam", bundle.getBoolean("queryInExam", false));
        intent.putExtra("qaId", list.get(position).getId());
        intent.putExtra("qaType", type);
        // 答疑场景
        intent.putExtra("examScene", examScene);
        // 答疑推荐 qaSource 问题来源（普通|精华|高频）
        intent.putExtra("qaSource", getQaType(list.get(position)));
        intent.putExtra("questionId", bundle.getString("questionId"));
        intent.putExtra("bookId", bundle.getString("bookId"));
        intent.putExtra("pageNum", bundle.getString("pageNum"));
        // 知识点提问 type:0 ,试题提问 type:1
        intent.putExtra("bookQaType", fromKnowledgeQuery == 0 ? "知识点" : "试题");
        intent.putExtra("bookQaId", bundle.getString("bookQaId"));

        // 答疑推荐问题点击 b-question.model_list.$
        submitAnalyticsDataQuestionClick(position, list.get(position).getId());

        startActivity(intent);
    }

    /**
     * 问题等级，普通|精华|高频
     */
    private String getQaType(QueryItemBean itemBean) {
        // Source type "2" takes priority over the essence flag. sourceType "2" with essence "1"
        // gives the high-frequency label, sourceType "1" with essence "1" gives the essence label,
        // and anything else gives the ordinary label.
        String sourceType = itemBean.getSourceType();
        String essence = itemBean.getEssence();
        if ("2".equals(sourceType)) {
            return "高频";
        }

        if ("1".equals(essence)) {
            return "精华";
        } else {
            return "普通";
        }
    }

    @Override
    public void showToast(String s) {
        super.showToast(s);
        // 提问点击埋点 b-qa.click_qa_ask.$，按提示文案区分无权限、次数不足
        if (!TextUtils.isEmpty(examScene)) {
            String permissionType = null;
            if ("您还没有答疑权限".equals(s)) {
                permissionType = "无权限";
            } else if ("答疑提问次数已用完".equals(s)) {
                permissionType = "次数不足";
            }
            eventAskClick(permissionType);
        }
    }

    private void eventAskClick(String permissionType) {
        // The book-question scene is logged with book fields, and any other non-empty scene as an
        // exam question. hasRec reflects whether recommendations are currently held.
        if ("图书提问".equals(examScene)) {
            // 图书答疑
            AnalyticsManager.getInstance().traceClickEvent(
                    "b-qa.click_qa_ask.$",
                    "qaType_var", "图书",
                    "qaScene_var", examScene,
                    "seasonId_var", bundle.getString("sSubjectId"),
                    "bookId_var", bundle.getString("bookId"),
                    "pageNum_var", bundle.getString("pageNum"),
                    "bookQaType_var", fromKnowledgeQuery == 0 ? "知识点" : "试题",
                    "bookQaId_var", bundle.getString("bookQaId"),
                    "permissionType_var", permissionType,
                    "hasRec_var", ObjectUtils.isEmpty(list) ? "无" : "有");
        } else if (!TextUtils.isEmpty(examScene)) {
            AnalyticsManager.getInstance().traceClickEvent(
                    "b-qa.click_qa_ask.$",
                    "qaType_var", "试题",
                    "qaScene_var", examScene,
                    "seasonId_var", bundle.getString("sSubjectId"),
                    "questionId_var", bundle.getString("questionId"),
                    "permissionType_var", permissionType,
                    "hasRec_var", ObjectUtils.isEmpty(list) ? "无" : "有");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.query_recommend_ask || v.getId() == R.id.tv_ask) {
            // The submit click is logged before the network check, so it is recorded even when
            // offline.
            submitAnalyticsDataNewQuestionClick();
            if (NetworkUtils.isConnected()) {
                getPresenter().checkSubmitPermission();
            } else {
                showToast(getResources().getString(R.string.network_toast_error_message));
            }
        }
    }

    @Override
    public void showQueryPermission(boolean permission) {
        if (permission) {
            toQueryOrSolving();
            // The normal-permission event is logged after navigation starts. The denied branch
            // logs through the showToast override instead.
            eventAskClick("正常");
        } else {
            showToast("您还没有答疑权限");
        }
    }

    @Override
    public void checkCanAsk(boolean ableAsk) {
        if (ableAsk) {
            toQueryOrSolving();
        } else {
            showToast("答疑提问次数已用完");
        }
    }

    @Override
    public void gotoAsk() {
        toQueryOrSolving();
    }

    private void toQueryOrSolving() {
        //0 知识点页， 1 题页
        if (fromKnowledgeQuery == 0) {
            toSubmitOrSolving(null);
        } else {
            getPresenter().gotoSubmitOrShowSolution();
        }
    }

    @Override
    public void showEmpty(String str) {
        super.showEmpty(str);
        queryTitleLine.setVisibility(View.GONE);
    }

    @Override
    public void toSubmitOrSolving(String solution) {
        // A null or empty solution opens the submit screen.
        if (TextUtils.isEmpty(solution)) {
            Intent intent = new Intent(getContext(), QuerySubmitActivity.class);
            // hasRec is put before the bundle extras, so a hasRec key in the bundle would replace
            // it. problems_solving is put after the bundle, so it overrides any bundle key of that
            // name.
            intent.putExtra("hasRec", ObjectUtils.isEmpty(list) ? "无" : "有");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), QueryProblemsSolvingActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("problems_solving", solution);
            startActivity(intent);
        }
    }

    @Override
    protected void onRetryClick() {
        getPresenter().getData();
    }

    @Override
    public void noNetPermission() {
        // The full-page no-network view is used only when no list has been received. Otherwise the
        // list stays and a toast appears.
        if (ObjectUtils.isEmpty(list)) {
            showNoNetwork(getResources().getString(R.string.no_network_view_hint));
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters so the singleton no longer calls into a detached fragment.
        QueryInstance.getInstance().setiQueryRecommendRefresh(null);
    }

    /**
     * 答疑推荐问题点击
     */
    private void submitAnalyticsDataQuestionClick(int position, String qaId) {
        // The suffix is the list index: the third item gives the event id b-question.model_list.2.
        String eventId = "b-question.model_list." + position;
        Map<String, Object> map = new HashMap<>();
        map.put("examId", CommunicationSp.getExamId()); // 考试类型id
        map.put("seasonId", bundle.getString("sSubjectId")); // 当前考试id
        map.put("modelLevel1", "答疑"); // 来自模块
        map.put("questionId", bundle.getString("questionId"));
        map.put("qaId", qaId); // 问题Id
        AnalyticsManager.getInstance().traceClickEvent(eventId, map);
    }

    /**
     * 答疑发起-我要提问
     */
    private void submitAnalyticsDataNewQuestionClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("examId", CommunicationSp.getExamId()); // 考试类型id
        map.put("seasonId", bundle.getString("sSubjectId")); // 当前考试id
        map.put("questionId", bundle.getString("questionId"));
        map.put("source", "试卷提问");
        AnalyticsManager.getInstance().traceClickEvent("b-question.qa_submit.$", map);
    }
}
