/*
 * Displays a list of questions as numbered cards, each showing that question's answer formatted
 * for its type, and reports card taps to an OnQuestionClickListener. The adapter runs flat, with
 * the group index left at -1, or as the inner list of one group, where the owner supplies the
 * group index. Which mode built the adapter decides what the listener's two arguments mean.
 */
package com.allenex.kaoqian.bookassistant.answer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerHolder> {
    private final List<QuestionsBean> datas;
    private static final String RIGHT_COLOR = "#27282B";
    private static final String NORMAL_COLOR = "#E6E6E6";
    OnQuestionClickListener mListener;
    /**
     * Sentinel meaning the list is flat rather than the members of one group.
     */
    private static final int GROUP_INDEX_UNDEFINED = -1;
    private int mGroupIndex;

    public AnswerAdapter(List<QuestionsBean> datas, OnQuestionClickListener listener) {
        this(datas, GROUP_INDEX_UNDEFINED, listener);
    }

    public AnswerAdapter(List<QuestionsBean> datas, int groupIndex, OnQuestionClickListener listener) {
        this.datas = datas;
        this.mGroupIndex = groupIndex;
        this.mListener = listener;
    }

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_assistant_card_item_view, parent, false);
        return new AnswerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AnswerHolder holder, final int position) {
        // Taps report (position, -1) in flat mode and (group index, position) in grouped mode, so
        // the third card of group 1 reports (1, 2).
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mGroupIndex == GROUP_INDEX_UNDEFINED) {
                    mListener.onQuestionClick(position, GROUP_INDEX_UNDEFINED);
                } else {
                    mListener.onQuestionClick(mGroupIndex, position);
                }
            }
        });
        // Visibility is reset on every bind because holders are recycled, and VdsAgent is told of
        // the change.
        holder.mAnswerTextView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.mAnswerTextView, View.VISIBLE);
        // Numbers are 1-based, so position 0 is labelled 1.
        holder.mQuestionIndexTextView.setText(position + 1 + "");
        QuestionsBean bean = datas.get(position);
        switch (bean.getQuestionTypeEnum()) {
            case OPTION_MULTI:
            case OPTION_UNKNOW:
                // Multi-choice answers arrive comma-separated, so "A,C" is shown as "AC".
                holder.mAnswerTextView.setText(bean.getAnswer().replace(",", ""));
                break;
            case OPTION_SINGL:
                holder.mAnswerTextView.setText(bean.getAnswer());
                break;
            case JUDGE:
                // Only "1" counts as correct; any other value, including null, shows the wrong
                // label.
                String result = "1".equals(bean.getAnswer()) ? "正确" : "错误";
                holder.mAnswerTextView.setText(result);
                break;
            default:
                String answer = bean.getAnswer();
                String result1;
                // Other types show the first grouped sub-question's answer when a group exists and
                // their own answer otherwise, with HTML stripped and line breaks turned into
                // spaces.
                if (!ObjectUtils.isEmpty(bean.getGroup())) {
                    result1 = bean.getGroup().get(0).getAnswer();
                } else {
                    result1 = answer;
                }
                answer = StringUtils.html2Text(result1).replace("\n", " ");
                holder.mAnswerTextView.setText(answer);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public class AnswerHolder extends RecyclerView.ViewHolder {
        private TextView mQuestionIndexTextView;
        private TextView mAnswerTextView;
        private View mItemView;


        public AnswerHolder(View itemView) {
            super(itemView);
            mItemView = itemView.findViewById(R.id.bookassistant_card_item_layout);
            mQuestionIndexTextView = (TextView) itemView.findViewById(R.id.bookassistant_card_item_index);
            mAnswerTextView = (TextView) itemView.findViewById(R.id.bookassistant_card_item_answer_tv);
        }
    }

    /**
     * The click listener reads this field when a tap happens, so a new value applies to cards that
     * are already bound.
     */
    public void setGroupIndex(int groupIndex) {
        mGroupIndex = groupIndex;
    }
}
