/*
 * Shows a wrong-question book for one exam: a subject menu, a header with the total count, and a
 * list of season groups whose question-type children stay expanded. Loading goes through the
 * presenter. onStart asks for subjects, showSubjectList fills the menu, and picking a subject asks
 * for its data, which returns through showMyWrongQuestion and showQuestionCount. The toolbar image
 * opens a remove-rule dialog whose selected option lives in tempOptionIndex. That field is shared
 * with RemoveAdapter and both dialog listener classes, and confirm sends it to the presenter.
 * Content, empty and error states also decide whether the subject menu is visible.
 */
package com.allenex.kaoqian.module.exam.mywrong.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.wrong.ErrorDelRule;
import com.allenex.kaoqian.module.exam.data.wrong.SeasonBean;
import com.allenex.kaoqian.module.exam.utils.ExamSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.AbstractSimpleMvpActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.click.dowm.popup.menu.AbstractMenu;
import com.allenex.lib.view.click.dowm.popup.menu.MenuTitle;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyWrongQuestionActivity extends AbstractSimpleMvpActivity<MyWrongQuestionPresenter>
        implements IMyWrongQuestionView {
    private static final String TAG = "MyWrongQuestionActivity";
    public String mExamId;
    public long mInitSubjectId;

    /**
     * Shared by reference with MyWrongQuestionAdapter, so it is refilled in place and never
     * replaced; a new list would not reach the adapter.
     */
    private List<SeasonBean> mExpanListData = new ArrayList<>();
    /**
     * Subjects currently in the menu; setTitleViable uses its size to decide the menu's visibility
     * in empty and error states.
     */
    private List<TitleSubject> mTitleList = new ArrayList<>();
    /**
     * Dialog option labels, where the list position is the option index. Index 0 means never
     * remove, and 1 to 5 mean removal after that many correct answers.
     */
    private static final String[] REMOVE_RULE = {"不移出", "做对1次", "做对2次", "做对3次(推荐)", "做对4次", "做对5次"};
    /**
     * Hint view inside the remove dialog; it stays null until the dialog view is bound, which
     * setRemoveHint checks.
     */
    private TextView mRemoveHint;

    ExpandableListView mQuestionTypeListView;
    private MyWrongQuestionAdapter mAdapter;
    private MyWrongQuestionActivity mContext;
    private CommonToolbar mMyToolBar;
    private RemoveAdapter mRemoveAdapter;
    /**
     * 自定义的科目选择标题菜单
     */
    private MenuTitle menuTitle;
    /**
     * ListView的位于上面的头部View
     */
    View header;
    private TextView countView;
    /**
     * Created anew by each showRemoveDialog call; dismissed by the cancel listener or by
     * saveRuleFinished.
     */
    Dialog removeDialog;
    /**
     * Selected dialog option, an index into REMOVE_RULE. The dialog writes it, RemoveAdapter reads
     * it to highlight a row, and both listener classes reset it to 0.
     */
    int tempOptionIndex;

    @Override
    protected void onRetryClick() {
        // Retry restarts from the subject list, the same first step onStart takes.
        getPresenter().getSubjectList(mExamId);
    }

    @Override
    public void showNoNetwork(String message) {
        super.showNoNetwork(message);
        setTitleViable();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        setTitleViable();
    }

    private void setTitleViable() {
        // With no subjects loaded the menu is hidden, so empty or error pages don't show an empty
        // selector.
        if (mTitleList.size() == 0) {
            menuTitle.setVisibility(View.GONE);
        } else {
            menuTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        menuTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mExamId and mInitSubjectId from the intent; this must precede setSubjectId below,
        // which reads mInitSubjectId.
        ARouter.getInstance().inject(this);
        mContext = this;

        //隐藏原来的toolbar
        getToolbar().setVisibility(View.GONE);

        mQuestionTypeListView = findViewById(R.id.listview);
        mMyToolBar = findViewById(R.id.my_wrong_question_toolbar);
        mMyToolBar.setNavigationIcon(R.mipmap.icon_back);
        mMyToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mMyToolBar.setImageMenuRes(R.drawable.exam_wrongquestion_remove);
        mMyToolBar.getImageMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().loadRemoveRule();
            }
        });
        menuTitle = findViewById(R.id.menuTitle);
        //设置科目菜单项加粗
        menuTitle.setTitleBold(true);

        header = getHeader();
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/tccb_woff.ttf");
        // The subject id is read from the presenter at click time, so it follows whatever subject
        // is selected then.
        header.findViewById(R.id.exam_wrong_btn)
                .setOnClickListener((View.OnClickListener) v ->
                        Router.goToWrongQuestionListBySubject(getPresenter().getSubjectId()));
        countView = header.findViewById(R.id.exam_question_count);
        countView.setTypeface(typeFace);
        mQuestionTypeListView.addHeaderView(header);

        // Seeds the presenter with the subject passed in the intent before any data is requested
        // in onStart.
        getPresenter().setSubjectId(this.mInitSubjectId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the subject list and its data are fetched
        // again after coming back from another screen.
        getPresenter().getSubjectList(mExamId);
    }

    @NonNull
    private View getHeader() {
        // Inflated without a parent, so the view gets no layout params from one.
        return getLayoutInflater().inflate(R.layout.exam_my_wrong_question_list_header, null, false);
    }

    @Override
    public void showEmpty(String message) {
        // The base class's status view may be absent; then no empty page is shown and the menu is
        // left as it was.
        if (mainStatusView == null) return;
        //自定义空页面
        CustomEmptyView emptyView = new CustomEmptyView(mContext);
        emptyView.<ImageView>findViewById(R.id.app_view_iv).setImageResource(R.mipmap.img_special_nothing);
        emptyView.<TextView>findViewById(R.id.app_message_tv).setText("目前您没有错题，棒棒哒！");
        mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);

        setTitleViable();
    }

    @Override
    protected MyWrongQuestionPresenter createPresenter() {
        return new MyWrongQuestionPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_my_wrong_question;
    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().tracePageEvent(MyWrongQuestionActivity.this,
                "b-error-book", "examId", mExamId);
    }

    @Override
    public void showMyWrongQuestion(List<SeasonBean> questionInfo) {
        L.i(TAG, "showMyWrongQuestion() questionInfo:" + questionInfo);
        mExpanListData.clear();
        mExpanListData.addAll(questionInfo);
        // The first call creates the adapter over the shared list; later calls only invalidate it
        // so every row is rebuilt from the refilled list. The click and collapse listeners below
        // are set again on each call, replacing the earlier ones.
        if (mAdapter == null) {
            mAdapter = new MyWrongQuestionAdapter(mExpanListData);
            mQuestionTypeListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetInvalidated();
        }
        //一级不能收缩，默认全部展开
        if (questionInfo.size() > 0) {
            // Collapsing then expanding leaves every group expanded whatever its prior state. On
            // later calls the collapse also fires the listener below, which re-expands the group.
            for (int i = 0; i < questionInfo.size(); i++) {
                mQuestionTypeListView.collapseGroup(i);
                mQuestionTypeListView.expandGroup(i);
            }
        }
        // 跳转到该科目的错题知识点列表
        mQuestionTypeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning true consumes the click, so the group does not toggle and the
                // knowledge-point list for its subject opens instead.
                Router.goToWrongQuestionKnowledgeList(mAdapter
                        .getGroup(groupPosition).getSSubjectId());
                return true;
            }
        });
        mQuestionTypeListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                SeasonBean.ChoicetypeBean data = mAdapter.getChild(groupPosition, childPosition);
                Router.goToWrongQuestionListByChoicetypeId(data.getSSubjectId(), data.getChoicetypeId());
                return true;
            }
        });
        mQuestionTypeListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Any collapse is undone at once, which keeps groups permanently open.
                mQuestionTypeListView.expandGroup(groupPosition);
            }
        });
    }

    @Override
    public void showSubjectList(List<TitleSubject> titleList) {
        mTitleList.clear();
        mTitleList.addAll(titleList);
        // An empty subject list shows the empty page and skips menu setup; showEmpty then hides
        // the menu because mTitleList is empty.
        if (mTitleList.size() == 0) {
            showEmpty("");
            return;
        }
        menuTitle.initMenu(mTitleList, new MenuTitle.OnMenuSelectChangedListener<TitleSubject>() {
            @Override
            public void onMenuSelectChanged(TitleSubject titleSubject) {
                try {
                    // Parsing failures are caught below and only logged, leaving the current list
                    // on screen.
                    Long subjectId = Long.valueOf(titleSubject.data.getId());
                    // A subject id of 0 gets no request; an empty list clears the groups instead.
                    if (subjectId != 0) {
                        getPresenter().getMyWrongQuestionInfo(subjectId);
                    } else {
                        showMyWrongQuestion(new ArrayList<SeasonBean>() {
                        });
                    }
                } catch (Exception e) {
                    L.e(e);
                }
                L.i(TAG, "onMenuSelectChanged()" + titleSubject.getName());
            }
        });
        menuTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Menu item wrapping one subject; the name is "" when no subject data is attached.
     */
    static class TitleSubject extends AbstractMenu {
        SubjectListBean.Subject data;

        public TitleSubject(SubjectListBean.Subject data) {
            this.data = data;
        }

        @Override
        public String getName() {
            return data == null ? "" : data.getName();
        }
    }

    @Override
    public void showQuestionCount(int count) {
        // A positive count is shown in the header and switches to the content state, e.g. 12 shows
        // "12". Zero or a negative count shows the empty page.
        if (count > 0) {
            countView.setText(count + "");
            showContent();
        } else {
            showEmpty("");
        }

    }

    @Override
    public void removeQuestionHint(int count) {
        // The hint is the prefix string, then the count, then the suffix string, all from
        // resources.
        String hint = getString(R.string.exam_my_wrongquestion_remove) + count
                + getString(R.string.exam_my_wrongquestion_remove_count);
        View layout = getLayoutInflater().inflate(R.layout.exam_wrong_question_count, null);
        TextView textView = layout.findViewById(R.id.exam_wrong_remoce_count);
        textView.setText(hint);

        // A custom-view toast pinned to the top, stretched to full width, and offset 20dp across
        // and 40dp down.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, SizeUtils.dp2px(20),
                SizeUtils.dp2px(40));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void showRemoveDialog(List<ErrorDelRule> dialogData, final int currentRuleVal) {
        mRemoveAdapter = new RemoveAdapter(R.layout.exam_question_remove_item, Arrays.asList(REMOVE_RULE));
        // 999 maps to option 0, and any other value is used as the option index directly. A value
        // outside 0 to 5 matches no row, so nothing is highlighted.
        if (currentRuleVal == 999) {
            tempOptionIndex = 0;
        } else {
            tempOptionIndex = currentRuleVal;
        }
        removeDialog = new ListDialog.Builder(getSupportFragmentManager())
                .setListLayoutRes(R.layout.exam_my_wrong_question_remove, 1)
                .setScreenWidthAspect(1)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setOnBindViewListener(holder -> {
                    // Runs when the dialog view is bound; it wires the title, close and confirm
                    // buttons, and captures the hint view so the hint can be set now and after
                    // later picks.
                    holder.setText(R.id.tv_dialog_title, "错题本内自动移出");
                    TextView titleView = holder.getView(R.id.tv_dialog_title);
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    holder.setOnClickListener(R.id.iv_dialog_close, new CancelRemoveClickListener(this));
                    holder.setOnClickListener(R.id.btn_ok, new ConfirmRemoveClickListener(this));

                    mRemoveHint = holder.getView(R.id.dialog_remove_hint);
                    setRemoveHint();
                })
                .setGravity(Gravity.BOTTOM)
                .setAdapter(mRemoveAdapter)
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<String>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, String data, ListDialog dialog) {
                        // The new pick updates the hint, and the adapter is redrawn so
                        // RemoveAdapter moves the highlight to this row.
                        tempOptionIndex = position;
                        setRemoveHint();
                        mRemoveAdapter.notifyDataSetChanged();
                    }
                }).create();
        removeDialog.show();
    }

    private void setRemoveHint() {
        // Null until the dialog's bind callback has run.
        if (mRemoveHint == null)
            return;
        // Index 0 gets the never-remove text, and every other index gets the same
        // need-one-more-correct-answer text.
        if (tempOptionIndex == 0) {
            if (mRemoveHint != null) {
                mRemoveHint.setText("错题做对后，不会自动移除错题本");
            }
        } else {
            if (mRemoveHint != null) {
                mRemoveHint.setText("满足做对次数，需要再做对1次即可移出");
            }
        }
    }

    @Override
    public void saveRuleFinished(int removeCount) {
        // The count is stored only when a dialog was created; otherwise the call has no effect.
        if (removeDialog != null) {
            removeDialog.dismiss();
            ExamSp.setRemoveCount(removeCount);
        }
    }

    /**
     * Lists the REMOVE_RULE labels, colouring the row at tempOptionIndex with the primary colour
     * and the rest dark. It needs notifyDataSetChanged after the index changes.
     */
    class RemoveAdapter extends BaseAdapter<String> {

        public RemoveAdapter(int layoutRes, List<String> data) {
            super(layoutRes, data);
        }

        @Override
        protected void onBind(BindViewHolder holder, int position, String item) {
            holder.setText(R.id.tv, item);
            if (position == tempOptionIndex) {
                holder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.color_primary));
            } else {
                holder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.text_dark));
            }
        }
    }
}
