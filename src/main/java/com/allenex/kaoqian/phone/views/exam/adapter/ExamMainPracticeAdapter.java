/*
 * Shows the exam paper types as rows with a coloured badge holding the type name's first character
 * and a lock icon for restricted types. Tapping a locked row opens a purchase prompt whose confirm
 * closes ExamActivity and routes to the shop. Tapping an unlocked row opens either the
 * previous-paper list or the chapter practice list, passing the subject id and paper type.
 * setExamPaperTypeList replaces the contents of the list held since construction.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.ExamPaperType;
import com.allenex.kaoqian.phone.R;
import com.allenex.lib.router.Router;
import com.allenex.kaoqian.phone.views.exam.ExamActivity;
import com.allenex.kaoqian.phone.views.exam.ExamChapterPracticeListActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPreviousPaperActivity;
import com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum;
import com.allenex.kaoqian.phone.widget.DialogManager;

import java.util.List;

public class ExamMainPracticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ExamActivity context;
    private List<ExamPaperType> examPaperTypeList;
    /**
     * Badge backgrounds are reused in order when there are more rows than colours.
     */
    private int[] bgRes = {
            R.drawable.exam_main_circle_tv_color1,
            R.drawable.exam_main_circle_tv_color2,
            R.drawable.exam_main_circle_tv_color3,
            R.drawable.exam_main_circle_tv_color4,
            R.drawable.exam_main_circle_tv_color5,
            R.drawable.exam_main_circle_tv_color6,
            R.drawable.exam_main_circle_tv_color7
    };

    public ExamMainPracticeAdapter(ExamActivity context, List<ExamPaperType> examPaperTypeList) {
        this.context = context;
        this.examPaperTypeList = examPaperTypeList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_main_practice_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reduces the position to an index within bgRes by repeated subtraction. Example with 7
        // colours: position 9 gives 2 and position 16 gives 2.
        int pos = position;
        while (pos >= bgRes.length) {
            pos -= bgRes.length;
        }
        viewHolder.textView_name.setText(examPaperTypeList.get(position).getPapertypeName());
        // The badge shows the first character of the type name.
        viewHolder.textView_flag.setText(examPaperTypeList.get(position).getPapertypeName().substring(0, 1));
        viewHolder.textView_flag.setBackgroundResource(bgRes[pos]);
        // GONE rather than INVISIBLE, so unlocked rows leave no space for the icon.
        viewHolder.imageView_lock.setVisibility(examPaperTypeList.get(position).getShowLock() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return examPaperTypeList.size();
    }

    /**
     * Non-static so the click logic can read the adapter's list and host activity.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.exam_main_practice_item_falg_tv)
        TextView textView_flag;

        @BindView(R.id.exam_main_practice_item_name_tv)
        TextView textView_name;

        @BindView(R.id.exam_main_practice_item_lock_img)
        ImageView imageView_lock;

        View view;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current layout position, so the click acts on the item shown at
            // tap time.
            onItemOnClick(getLayoutPosition(), this);
        }

        public void onItemOnClick(int postion, ViewHolder holder) {
            // A locked type opens only the prompt and never reaches the navigation branch.
            if (examPaperTypeList.get(postion).getShowLock()) {
                DialogManager.showConfirmWithCancelDialog(context, new DialogManager.ConfirmWithCancelDialogListener() {
                    @Override
                    public void confirm() {
                        // The exam activity is finished before the router opens the shop.
                        context.finish();
                        Router.goToHomeShopActivity();
                    }

                    @Override
                    public void cancel() {

                    }
                }, "您暂时没有相关试题的权限，快去购买吧", 0, "确定", "取消");
            } else {
                // Paper type ids are strings, so the enum id is turned into a string before the
                // equality check.
                if (examPaperTypeList.get(postion).getPaperTypeId().equals(ExamConfigEnum.EXAM_PAPER_TYPE_PREVIOUS_PAPER.getId() + "")) {
                    Intent intent_previous = new Intent(context, ExamPreviousPaperActivity.class);
                    intent_previous.putExtra("sSubjectId", context.getSsubject().getsSubjectId());
                    intent_previous.putExtra("paperType", examPaperTypeList.get(postion).getPaperTypeId());
                    context.startActivity(intent_previous);
                } else {
                    Intent intent_chapter = new Intent(context, ExamChapterPracticeListActivity.class);
                    intent_chapter.putExtra("sSubjectId", context.getSsubject().getsSubjectId());
                    intent_chapter.putExtra("paperType", examPaperTypeList.get(postion).getPaperTypeId());
                    intent_chapter.putExtra("typeName", examPaperTypeList.get(postion).getPapertypeName());
                    context.startActivity(intent_chapter);
                }
            }
        }
    }

    /**
     * The list object passed to the constructor is kept and its contents swapped, so any other
     * holder of that list sees the new items.
     */
    public void setExamPaperTypeList(List<ExamPaperType> examPaperTypeList) {
        this.examPaperTypeList.clear();
        this.examPaperTypeList.addAll(examPaperTypeList);
    }
}
