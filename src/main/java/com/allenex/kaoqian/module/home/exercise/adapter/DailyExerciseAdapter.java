/*
 * Shows the subject names as a list and colours the name in the selected row with the primary
 * colour, while every other row uses the middle text colour. The divider is hidden on the last row
 * only. setSelectPosition stores the new index and rebinds every row, so the old highlight is
 * cleared.
 */
package com.allenex.kaoqian.module.home.exercise.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.home.R;

public class DailyExerciseAdapter extends BaseQuickAdapter<SubjectListBean.Subject,BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectedPosition;
    private Context context;
    public DailyExerciseAdapter(Context context){
        super(R.layout.daily_exercise_subject_list_item);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, SubjectListBean.Subject item) {
        int  position= helper.getLayoutPosition();
        // In BaseQuickAdapter, setGone with false hides the view; this removes the divider under
        // the last row only.
        if (position==getData().size()-1){
            helper.setGone(R.id.line,false);
        }else {
            helper.setGone(R.id.line,true);
        }
        if (selectedPosition==position){
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context,R.color.color_primary));
        }else {
            helper.setTextColor(R.id.tv_subject,ContextCompat.getColor(context,R.color.text_middle));
        }
        helper.setText( R.id.tv_subject,item.getName());

    }

    public void setSelectPosition(int selectPosition){
        this.selectedPosition=selectPosition;
        notifyDataSetChanged();
    }
}
