/*
 * Lists wrong-question types, one row each, with a round badge and the type name. The badge shows
 * the name's first character. Its background cycles through seven drawables by row position.
 * Tapping a row opens the wrong-question paper for the subject set through setSubjectId and the
 * row's type id.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mine.ErrorsCountAndTypes;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;

public class ErrorsTopicAdapter extends BaseQuickAdapter<ErrorsCountAndTypes.ChoicetypeBean, BaseViewHolder> {


    /**
     * Read only when a row is tapped, so it must be set before the user taps; until then it is
     * null.
     */
    private String subjectId;

    public ErrorsTopicAdapter() {
        super(R.layout.mine_errors_topic_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ErrorsCountAndTypes.ChoicetypeBean item) {

        int colorRes = 0;
        // Position modulo 7 picks the color, so row 9 gets 9 % 7 = 2, the third drawable, and
        // colors repeat every seven rows.
        switch (helper.getLayoutPosition() % 7) {
            case 0:
                colorRes = R.drawable.exam_main_circle_tv_color1;
                break;
            case 1:
                colorRes = R.drawable.exam_main_circle_tv_color2;
                break;
            case 2:
                colorRes = R.drawable.exam_main_circle_tv_color3;
                break;
            case 3:
                colorRes = R.drawable.exam_main_circle_tv_color4;
                break;
            case 4:
                colorRes = R.drawable.exam_main_circle_tv_color5;
                break;
            case 5:
                colorRes = R.drawable.exam_main_circle_tv_color6;
                break;
            case 6:
                colorRes = R.drawable.exam_main_circle_tv_color7;
                break;
        }

        helper.setBackgroundRes(R.id.errors_topic_item_bg_tv, colorRes);
        // The badge shows the first character of the name, the same text the row label shows in
        // full.
        helper.setText(R.id.errors_topic_item_bg_tv,item.getShowName().substring(0,1));

        helper.setText(R.id.errors_topic_item_tv, item.getShowName());

        helper.getView(R.id.errors_topic_item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric id becomes a string by concatenation with "".
                ExamEngine.getInstance().showMyWrongExamPaper(mContext,subjectId, item.getId() + "");
            }
        });
    }



    public void setSubjectId(String subjectId){
        this.subjectId = subjectId;
    }
}
