/*
 * Runs the search landing screen: saved search history as tags, then either hot teachers and hot
 * courses or hot words, plus an autocomplete word list in query mode. onViewCreated reads the
 * arguments that pick the mode, binds views and loads history. onStart, which comes after it, asks
 * the presenter for hot words or hot teachers, and the presenter answers through the SearchView
 * callbacks. mSearchHistoryTags is shared by the history adapter, its click listener,
 * setSearchHistoryTag and clearHistory, and is saved as JSON under a preference key chosen by
 * mode. Picked terms go to the host through OnSearchListener.
 */
package com.allenex.kaoqian.module.search.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.search.OnSearchListener;
import com.allenex.kaoqian.module.search.R;
import com.allenex.kaoqian.module.search.adapter.SearchHotCourseAdapter;
import com.allenex.kaoqian.module.search.bean.HotTeacherBean;
import com.allenex.kaoqian.module.search.mvp.presenter.SearchPresenter;
import com.allenex.kaoqian.module.search.mvp.view.SearchView;
import com.allenex.kaoqian.module.search.view.flowlayout.CustomTagFlowLayout;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SPUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.SpannableStringUtils;
import com.allenex.lib.router.Router;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseMvpFragment<SearchPresenter> implements SearchView {
    /**
     * Longest history tag shown in full; longer tags are cut for display only.
     */
    private static final int TAG_MAX_LENGTH = 8;
    private CustomTagFlowLayout mTflHistory;
    private CustomTagFlowLayout mTflFamousTeacher;
    private RecyclerView mRvSearchList;
    private LinearLayout mLlSearchHistory;
    private ImageView mIvHistoryDelete;
    private TextView mTvSearchHotTeacherTitle;
    private TextView mTvSearchListTitle;
    /**
     * Must only be changed in place once the history adapter is built, because the adapter holds
     * this same list and later refreshes read it.
     */
    private List<String> mSearchHistoryTags = new ArrayList<>();
    private int examIdOrSubjectId;
    private OnSearchListener onSearchListener;
    private RecyclerView mRvAutoList;
    /**
     * True selects query mode: hot words, autocomplete and a separate history key; false selects
     * hot teachers and courses.
     */
    private boolean searchFromQuery;
    /**
     * Latest autocomplete term, passed to SpannableStringUtils when each autocomplete row is
     * drawn.
     */
    private String searchTeam;
    private LinearLayout mLlSearchPrompt;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * The examId argument is read as an exam or a subject id depending on searchFromQuery.
     */
    public static SearchFragment newInstance(int examId, boolean searchFromQuery) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("examId", examId);
        args.putBoolean("searchFrom", searchFromQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.search_fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (searchFromQuery) {
            // Query mode passes the stored user id as an int, so it is parsed from its string form
            // here.
            getPresenter().getHotWords(examIdOrSubjectId, Integer.parseInt(CommunicationSp.getUserId()));
        } else {
            getPresenter().getHotTeacher(examIdOrSubjectId);
        }
    }

    private void initView(View view) {
        // Without arguments the id stays 0 and the mode defaults to false.
        if (getArguments() != null) {
            examIdOrSubjectId = getArguments().getInt("examId");
            searchFromQuery = getArguments().getBoolean("searchFrom");
        }
        mTflHistory = view.findViewById(R.id.tfl_history);
        mTflFamousTeacher = view.findViewById(R.id.tfl_famous_teacher);
        mRvSearchList = view.findViewById(R.id.rv_search_list);
        mLlSearchHistory = view.findViewById(R.id.ll_search_history);
        mIvHistoryDelete = view.findViewById(R.id.iv_history_delete);
        mTvSearchHotTeacherTitle = view.findViewById(R.id.tv_search_hot_teacher_title);
        mTvSearchListTitle = view.findViewById(R.id.tv_search_list_title);
        mRvAutoList = view.findViewById(R.id.rv_auto_list);
        if (searchFromQuery) {
            mRvAutoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter starts with no data; setAutoWords later fills it. Each row passes its
            // word to the listener on click and is drawn from the current searchTeam and the word.
            mRvAutoList.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_word_auto_item, null) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.addOnClickListener(R.id.ll_auto_words_item);
                    helper.getView(R.id.ll_auto_words_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ObjectUtils.isNotEmpty(onSearchListener)) {
                                onSearchListener.onSearch(item);
                            }
                        }
                    });
                    SpannableStringUtils.initSpannableString(helper.getView(R.id.tv_search_word_auto), searchTeam, item, Color.parseColor("#000000"));
                }
            });
        } else {
            // Line limits on the two flow layouts are set only outside query mode.
            mTflHistory.setmMaxlines(1);
            mTflFamousTeacher.setmMaxlines(2);
        }
        mLlSearchPrompt = view.findViewById(R.id.ll_search_prompt);
        AppCompatImageView ivClear = view.findViewById(R.id.iv_search_clear);
        // The prompt shows until its clear icon is tapped once, which stores the "message_closed"
        // flag so the prompt stays hidden from then on; query mode never shows it.
        if (!SPUtils.getInstance().getBoolean("message_closed") && !searchFromQuery) {
            mLlSearchPrompt.setVisibility(View.VISIBLE);
            ivClear.setOnClickListener(v -> {
                mLlSearchPrompt.setVisibility(View.GONE);
                SPUtils.getInstance().put("message_closed", true);
            });
        }
        mIvHistoryDelete.setOnClickListener(v -> clearHistory());
        initSearchHistory();
    }

    private void initSearchHistory() {
        // Query and normal searches use separate keys, so each mode keeps its own history.
        String historyTags = SPUtils.getInstance().getString(searchFromQuery ? "search_query_history" : "search_history");
        if (!TextUtils.isEmpty(historyTags)) {
            mSearchHistoryTags = JSONObject.parseArray(historyTags, String.class);
        }
        // An empty stored string or a parsed empty or null list falls through to a fresh mutable
        // list, so later add and clear calls always have a list to work on.
        if (ObjectUtils.isNotEmpty(mSearchHistoryTags)) {
            setHistoryShowOrHide(View.VISIBLE);
        } else {
            mSearchHistoryTags = new ArrayList<>();
        }
        // The adapter is given the list only after loading, so it sees the stored history and not
        // the starting empty list.
        mTflHistory.setAdapter(new TagAdapter<String>(mSearchHistoryTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.search_hot_item,
                        mTflHistory, false);
                // With TAG_MAX_LENGTH 8, a 10-character tag "abcdefghij" shows as "abcdefgh...",
                // while a click still searches the full string from the list.
                if (ObjectUtils.isNotEmpty(s) && s.length() > TAG_MAX_LENGTH) {
                    s = s.substring(0, TAG_MAX_LENGTH) + "...";
                }
                // The minimum width is 26sp plus 24dp, converted to pixels.
                tv.setMinWidth(SizeUtils.sp2px(26) + SizeUtils.dp2px(24));
                tv.setText(s);
                return tv;
            }
        });
        // Returning true marks the tag click as handled.
        mTflHistory.setOnTagClickListener((view, position, parent) -> {
            if (onSearchListener != null) {
                onSearchListener.onSearch(mSearchHistoryTags.get(position));
            }
            return true;
        });
    }

    /**
     * 设置搜索记录
     *
     * @param tag 搜索值
     */
    public void setSearchHistoryTag(String tag) {
        // Moves the tag to the front, drops an earlier copy, caps the list at 10, refreshes the
        // tags and saves the list.
        setHistoryShowOrHide(View.VISIBLE);
        // Removing first stops duplicates; a tag already in the list just moves to index 0 and the
        // size stays the same.
        mSearchHistoryTags.remove(tag);
        mSearchHistoryTags.add(0, tag);
        // With 10 saved tags and a new one, the size reaches 11 and index 10, the oldest, is
        // dropped.
        if (mSearchHistoryTags.size() > 10) {
            mSearchHistoryTags.remove(10);
        }
        // The tag view refresh waits 500 ms, while the save below happens at once.
        mTflHistory.postDelayed(() -> mTflHistory.getAdapter().notifyDataChanged(), 500);
        SPUtils.getInstance().put(searchFromQuery ? "search_query_history"
                : "search_history", JSONObject.toJSONString(mSearchHistoryTags));
    }

    /**
     * 清除搜索记录
     */
    private void clearHistory() {
        // The list is cleared in place so the bound adapter stays valid, and the empty string
        // stored is read back as no history.
        setHistoryShowOrHide(View.GONE);
        mSearchHistoryTags.clear();
        SPUtils.getInstance().put(searchFromQuery ? "search_query_history"
                : "search_history", "");
    }

    /**
     * 设置搜索记录隐藏显示
     *
     * @param visibility 隐藏显示状态值
     */
    public void setHistoryShowOrHide(int visibility) {
        // Only the flow layout's visibility is compared, and both views are then set together.
        if (mTflHistory.getVisibility() != visibility) {
            mLlSearchHistory.setVisibility(visibility);
            mTflHistory.setVisibility(visibility);
        }
    }

    /**
     * 设置热门老师
     *
     * @param hotTeacherBean bean
     */
    @Override
    public void setHotTeacher(HotTeacherBean hotTeacherBean) {
        // A null or empty bean leaves the teacher and course sections as they are.
        if (!ObjectUtils.isNotEmpty(hotTeacherBean)) {
            return;
        }
        if (ObjectUtils.isNotEmpty(hotTeacherBean.getHotTeacherList())) {
            mTvSearchHotTeacherTitle.setText(getResources().getString(R.string.search_famous_teacher));
            mTvSearchHotTeacherTitle.setVisibility(View.VISIBLE);
            mTflFamousTeacher.setVisibility(View.VISIBLE);
            mTflFamousTeacher.setOnTagClickListener((view, position, parent) -> {
                // The teacher is looked up by the clicked position in the same list the adapter
                // shows, and the position is also part of the analytics event name.
                Router.goToHomeTeacherDetailActivity(String.valueOf(examIdOrSubjectId), String.valueOf(hotTeacherBean.getHotTeacherList().get(position).getTeacherId()));
                AnalyticsManager.getInstance()
                        .traceClickEvent("b-search-index.hot_teacher." + position,
                                "name", hotTeacherBean.getHotTeacherList().get(position).getTeacherName(),
                                "teacherId", hotTeacherBean.getHotTeacherList().get(position).getTeacherId());
                return true;
            });
            mTflFamousTeacher.setAdapter(new TagAdapter<HotTeacherBean.HotTeacherListBean>(hotTeacherBean.getHotTeacherList()) {
                @Override
                public View getView(FlowLayout parent, int position, HotTeacherBean.HotTeacherListBean hotTeacherListBean) {
                    // Inflated with mTflHistory as the layout parent but not attached; the flow
                    // layout adds the returned view itself.
                    TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.search_hot_item, mTflHistory, false);
                    textView.setText(hotTeacherListBean.getTeacherName());
                    return textView;
                }
            });
        }
        if (ObjectUtils.isNotEmpty(hotTeacherBean.getHotCourseList())) {
            mTvSearchListTitle.setVisibility(View.VISIBLE);
            mRvSearchList.setVisibility(View.VISIBLE);
            // Nested scrolling is turned off so the list scrolls with its parent instead of on its
            // own.
            mRvSearchList.setNestedScrollingEnabled(false);
            SearchHotCourseAdapter searchHotCourseAdapter = new SearchHotCourseAdapter(getContext(), hotTeacherBean.getHotCourseList());
            mRvSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvSearchList.setAdapter(searchHotCourseAdapter);
            searchHotCourseAdapter.bindToRecyclerView(mRvSearchList);
            searchHotCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
                HotTeacherBean.HotCourseListBean goodsBean = (HotTeacherBean.HotCourseListBean) adapter.getItem(position);
                // Opens the course's jump link and logs the click with the position in the event
                // name.
                Router.executorProtocol(goodsBean.getJumpLink());
                AnalyticsManager.getInstance().traceClickEvent("b-search-index.hot_class." + position, "name", goodsBean.getGoodsName(), "actionUrl", goodsBean.getJumpLink());
            });
        }
    }

    @Override
    public void setHotWords(List<String> hotWords) {
        // An empty or null list leaves the section as it is.
        if (ObjectUtils.isEmpty(hotWords)) {
            return;
        }
        // Hot words reuse the teacher title and flow layout, with a fixed title text.
        mTvSearchHotTeacherTitle.setVisibility(View.VISIBLE);
        mTvSearchHotTeacherTitle.setText("搜索热词");
        mTflFamousTeacher.setVisibility(View.VISIBLE);
        mTflFamousTeacher.setOnTagClickListener((view, position, parent) -> {
            if (onSearchListener != null) {
                onSearchListener.onSearch(hotWords.get(position));
            }
            return true;
        });
        mTflFamousTeacher.setAdapter(new TagAdapter<String>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.search_hot_item, mTflHistory, false);
                textView.setText(s);
                return textView;
            }
        });
    }

    /**
     * 初始化自动搜索Rv
     *
     * @param searchTeam 搜索的Teams
     */
    public void setAutoSearchTeams(int examId, String searchTeam) {
        // The term is stored before the request so that autocomplete rows are drawn against it.
        this.searchTeam = searchTeam;
        // An empty term hides the list; any other term asks the presenter, which answers through
        // setAutoWords.
        if (ObjectUtils.isEmpty(searchTeam)) {
            setAutoVisible(false);
        } else {
            getPresenter().getWordsAuto(examId, CommunicationSp.getUserId(), searchTeam);
        }
    }

    /**
     * 设置自动搜索热词
     *
     * @param autoWords 热词
     */
    @Override
    public void setAutoWords(List<String> autoWords) {
        // Only query mode installs an adapter, so in the other mode results are ignored.
        if (ObjectUtils.isNotEmpty(mRvAutoList.getAdapter())) {
            ((BaseQuickAdapter<String, BaseViewHolder>) mRvAutoList.getAdapter()).setNewData(autoWords);
        }
    }

    /**
     * 设置自动搜索Rv 隐藏显示
     *
     * @param visibility 标志
     */
    @Override
    public void setAutoVisible(boolean visibility) {
        mRvAutoList.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

}
