/*
 * Shows a flat list of DownLoadListBean rows in a RecyclerView, drawing each as a chapter row when
 * its type is 0 and as a course row otherwise. The caller supplies the list with setData and a
 * click handler with setOnItemClickListener. getItemViewType picks view type 1 or 2,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the title and sets
 * button visibility and swiping from the bean's isDownloadHandout code and its isDownLoad flag.
 * Every button passes its position and row type to the one listener, which does the actual
 * download, preview, print or delete work.
 */
package com.allenex.kaoqian.module.course.handoutdown.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.handoutdown.bean.DownLoadListBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public class HandoutDownLoadListAdapter extends RecyclerView.Adapter {

    /**
     * All rows share this list, and getItemViewType and onBindViewHolder index it directly, so it
     * must stay in step with the count the adapter last reported.
     */
    private List<DownLoadListBean> data;
    /**
     * Both codes are matched with equals against getIsDownloadHandout: "0" means the row has no
     * handout and "1" means one can be downloaded. A row with any other code matches neither
     * branch in onBindViewHolder, so its buttons and swipe keep whatever state the recycled holder
     * had from its previous bind.
     */
    private String NO_DOWNLOAD = "0";  //无讲义
    private String CAN_DOWNLOAD = "1";//可下载


    private String groupFilePath = "";
    private String filePath;
    /**
     * Used to build the LayoutInflater for new row views.
     */
    private Context context;
    private String courseId;

    public HandoutDownLoadListAdapter(Context context, String courseId) {
        this.context = context;
        this.courseId = courseId;
    }

    /**
     * Only the reference is stored; nothing is redrawn until the caller notifies the adapter.
     */
    public void setData(List<DownLoadListBean> data) {
        this.data = data;
    }

    /**
     * Bean type 0 maps to view type 1 (chapter) and every other type maps to 2 (course); a bean
     * with type 3, for example, renders as a course row.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position).getType() == 0) {
            return 1;//章节
        } else {
            return 2;//课程
        }

    }

    @Override
    public int getItemCount() {

        // The row count is data.size() when ObjectUtils reports the list as non-empty, and zero
        // otherwise.
        return ObjectUtils.isNotEmpty(data) ? data.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only view type 1 gets the chapter layout; any other value, which is 2 from
        // getItemViewType, gets the course layout.
        if (viewType == 1) {
            return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.handout_down_load_list_fragment_group_item, viewGroup, false));
        } else {
            return new ChildHolder(LayoutInflater.from(context).inflate(R.layout.handout_down_load_list_fragment_child_item, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ChildHolder myHolder;
        GroupHolder groupHolder;
        if (viewHolder instanceof GroupHolder) { //章节
            groupHolder = ((GroupHolder) viewHolder);
            groupHolder.handoutDownLoadListTitle.setText(data.get(position).getName());
            // The lambdas read the listener field at click time, not at bind time, so the listener
            // may be set after binding. They capture the bind-time position, so rows must be
            // rebound after items move.
            groupHolder.handoutDownLoadListDown.setOnClickListener(v -> listener.onDownBtnClick(position, 1));//下载
            groupHolder.handoutDownLoadListCheck.setOnClickListener(v -> listener.onPreviewBtnClick(position, 1));//预览
            groupHolder.handoutDownLoadListPrint.setOnClickListener(v -> listener.onPrintBtnClick(position, 1));//打印
            // The delete callback also receives this row's swipe layout, so the listener can act
            // on that exact menu.
            groupHolder.delete.setOnClickListener(v -> listener.onDeleteBtnClick(position, 1, ((GroupHolder) viewHolder).groupSwipeMenuDelete));//删除

            // Only the row at position 0 hides its divider. The else branch is needed because
            // holders are recycled: a holder last bound at position 0 would otherwise keep its
            // divider hidden.
            if (position == 0) {
                groupHolder.line.setVisibility(View.GONE);
            } else {
                groupHolder.line.setVisibility(View.VISIBLE);
            }

            // getIsDownloadHandout must not be null, because equals is called on its result. With
            // code "0", download and preview are both hidden and left-swipe is turned off.
            if (data.get(position).getIsDownloadHandout().equals(NO_DOWNLOAD)) {//无讲义
                groupHolder.handoutDownLoadListDown.setVisibility(View.GONE);
                groupHolder.handoutDownLoadListCheck.setVisibility(View.GONE);
                //无讲义，章节名称不可滑动
                groupHolder.groupSwipeMenuDelete.setCanLeftSwipe(false);

            } else if (data.get(position).getIsDownloadHandout().equals(CAN_DOWNLOAD)) {//有讲义
                // With code "1", the isDownLoad flag decides the layout: true turns swiping on,
                // hides download and shows preview, while false turns swiping off and shows
                // download instead. This branch never touches a chapter row's print button, so it
                // keeps its inflated visibility.
                if (data.get(position).isDownLoad()) {
                    //有讲义，章节名称可滑动
                    groupHolder.groupSwipeMenuDelete.setCanLeftSwipe(true);
                    groupHolder.handoutDownLoadListDown.setVisibility(View.GONE);
                    groupHolder.handoutDownLoadListCheck.setVisibility(View.VISIBLE);

                } else {
                    //有讲义，章节名称不可滑动
                    groupHolder.groupSwipeMenuDelete.setCanLeftSwipe(false);
                    groupHolder.handoutDownLoadListDown.setVisibility(View.VISIBLE);
                    groupHolder.handoutDownLoadListCheck.setVisibility(View.GONE);
                }
            }
        } else if (viewHolder instanceof ChildHolder) {//课程
            myHolder = ((ChildHolder) viewHolder);
            myHolder.handoutDownLoadListChildTitle.setText(data.get(position).getName());

            myHolder.childDelete.setOnClickListener(v -> listener.onDeleteBtnClick(position, 2, ((ChildHolder) viewHolder).childDownloadedSwipeMenuItem));//删除
            myHolder.handoutDownLoadListChildDown.setOnClickListener(v -> listener.onDownBtnClick(position, 2));//下载
            myHolder.handoutDownLoadListChildCheck.setOnClickListener(v -> listener.onPreviewBtnClick(position, 2));//预览
            myHolder.handoutDownLoadListChildPrint.setOnClickListener(v -> listener.onPrintBtnClick(position, 2));//打印

            // Course rows follow the same rules as chapter rows but also toggle print, which shows
            // only alongside preview once the handout is downloaded.
            if (data.get(position).getIsDownloadHandout().equals(NO_DOWNLOAD)) {//无讲义
                //无讲义，课程名称不可滑动
                myHolder.childDownloadedSwipeMenuItem.setCanLeftSwipe(false);
                myHolder.handoutDownLoadListChildDown.setVisibility(View.GONE);
                myHolder.handoutDownLoadListChildCheck.setVisibility(View.GONE);
                myHolder.handoutDownLoadListChildPrint.setVisibility(View.GONE);
            } else if (data.get(position).getIsDownloadHandout().equals(CAN_DOWNLOAD)) {//可下载
                if (data.get(position).isDownLoad()) {
                    //有讲义，课程名称可滑动
                    myHolder.childDownloadedSwipeMenuItem.setCanLeftSwipe(true);
                    myHolder.handoutDownLoadListChildDown.setVisibility(View.GONE);
                    myHolder.handoutDownLoadListChildCheck.setVisibility(View.VISIBLE);
                    myHolder.handoutDownLoadListChildPrint.setVisibility(View.VISIBLE);
                } else {
                    //有讲义，课程名称不可滑动
                    myHolder.childDownloadedSwipeMenuItem.setCanLeftSwipe(false);
                    myHolder.handoutDownLoadListChildDown.setVisibility(View.VISIBLE);
                    myHolder.handoutDownLoadListChildCheck.setVisibility(View.GONE);
                    myHolder.handoutDownLoadListChildPrint.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Looks up each chapter row's views once when the holder is created, so binding needs no
     * lookups; line is the divider toggled by position.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        private TextView handoutDownLoadListTitle;
        private TextView handoutDownLoadListDown;
        private TextView handoutDownLoadListCheck;
        private TextView handoutDownLoadListPrint;
        private Button delete;
        private EasySwipeMenuLayout groupSwipeMenuDelete;
        private View line;


        public GroupHolder(View itemView) {
            super(itemView);
            handoutDownLoadListTitle = itemView.findViewById(R.id.handout_down_load_list_title);//章节标题
            handoutDownLoadListDown = itemView.findViewById(R.id.handout_down_load_list_down);//章节下载
            handoutDownLoadListCheck = itemView.findViewById(R.id.handout_down_load_list_check);//章节预览
            handoutDownLoadListPrint = itemView.findViewById(R.id.handout_down_load_list_print);//章节打印
            delete = itemView.findViewById(R.id.delete);//章节删除
            groupSwipeMenuDelete = itemView.findViewById(R.id.group_swipe_menu_delete);//滑动组件
            line = itemView.findViewById(R.id.handout_down_load_list_line);//分割线
        }
    }

    /**
     * Caches course-row views the same way; these rows have no divider, and their delete control
     * is a TextView rather than a Button.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        private TextView handoutDownLoadListChildTitle;
        private TextView handoutDownLoadListChildDown;
        private TextView handoutDownLoadListChildCheck;
        private TextView handoutDownLoadListChildPrint;
        private TextView childDelete;
        private EasySwipeMenuLayout childDownloadedSwipeMenuItem;

        public ChildHolder(View itemView) {
            super(itemView);
            handoutDownLoadListChildTitle = itemView.findViewById(R.id.handout_down_load_list_child_title);
            handoutDownLoadListChildDown = itemView.findViewById(R.id.handout_down_load_list_child_down);//课程下载
            handoutDownLoadListChildCheck = itemView.findViewById(R.id.handout_down_load_list_child_check);//课程预览
            handoutDownLoadListChildPrint = itemView.findViewById(R.id.handout_down_load_list_child_print);//课程打印
            childDelete = itemView.findViewById(R.id.child_downloaded_recycle_item_delete);
            childDownloadedSwipeMenuItem = itemView.findViewById(R.id.child_downloaded_swipe_menu_item);//滑动组件
        }
    }

    /**
     * Listener
     */
    private OnItemClickListener listener;

    /**
     * The click lambdas read this field on each tap, so setting or replacing it later takes effect
     * without rebinding, but it must be set before the first tap.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * position is the adapter index; rowType is 1 for a chapter row and 2 for a course row.
     */
    public interface OnItemClickListener {
        //点击事件
        void onPreviewBtnClick(int position, int rowType);

        void onDownBtnClick(int position, int rowType);

        void onPrintBtnClick(int position, int rowType);

        void onDeleteBtnClick(int position, int rowType, EasySwipeMenuLayout easySwipeMenuLayout);

    }


}
