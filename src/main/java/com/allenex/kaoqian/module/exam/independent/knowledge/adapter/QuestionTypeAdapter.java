/*
 * Lists question types, each with a limit on how many of its questions to draw, and lets the user
 * lower or raise that limit with two arrow icons. convert picks the icon states by comparing the
 * limit with the type's total. The click handlers change the limit on the list element in steps of
 * five, clamped between one and the total, then call notifyDataSetChanged so every row rebinds and
 * its icons are recomputed.
 */
package com.allenex.kaoqian.module.exam.independent.knowledge.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.indepExcise.KnowQuestionType;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class QuestionTypeAdapter extends BaseQuickAdapter<KnowQuestionType, BaseViewHolder> {

    /**
     * Kept from the constructor argument; the click handlers read and change limits through it by
     * adapter position.
     */
    private List<KnowQuestionType> questionTypes;

    public QuestionTypeAdapter(List<KnowQuestionType> data) {
        super(R.layout.exam_custom_dialog_item, data);
        questionTypes = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowQuestionType questionType) {
        int allNums = questionType.getQuestionNum();
        int limitNums = questionType.getLimitNums();
        // The click listeners below use this captured position; each change ends with
        // notifyDataSetChanged, so rows rebind and get new listeners.
        int position= baseViewHolder.getAdapterPosition();
        baseViewHolder.setText(R.id.type_name, questionType.getChoicetypeName());
        baseViewHolder.setText(R.id.type_Num, "" + limitNums);
        baseViewHolder.setText(R.id.type_qeustion, String.format("共%s题", allNums + ""));

        // A total of 1 disables both icons; a limit strictly between 1 and the total enables both;
        // a limit equal to the total disables only the raise icon; a limit of 1 disables only the
        // lower icon. Any other combination, such as a limit of 0, sets no icon here.
        if (allNums == 1) {
            baseViewHolder.setImageResource(R.id.img_desc,R.mipmap.exam_desc_disable);
            baseViewHolder.setImageResource(R.id.img_asc,R.mipmap.exam_asc_disable);
        }else if (limitNums >1 && limitNums <allNums ){
            baseViewHolder.setImageResource(R.id.img_desc,R.mipmap.exam_desc_able);
            baseViewHolder.setImageResource(R.id.img_asc,R.mipmap.exam_asc_able);
        }else if (limitNums == allNums && limitNums >1){
            baseViewHolder.setImageResource(R.id.img_desc,R.mipmap.exam_desc_able);
            baseViewHolder.setImageResource(R.id.img_asc,R.mipmap.exam_asc_disable);
        }else if (limitNums ==1 && allNums >1){
            baseViewHolder.setImageResource(R.id.img_desc,R.mipmap.exam_desc_disable);
            baseViewHolder.setImageResource(R.id.img_asc,R.mipmap.exam_asc_able);
        }



        baseViewHolder.getView(R.id.img_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Example: 12 becomes 7; 6 becomes 1 because 6 - 5 is not above 0, so it falls to
                // the floor; 1 stays unchanged.
                int limitNums = questionTypes.get(position).getLimitNums();
                if (limitNums == 1) {
                    return;
                } else if (limitNums - 5 > 0) {
                    questionTypes.get(position).setLimitNums(limitNums - 5);
                } else {
                    questionTypes.get(position).setLimitNums(1);
                }
                notifyDataSetChanged();
            }
        });

        baseViewHolder.getView(R.id.img_asc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //编辑
                int limitNums = questionTypes.get(position).getLimitNums();
                int allNum=questionTypes.get(position).getQuestionNum();
                // Example with a total of 12: 5 becomes 10; 10 becomes 12 because 15 exceeds the
                // total; 12 stays unchanged.
                if (limitNums == allNum) {
                    return;
                }else if (limitNums+5<= allNum){
                    questionTypes.get(position).setLimitNums(limitNums+5);
                }else {
                    questionTypes.get(position).setLimitNums(allNum);
                }
                notifyDataSetChanged();
            }
        });
    }
}
