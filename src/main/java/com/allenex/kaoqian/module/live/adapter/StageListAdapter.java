/*
 * Shows a vertical list of live-course cards followed by one footer row holding two stage
 * controls, "up" and "down". setDates supplies the course list and the footer flags. getItemCount
 * adds one slot for the footer, getItemViewType marks that last slot, and onCreateViewHolder and
 * onBindViewHolder pick the holder and layout from that type. Clicks on a card or on a footer
 * control go through the listener set with setListener, and are ignored while it is null. setDates
 * must run before the RecyclerView asks for a count, since list starts null and getItemCount reads
 * its size.
 */
package com.allenex.kaoqian.module.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.PhashLiveListBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class StageListAdapter extends RecyclerView.Adapter {
    /**
     * View type of the trailing footer row; it differs from the 0 that super.getItemViewType
     * returns for course rows.
     */
    private static int TYPE_FOOTER_VIEW = 11;
    private Context context;
    private OnWeekListclickListener listener;
    private List<PhashLiveListBean.StageCourseBean.LiveCourseListBean> list;
    /**
     * Both flags start true, so the footer shows both controls until setDates passes other values.
     */
    private boolean isShowUpPhash = true;
    private boolean isShowDownPhash = true;
    public StageListAdapter(Context context){
        this.context = context;
    }
    /**
     * Stores the given list reference and both footer flags, then calls notifyDataSetChanged so
     * every row, footer included, is rebound with the new values.
     */
    public void setDates(List<PhashLiveListBean.StageCourseBean.LiveCourseListBean> list,boolean isShowUpPhash,boolean isShowDownPhash){
        this.list = list;
        this.isShowUpPhash = isShowUpPhash;
        this.isShowDownPhash = isShowDownPhash;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The slot at list.size() is the extra one added by getItemCount; with 3 courses,
        // positions 0 to 2 are cards and 3 is the footer.
        if (position == list.size())
            return TYPE_FOOTER_VIEW;

        return super.getItemViewType(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer and course rows inflate different layouts, chosen by the type from
        // getItemViewType.
        if(viewType == TYPE_FOOTER_VIEW)
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.stagelist_updown, parent, false));
        return new StageListViewHolder(LayoutInflater.from(context).inflate(R.layout.live_stagelist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof StageListViewHolder){
            // Only course holders reach this branch, so position is below list.size() and the get
            // cannot go past the end.
            PhashLiveListBean.StageCourseBean.LiveCourseListBean bean = list.get(position);
            StageListViewHolder stageListViewHolder = (StageListViewHolder)holder;
            stageListViewHolder.title.setText(bean.getName());
            stageListViewHolder.learnedNum.setText(bean.getFinishLectureCount());

            // Wraps the lecture count in the fixed label, e.g. 12 becomes 共12讲.
            stageListViewHolder.totalNum.setText("共"+bean.getLectureCount()+"讲");

            stageListViewHolder.personsNum.setText(bean.getLearningMemberCount()+"人学习中");

            // Both branches set an image because holders are recycled; without the fallback
            // drawable, a card with no path would keep the previous card's background.
            if(!TextUtils.isEmpty(bean.getBackgroundPath())){
                ILFactory.getLoader().loadCorner(stageListViewHolder.bg,bean.getBackgroundPath(),10);
            }else{
                stageListViewHolder.bg.setImageDrawable(context.getResources().getDrawable(R.mipmap.stage_bg));
            }
            setImages(bean.getLecturerPicPaths(),stageListViewHolder.llImgs);
        }else if(holder instanceof FootViewHolder){
            // INVISIBLE rather than GONE keeps the hidden control's space, so the other control
            // does not shift. Each visibility change is also passed to VdsAgent.
            if(isShowUpPhash){
                LinearLayout linearLayout = ((FootViewHolder) holder).up;
                linearLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
            }
            else {
                LinearLayout linearLayout = ((FootViewHolder) holder).up;
                linearLayout.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(linearLayout, View.INVISIBLE);
            }
            if(isShowDownPhash){
                LinearLayout linearLayout = ((FootViewHolder) holder).down;
                linearLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
            }
            else {
                LinearLayout linearLayout = ((FootViewHolder) holder).down;
                linearLayout.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(linearLayout, View.INVISIBLE);
            }
        }
    }
    /**
     * Fills the avatar row with at most five 30dp circular images, each with a 10dp left margin.
     * When ObjectUtils treats the list as empty, it hides the row and keeps its space.
     */
    private void setImages(List<String> imgs,LinearLayout linearLayout){
        // Clearing first is needed because the holder is reused; otherwise avatars from earlier
        // bindings would pile up.
        linearLayout.removeAllViews();
        if(!ObjectUtils.isEmpty(imgs)){
            linearLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
            // The size check runs before each add, so 7 URLs produce 5 images and the method then
            // returns.
            for (String url:imgs) {
                if(linearLayout.getChildCount()==5)return;//最多显示5个
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(30),SizeUtils.dp2px(30));
                layoutParams.setMargins(SizeUtils.dp2px(10),0,0,0);
                imageView.setLayoutParams(layoutParams);
                ILFactory.getLoader().loadCircle(imageView,url,new ILoader.Options(0,0));
                linearLayout.addView(imageView);
            }
        }else {
            linearLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(linearLayout, View.INVISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // The extra one is the footer, present even when the list is empty; an empty list yields a
        // single footer at position 0.
        return list.size()+1;
    }
    public void setListener(OnWeekListclickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a card click, which passes the card's position, and for the footer's up and
     * down controls.
     */
    public interface OnWeekListclickListener{
        void onWeekListClick(int position);

        void onStageUpClick();

        void onStageDownClick();
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout up;
        private LinearLayout down;
        public FootViewHolder(View view) {
            super(view);
            up = view.findViewById(R.id.stage_up);
            down = view.findViewById(R.id.stage_down);
            // The click handlers read the adapter's listener field when clicked, so calling
            // setListener after holders exist still takes effect.
            up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if(listener!=null){
                        listener.onStageUpClick();
                    }
                }
            });

            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if(listener!=null){
                        listener.onStageDownClick();
                    }
                }
            });
        }
    }
    class StageListViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView learnedNum;
        private TextView totalNum;
        private TextView personsNum;
        private ImageView bg;
        private LinearLayout llImgs;


        private LinearLayout llContent;
        public StageListViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            learnedNum = view.findViewById(R.id.learnedNums_tv);
            totalNum = view.findViewById(R.id.totalNums_tv);
            personsNum = view.findViewById(R.id.tv_study_persons);
            bg = view.findViewById(R.id.img_bg);
            llImgs = view.findViewById(R.id.ll_imgs);
            llContent = view.findViewById(R.id.ll_content);
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if(listener!=null){
                        // getLayoutPosition gives the card's current position, which matches its
                        // index in list as bound.
                        listener.onWeekListClick(getLayoutPosition());
                    }
                }
            });
        }
    }
}
