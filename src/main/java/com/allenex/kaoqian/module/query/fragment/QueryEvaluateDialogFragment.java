/*
 * Shows a bottom-sheet dialog that either displays an existing evaluation of a query read-only or
 * lets the user write one. newInstance stores the QueryEvaluate in the arguments, onCreate reads
 * it back, and onCreateView and initView choose and wire a layout by whether the evaluation info
 * has an id. In the editable form, the radio group, label taps and text input all change the one
 * shared mEvaluate object (score, content and each label's evaluationOver flag). The submit button
 * hands that same object to the host activity's SubmitListener, and checkData keeps the button's
 * enabled state in step with the label selection.
 */
package com.allenex.kaoqian.module.query.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.query.R;
import com.allenex.kaoqian.module.query.bean.QueryEvaluate;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.evaluation.FlowLayoutManager;
import com.allenex.lib.view.evaluation.SpaceItemOrdinaryDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class QueryEvaluateDialogFragment extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Shared state: every edit in the editable form writes into this object, and submit passes
     * this same instance on.
     */
    private QueryEvaluate mEvaluate;
    private QueryEvaluateLabAdapter mAdapter;
    private EditText et_evaluate_content;
    private Button btn_submit;
    /**
     * Running vertical scroll offset of the label list, summed from onScrolled deltas and read by
     * the global layout listener.
     */
    private int onScrolledY = 0;
    /**
     * Holds the list most recently examined by checkData.
     */
    private List<QueryEvaluate.LabelBean> mData;

    /**
     * Stays null unless the host activity implements SubmitListener, and in that case submit
     * clicks do nothing.
     */
    private SubmitListener listener;

    public interface SubmitListener {
        void submit(QueryEvaluate evaluate);
    }


    /**
     * The key "evaluate" must match the one onCreate reads, and QueryEvaluate has to be
     * Serializable for putSerializable to accept it.
     */
    public static QueryEvaluateDialogFragment newInstance(QueryEvaluate evaluate) {
        QueryEvaluateDialogFragment dialogFragment = new QueryEvaluateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("evaluate", evaluate);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance.
        mEvaluate = (QueryEvaluate) getArguments().getSerializable("evaluate");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the attaching context is checked, so a parent fragment implementing SubmitListener
        // is not picked up.
        if ((context instanceof SubmitListener)) {
            listener = (SubmitListener) context;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Keeps the keyboard hidden at first and resizes the window when it opens, so the text
        // field stays reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Clearing the decor view padding lets MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.8f;
        lp.gravity = Gravity.BOTTOM;
        super.onActivityCreated(savedInstanceState);
        //将最外层View的背景色设置为透明色
        View parent = (View) getView().getParent();
        // getView() is non-null here because onCreateView has already run; its parent is made
        // transparent so only the layout's own background shows.
        parent.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.bottomDialogStyle);
        // Tapping outside the dialog dismisses it directly, without going through the close-button
        // confirmation in onClick.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // An empty id means the query has no evaluation yet, so the editable layout is used;
        // initView repeats the same test so the wiring matches the inflated layout.
        if (TextUtils.isEmpty(mEvaluate.getEvaluateInfo().getId())) {
            view = inflater.inflate(R.layout.query_evaluate_false_dialog_fargment, container, false);
        } else {
            view = inflater.inflate(R.layout.query_evaluate_true_dialog_fargment, container, false);
        }
        initView(inflater, view);
        return view;
    }

    /**
     * Keeps the labels whose evaluationOver flag is set, in their original order; an empty input
     * gives an empty list.
     */
    private List<QueryEvaluate.LabelBean> getSelectedLabels(List<QueryEvaluate.LabelBean> labelBeans) {
        List<QueryEvaluate.LabelBean> list = new ArrayList<>();
        for (QueryEvaluate.LabelBean labelBean : labelBeans) {
            if (labelBean.getEvaluationOver()) {
                list.add(labelBean);
            }
        }
        return list;
    }

    private void initView(final LayoutInflater inflater, View view) {
        if (!TextUtils.isEmpty(mEvaluate.getEvaluateInfo().getId())) {
            //不可编辑
            //满意度
            TextView tv_evaluate_satisfied = view.findViewById(R.id.tv_evaluate_satisfied);
            // Score 0 shows the unsatisfied text and icon; any other score shows the satisfied
            // ones.
            tv_evaluate_satisfied.setText(mEvaluate.getEvaluateInfo().getScore() == 0 ? "不满意" : "满意");
            tv_evaluate_satisfied.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), mEvaluate.getEvaluateInfo().getScore() == 0 ? R.mipmap.query_detail_unsatisfy : R.mipmap.query_detail_satisfy), null, null, null);
            view.findViewById(R.id.iv_close).setOnClickListener(this);

            TagFlowLayout fll_evaluate_labs = view.findViewById(R.id.fll_evaluate_labels);

            // The read-only view lists only the labels that were chosen, and each is drawn in the
            // selected style.
            List<QueryEvaluate.LabelBean> selectedLabels = getSelectedLabels(mEvaluate.getEvaluateInfo().getQaEvaluateLinkScoreAll());
            //不可编辑标签
            fll_evaluate_labs.setAdapter(new TagAdapter<QueryEvaluate.LabelBean>(selectedLabels) {
                @Override
                public View getView(FlowLayout parent, int position, QueryEvaluate.LabelBean labelBean) {
                    TextView textView = (TextView) inflater.inflate(R.layout.query_evaluate_label_tagflow_item, fll_evaluate_labs, false);
                    textView.setText(labelBean.getContent());
                    textView.setBackgroundResource(R.drawable.query_evaluate_label_item_selected);
                    textView.setTextColor(getResources().getColor(R.color.color_primary));
                    textView.setSelected(true);
                    return textView;
                }
            });
            if (!TextUtils.isEmpty(mEvaluate.getEvaluateInfo().getContent())) {
                //内容
                TextView tv_evaluate_content = view.findViewById(R.id.tv_evaluate_content);
                tv_evaluate_content.setText(mEvaluate.getEvaluateInfo().getContent());
                tv_evaluate_content.setVisibility(View.VISIBLE);
            }
            //回复
            if (mEvaluate.getEvaluateInfo().getQaInfoEvaluateReply() != null && !TextUtils.isEmpty(mEvaluate.getEvaluateInfo().getQaInfoEvaluateReply().getContent())) {
                TextView tv_evaluate_reply = view.findViewById(R.id.tv_evaluate_reply);
                tv_evaluate_reply.setText(mEvaluate.getEvaluateInfo().getQaInfoEvaluateReply().getContent());
                tv_evaluate_reply.setVisibility(View.VISIBLE);
            }

        } else {
            //可编辑
            //默认是满意
            mEvaluate.getEvaluateInfo().setScore(6);
            // The score starts at 6 and the adapter below starts with labels6, so the form begins
            // in the satisfied state until onCheckedChanged switches both.
            RadioGroup rg_evaluate_satisfied = view.findViewById(R.id.rg_evaluate_satisfied);
            rg_evaluate_satisfied.setOnCheckedChangeListener(this);
            view.findViewById(R.id.iv_close).setOnClickListener(this);

            final RecyclerView rv_evaluate_labs = view.findViewById(R.id.rv_evaluate_labels);
            rv_evaluate_labs.setLayoutManager(new FlowLayoutManager());
            // A 5dp gap is converted to pixels with dip2px for the current density.
            rv_evaluate_labs.addItemDecoration(new SpaceItemOrdinaryDecoration(dip2px(getContext(), 5)));

            rv_evaluate_labs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Scrolls the list back by the accumulated offset after each layout pass, for
                    // example a keyboard resize. The smooth scroll reports negative dy to
                    // onScrolled, bringing onScrolledY back toward 0: 120 px down, then a layout,
                    // scrolls up 120 px.
                    if (onScrolledY != 0) {
                        rv_evaluate_labs.smoothScrollBy(0, -onScrolledY);
                    }
                }
            });

            rv_evaluate_labs.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    onScrolledY = onScrolledY + dy;
                }
            });
            mAdapter = new QueryEvaluateLabAdapter(mEvaluate.getLabelSort().getLabels6());
            mAdapter.setOnItemClickListener(this);
            mAdapter.bindToRecyclerView(rv_evaluate_labs);

            et_evaluate_content = view.findViewById(R.id.et_evaluate_content);
            //定义输入字
            final TextView tv_words_number = view.findViewById(R.id.tv_words_number);
            //提交
            btn_submit = view.findViewById(R.id.btn_submit);

            et_evaluate_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    //超过300
                    if (charSequence.length() == 300) {
                        tv_words_number.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
                        Toast.makeText(getContext(), "最多输入300字", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_words_number.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent_2));
                    }
                    tv_words_number.setText(charSequence.length() + "");
                    // Each change copies the whole text into the evaluation, so mEvaluate always
                    // holds the current input.
                    mEvaluate.getEvaluateInfo().setContent(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            btn_submit.setOnClickListener(this);
            // Sets the initial submit state for the labels6 list; it must run after btn_submit is
            // assigned, because checkData uses it.
            checkData(mAdapter);
        }

    }

    /**
     * Adds 0.5 before truncating so positive values round to the nearest pixel, e.g. 5dp at
     * density 3.0 gives 15.5 → 15 and at 1.5 gives 8.0 → 8.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = getDensity(context);
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的density
     */
    public static final float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            // In the editable form with the unsatisfied score (0), closing first asks for
            // confirmation; otherwise the dialog simply dismisses.
            if (TextUtils.isEmpty(mEvaluate.getEvaluateInfo().getId()) && mEvaluate.getEvaluateInfo().getScore() == 0) {
                showNoticeDialog();
            } else {
                dismiss();
            }
        } else if (id == R.id.btn_submit) {
            // Submitting does not dismiss this dialog itself; that is left to the listener.
            if (listener != null) {
                listener.submit(mEvaluate);
            }
        }
    }

    /**
     * 提示不考虑留意信息
     */
    private void showNoticeDialog() {
        new com.allenex.lib.view.dialog.Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(viewHolder -> viewHolder
                        .addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "提示")
                        .setText(R.id.tv_dialog_content, "质检部门将尽快给您回复并解决问题，真的不考虑留下信息吗？")
                        .setText(R.id.btn_dialog_confirm, "继续描述")
                        .setText(R.id.btn_dialog_cancel, "去意已决")
                        .addOnClickListener(R.id.btn_dialog_cancel)
                        .addOnClickListener(R.id.btn_dialog_confirm)
                )
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, com.allenex.lib.view.dialog.Dialog fragment) {
                        // Only the cancel button closes this evaluation dialog as well; the
                        // confirm and close buttons dismiss just the notice and return to the
                        // form.
                        if (view.getId() == R.id.btn_dialog_cancel) {
                            dismiss();
                        }
                        fragment.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each choice sets a score, swaps the label list and updates the hint together, so score
        // and visible labels never disagree.
        if (i == R.id.rb_evaluate_satisfied) {//满意背景色变化
            radioGroup.setBackground(getResources().getDrawable(R.mipmap.query_evaluate_left));
            mEvaluate.getEvaluateInfo().setScore(6);
            mAdapter.setNewData(mEvaluate.getLabelSort().getLabels6());
            et_evaluate_content.setHint("满意就毫无保留地夸一夸吧");
        } else if (i == R.id.rb_evaluate_not_satisfied) {//不满意背景色变化
            radioGroup.setBackground(getResources().getDrawable(R.mipmap.query_evaluate_right));
            mEvaluate.getEvaluateInfo().setScore(0);
            mAdapter.setNewData(mEvaluate.getLabelSort().getLabels0());
            et_evaluate_content.setHint("选择原因，帮助我们不断改进");
        }
        // The label list may have changed, so the submit state is recomputed for the new data.
        checkData(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a negative position, which would make the get below throw.
        if (position < 0) {
            return;
        }
        QueryEvaluate.LabelBean item = (QueryEvaluate.LabelBean) adapter.getData().get(position);
        // Toggles the flag on the bean itself, so the change lands in mEvaluate's label data that
        // submit sends.
        item.setEvaluationOver(!item.getEvaluationOver());
        // Updates the clicked view's selected state directly instead of refreshing the adapter;
        // convert applies the same flag when the item is rebound.
        if (view instanceof TextView) {
            ((TextView) view).setSelected(item.getEvaluationOver());
        }
        checkData(adapter);
    }

    /**
     * Enables submit as soon as any label is selected. It disables submit only on reaching the
     * last item unselected: [off, on] enables at index 1, and [off, off] disables at index 1. An
     * empty list leaves the button as it was.
     */
    private void checkData(BaseQuickAdapter adapter) {
        mData = adapter.getData();
        int i = 0;
        //标签都没选中，不能提交
        for (i = 0; i < mData.size(); i++) {
            if (mData.get(i).getEvaluationOver()) {
                btn_submit.setEnabled(true);
                break;
            } else {
                if (i == mData.size() - 1 && !mData.get(i).getEvaluationOver()) {
                    btn_submit.setEnabled(false);
                }
            }
        }
    }

    /**
     * Binds each label's text and draws its selected state from evaluationOver, so recycled views
     * show each bean's current flag.
     */
    private static class QueryEvaluateLabAdapter extends BaseQuickAdapter<QueryEvaluate.LabelBean, BaseViewHolder> {

        public QueryEvaluateLabAdapter(List<QueryEvaluate.LabelBean> data) {
            super(R.layout.query_evaluate_label_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryEvaluate.LabelBean item) {
            helper.setText(R.id.tv_query_evaluate_lab, item.getContent());
            TextView textView = helper.getView(R.id.tv_query_evaluate_lab);
            textView.setSelected(item.getEvaluationOver());
        }
    }
}
