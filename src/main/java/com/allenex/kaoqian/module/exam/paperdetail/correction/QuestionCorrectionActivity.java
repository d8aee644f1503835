/*
 * Lets the user report a problem with one question: pick one or more error categories shown as
 * checkable chips, optionally describe it in up to 200 characters, then submit from the toolbar.
 * Categories arrive through showErrataTypeList into mErrataTypeList, the same list the chip
 * adapter renders. Each chip writes its checked state back into its ErrataType. getReasonStr turns
 * those states into an id string that both enables the submit button and is sent with sSubjectId
 * and questionId. A successful submission closes the screen.
 */
package com.allenex.kaoqian.module.exam.paperdetail.correction;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.ErrataType;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.EmojiUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class QuestionCorrectionActivity extends BaseMvpActivity<QuestionCorrectionPresenter> implements IQuestionCorrectionView {

    protected EditText mContent;
    private TextView mContentLenth;
    private static final String TAG = "QuestionCorrectionActivity";
    private BaseQuickAdapter<ErrataType, BaseViewHolder> mTypeAdapter;
    private RecyclerView mResonRecycler;
    /**
     * The adapter holds this same list object. It is only refilled in place and never reassigned,
     * so the adapter keeps seeing its contents.
     */
    private List<ErrataType> mErrataTypeList = new ArrayList<>();
    @Autowired
    public long sSubjectId;
    @Autowired
    public long questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the toolbar click handler exists, so sSubjectId and questionId
        // already hold the Intent extras when submit reads them.
        ARouter.getInstance().inject(this);
        initToolBarPopup();
        initResonGroup();
        initContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Categories are fetched only while none are loaded. Coming back to the screen keeps the
        // loaded list and the user's ticks instead of requesting again.
        if (mErrataTypeList.size() == 0)
            getPresenter().getErrataType();
    }

    @Override
    protected QuestionCorrectionPresenter createPresenter() {
        return new QuestionCorrectionPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    private void initContent() {
        mContent = findViewById(R.id.exam_anys_correct_content);
        // Input passes the special-character filter, then is capped at 200 characters, matching
        // the counter's /200.
        InputFilter[] filters = {new EmojiUtils.SpecialCharFilter(), new InputFilter.LengthFilter(200)};
        mContent.setFilters(filters);
        mContentLenth = findViewById(R.id.exam_anys_correct_content_lenth);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //输入首位为空格时提示并去掉该空格
                if (charSequence.length() > 0 && Character.isSpace(charSequence.charAt(0))) {
                    // Runs when the text starts with whitespace. setText re-enters this callback
                    // with the shortened text, so several leading spaces are stripped one per
                    // pass, e.g. "  ab" becomes " ab" and then "ab".
                    ToastUtils.showShort("请不要输入空格");
                    charSequence = charSequence.subSequence(1, charSequence.length());
                    mContent.setText(charSequence);
                }
                // The counter uses the local, possibly shortened sequence. The
                // onEditTextonTextChanged hook called after it is empty here, for subclasses to
                // override.
                int length = charSequence.length();
                mContentLenth.setText(length + "/200");

                //监听输入框输入文字
                onEditTextonTextChanged();
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initResonGroup() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each chip gets 5dp on the left and right and 10dp above and below.
                outRect.set(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(10));
            }
        };
        mResonRecycler = findViewById(R.id.exam_anys_correct_reason_recycler);
        // The flow layout wraps chips onto new left-aligned rows, and auto-measure lets the
        // RecyclerView size itself to them.
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasureEnabled(true);
        manager.setAlignment(Alignment.LEFT);
        mResonRecycler.setLayoutManager(manager);

        mTypeAdapter = new BaseQuickAdapter<ErrataType, BaseViewHolder>(R.layout.exam_question_correction_type_item, mErrataTypeList) {
            @Override
            protected void convert(BaseViewHolder helper, ErrataType item) {
                CheckBox view = (CheckBox) helper.itemView;
                view.setText(item.getErrataTypeName());
                // A recycled CheckBox still carries the listener bound for an earlier item, so
                // that listener is removed before setChecked. Otherwise, restoring this item's
                // state would write into that other item and toggle the toolbar.
                view.setOnCheckedChangeListener(null);
                view.setChecked(item.isChecked());
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The model keeps the state, so a recycled chip shows correctly. The
                        // submit menu is then grayed and disabled whenever no category remains
                        // checked.
                        item.setChecked(isChecked);
                        if (QuestionCorrectionActivity.this.isPostBtUnEnable()) {
                            getToolbar().setTextMenuColor(R.color.text_light).setEnabled(false);
                        } else {
                            getToolbar().setTextMenuColor(R.color.color_primary).setEnabled(true);
                        }
                    }
                });
            }
        };
        mResonRecycler.setAdapter(mTypeAdapter);
        mResonRecycler.addItemDecoration(itemDecoration);
    }

    /**
     * 提交按钮是否灰色
     */
    protected boolean isPostBtUnEnable() {

        return StringUtils.isEmpty(getReasonStr());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_question_correction;
    }

    private void initToolBarPopup() {
        getToolbar().setTextMenuText(getResources().getString(R.string.submit));
        // Submit starts gray because nothing is checked yet. Only the color is set here, so the
        // click handler repeats the checks itself.
        getToolbar().setTextMenuColor(R.color.text_light);
        setTitle(R.string.exam_paper_question_feedback);
        getToolbar().getTextMenu().setOnClickListener(
                (v) -> {
                    String reason = getReasonStr();
                    String content = mContent.getText().toString();
                    // A category is required first, then the description length is checked. The
                    // description itself may be empty.
                    if (StringUtils.isEmpty(reason)) {
                        showToast("请选择类别");
                        return;
                    }
                    if (content.length() > 200) {
                        showToast("描述不能超过200字");
                        return;
                    }
                    L.i(TAG, "reason:" + reason + " content:" + content);
                    String userId = CommunicationSp.getUserId();
                    // The comma-joined category ids go as the errata type ids, and the typed text
                    // goes as the error description.
                    getPresenter().submit(userId, sSubjectId, questionId, content, reason);
                }
        );
    }

    /**
     * 获取错误原因ID
     */
    protected String getReasonStr() {
        // Appends "id," for each checked type and then drops the final comma, e.g. ids 3 and 7
        // checked give "3,7". With none checked, the result is the empty string.
        StringBuffer reason = new StringBuffer();
        for (ErrataType errataType : mErrataTypeList) {
            if (errataType.isChecked()) {
                reason.append(errataType.getErrataTypeId());
                reason.append(",");
            }
        }
        if (reason.length() > 0)
            reason.deleteCharAt(reason.length() - 1);
        return reason.toString();
    }

    /**
     * 监听输入事件
     */
    protected void onEditTextonTextChanged() {
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Retry from the status view reloads the categories.
        getPresenter().getErrataType();
    }

    @Override
    public void submitSuccess() {
        showToast("提交成功～感谢您的反馈");
        finish();
    }

    @Override
    public void showErrataTypeList(List<ErrataType> list) {
        // The list is refilled in place because the adapter was built over this list object.
        mErrataTypeList.clear();
        mErrataTypeList.addAll(list);
        mTypeAdapter.notifyDataSetChanged();
    }
}
