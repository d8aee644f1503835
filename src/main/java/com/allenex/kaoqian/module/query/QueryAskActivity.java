/*
 * Lets the user pick a book, type a page number and pick a knowledge point or question on that
 * page, then shows recommendations for it in an embedded fragment. Clicking the book or knowledge
 * row asks QueryAskPresenter to fetch data. The presenter calls back showBookResult or
 * showKnowledgeResult, and each opens a bottom list dialog over the stored list. Picking a book or
 * editing the page clears the knowledge label and hides the recommendations. Picking a knowledge
 * item stores it and builds the bundle that creates or refreshes QueryRecommendFragment.
 */
package com.allenex.kaoqian.module.query;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.query.bean.QueryAskBookBean;
import com.allenex.kaoqian.module.query.bean.QueryAskKnowledgeItemBean;
import com.allenex.kaoqian.module.query.fragment.QueryRecommendFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class QueryAskActivity extends BaseMvpActivity<QueryAskPresenter> implements QueryAskView, View.OnClickListener {

    private LinearLayout queryAskBook, queryAskKnowledge, queryAskPage;
    private TextView queryBookTv, queryKnowledgeTv;

    /**
     * Replaced on each presenter callback just before the matching dialog is built, so the dialog
     * adapter reads the latest result.
     */
    private List<QueryAskBookBean> queryAskBookBeans;
    private List<QueryAskKnowledgeItemBean> queryAskKnowledgeBeans;

    /**
     * Read from the launching intent and passed both to the book request and to the recommendation
     * bundle; it is null if the extra is absent.
     */
    private String subjectId;

    private EditText queryAskPageEdit;
    /**
     * Set only when a book is picked in the book dialog, always together with the book label,
     * which chooseKnowledge checks instead of this field.
     */
    private QueryAskBookBean bookSelected;
    /**
     * Set in the knowledge dialog before getRecommendDatas reads it; clearKnowledges does not
     * reset it.
     */
    private QueryAskKnowledgeItemBean knowledgeSelected;
    /**
     * Cached so later knowledge picks update the existing fragment instead of adding another one
     * to the same container.
     */
    private QueryRecommendFragment queryRecommendFragment;
    private FrameLayout frameLayout;

    public int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected QueryAskPresenter createPresenter() {
        return new QueryAskPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_ask_activity;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    /**
     * Sets up the toolbar, whose text menu opens book activation through Router. Also reads
     * subjectId, binds the views and installs the click and text listeners.
     */
    private void initView() {
        getToolbar().setTitleText("提问");
        getToolbar().setTextMenuText("图书激活");
        getToolbar().setTextMenuColor(R.color.text_dark);
        getToolbar().getTextMenu().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        getToolbar().getTextMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goToBookActive();
            }
        });
        subjectId = getIntent().getStringExtra("subjectId");
        queryBookTv = findViewById(R.id.query_ask_book_tv);
        queryKnowledgeTv = findViewById(R.id.query_ask_knowledge_tv);
        queryAskBook = findViewById(R.id.query_ask_book);
        queryAskPage = findViewById(R.id.query_ask_page);
        queryAskKnowledge = findViewById(R.id.query_ask_knowledge);
        queryAskPageEdit = findViewById(R.id.query_ask_page_edit);
        frameLayout = findViewById(R.id.query_ask_recommend);

        // Both rows share onClick, which dispatches on the view id.
        queryAskBook.setOnClickListener(this);
        queryAskKnowledge.setOnClickListener(this);

        // A changed page number invalidates the chosen knowledge point
        queryAskPageEdit.addTextChangedListener(new CustomWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deleting the whole page number.
                clearKnowledges();
            }
        });

    }

    /**
     * Empties the knowledge label and hides the recommendation container. The fragment stays
     * attached, so getRecommendDatas can show it again and refresh it.
     */
    private void clearKnowledges(){
        queryKnowledgeTv.setText("");
        frameLayout.setVisibility(View.GONE);
        // Reports the visibility change to the GrowingIO analytics SDK, matching each
        // setVisibility call on this container.
        VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
    }

    /**
     * The presenter calls this only with a non-empty list; an empty one produces a toast instead.
     */
    @Override
    public void showBookResult(List<QueryAskBookBean> queryAskBooks) {
        this.queryAskBookBeans = queryAskBooks;
        showBookListDialog();
    }

    /**
     * Matches the type the presenter assigns to items from the knowledge list; question items get
     * "1".
     */
    private static final String QUREY_KNOWLEDGE = "0";

    @Override
    public void showKnowledgeResult(List<QueryAskKnowledgeItemBean> queryAskKnowledgeBeans) {
        this.queryAskKnowledgeBeans = queryAskKnowledgeBeans;
        showKnowledgeListDialog();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Checking the network first means neither request is sent while offline; the user only
        // sees a toast.
        if (!NetworkUtils.isConnected()) {
            showToast(getResources().getString(R.string.no_network_view_hint));
            return;
        }
        int id = v.getId();
        if (id == R.id.query_ask_book) {
            getPresenter().getBooks(subjectId);
        } else if (id == R.id.query_ask_knowledge) {
            chooseKnowledge();
        }
    }

    /**
     * A book must be chosen and a page entered, otherwise a toast is shown and nothing is
     * requested. For example, a chosen book with page "12" calls
     * getKnowledges(bookSelected.getId(), "12"), passing the page text unparsed.
     */
    private void chooseKnowledge() {
        if (TextUtils.isEmpty(queryBookTv.getText().toString())) {
            showToast("请先选择书籍！");
            return;
        }
        String pageNum = queryAskPageEdit.getText().toString();
        if (TextUtils.isEmpty(pageNum)) {
            showToast("请输入正确的页码！");
            return;
        }
        getPresenter().getKnowledges(bookSelected.getId(), pageNum);

    }

    /**
     * A no-op TextWatcher, so the anonymous subclass in initView overrides only afterTextChanged.
     */
    private class CustomWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Opens a bottom dialog at half the screen height and full width, listing queryAskBookBeans by
     * name. Picking a book clears the knowledge selection, because its items belong to the
     * previous book.
     */
    public void showBookListDialog() {
        new ListDialog.Builder(getSupportFragmentManager())
                .setScreenHeightAspect(0.5f)
                .setScreenWidthAspect(1.0f)
                .setListLayoutRes(R.layout.query_ask_dialog, 1)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.query_dialog_title, "选择图书");
                        // Registering the close button routes its clicks to the
                        // OnViewClickListener below.
                        holder.addOnClickListener(R.id.query_dialog_close);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        if (view.getId() == R.id.query_dialog_close) {
                            dialog.dismiss();
                        }
                    }
                })
                .setAdapter(new BaseAdapter<QueryAskBookBean>
                        (R.layout.query_ask_dialog_item, queryAskBookBeans) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, QueryAskBookBean item) {
                        holder.setText(R.id.query_ask_item_tv, item.getName());
                    }
                })
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<QueryAskBookBean>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, QueryAskBookBean item, ListDialog listDialog) {
                        bookSelected = item;
                        queryBookTv.setText(item.getName());
                        clearKnowledges();
                        listDialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Uses the same dialog layout as the book list, but lists the merged knowledge and question
     * items from the latest page query.
     */
    public void showKnowledgeListDialog() {
        new ListDialog.Builder(getSupportFragmentManager())
                .setScreenHeightAspect(0.5f)
                .setScreenWidthAspect(1.0f)
                .setListLayoutRes(R.layout.query_ask_dialog, 1)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.query_dialog_title, "选择知识点或试题");
                        holder.addOnClickListener(R.id.query_dialog_close);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        if (view.getId() == R.id.query_dialog_close) {
                            dialog.dismiss();
                        }
                    }
                })
                .setAdapter(new BaseAdapter<QueryAskKnowledgeItemBean>
                        (R.layout.query_ask_dialog_item, queryAskKnowledgeBeans) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, QueryAskKnowledgeItemBean item) {
                        // Knowledge points, and questions without a number, show only the name.
                        // Other questions append the number after a space, so name "Exercise" with
                        // number "5" shows "Exercise 5".
                        if (QUREY_KNOWLEDGE.equals(item.getType()) || TextUtils.isEmpty(item.getQuestionNum())) {
                            holder.setText(R.id.query_ask_item_tv, item.getShowName());
                        } else {
                            holder.setText(R.id.query_ask_item_tv, item.getShowName() + " " + item.getQuestionNum());
                        }
                    }
                })
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<QueryAskKnowledgeItemBean>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, QueryAskKnowledgeItemBean item, ListDialog listDialog) {
                        knowledgeSelected = item;
                        // Uses the same labelling rule as the list row, so the chosen text matches
                        // what the user tapped.
                        if (QUREY_KNOWLEDGE.equals(item.getType()) || TextUtils.isEmpty(item.getQuestionNum())) {
                            queryKnowledgeTv.setText(item.getShowName());
                        } else {
                            queryKnowledgeTv.setText(item.getShowName() + " " + item.getQuestionNum());
                        }
                        listDialog.dismiss();
                        // Called after dismissing, so recommendations load for the item just
                        // stored in knowledgeSelected.
                        getRecommendDatas();
                    }
                })
                .create().show();
    }

    /**
     * Packs the chosen book and item into the recommendation bundle and shows the container. The
     * fragment is then either created with this bundle as its arguments or refreshed through
     * setDatas. Needs both bookSelected and knowledgeSelected to be set, as they are after a
     * knowledge pick.
     */
    private void getRecommendDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("qaType", 2);
        bundle.putString("subjectId", subjectId);
        bundle.putString("sSubjectId", knowledgeSelected.getsSubjectId());
        bundle.putString("bookQaType", knowledgeSelected.getType());
        bundle.putString("bookType", bookSelected.getBookType());
        bundle.putString("bookId", knowledgeSelected.getBookId());
        bundle.putString("bookQaId", knowledgeSelected.getId());
        // Integer.parseInt throws on non-numeric text; items from the presenter carry "0" or "1",
        // which parse to 0 or 1.
        bundle.putInt("type", Integer.parseInt(knowledgeSelected.getType()));
        bundle.putString("chapterIds", knowledgeSelected.getChapterId());
        // Concatenating with "" turns the page value into a string whatever its type.
        bundle.putString("pageNum", knowledgeSelected.getPageNum() + "");
        bundle.putString("examScene", "图书提问");
        // Only question items (type "1") carry a question number into the bundle.
        if("1".equals(knowledgeSelected.getType())){
            bundle.putString("questionNum",knowledgeSelected.getQuestionNum());
        }
        frameLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);

        // Looks the fragment up in the container first so that one restored after activity
        // recreation is reused rather than duplicated.
        if (queryRecommendFragment == null) {
            queryRecommendFragment = (QueryRecommendFragment) getSupportFragmentManager().findFragmentById(R.id.query_ask_recommend);
        }
        if (queryRecommendFragment == null) {

            queryRecommendFragment = QueryRecommendFragment.newInstance(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction added = transaction.add(R.id.query_ask_recommend, queryRecommendFragment);
            // Reports the fragment add to the GrowingIO SDK before the transaction is committed.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.query_ask_recommend, queryRecommendFragment, added);
            added.commit();
        } else {
            queryRecommendFragment.setDatas(bundle);
        }
    }

    /**
     * Gives the presenter an Activity for string resource lookups.
     */
    @Override
    public Activity context() {
        return this;
    }
}
