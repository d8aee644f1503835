/*
 * Binds collected lectures to rows labelled with lecture order and name, and starts
 * CoursePlayActivity when a row is tapped. With a network connection the player opens at once.
 * Offline it opens only if the course is stored in the local database for the current user, and
 * otherwise a no-network toast is shown. Each tap also records the row position that the
 * delete-event handler removes.
 */
package com.allenex.kaoqian.phone.views.mine.collect.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.CollectCourse;
import com.allenex.lib.db.entity.Course;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.module.course.play.CoursePlayActivity;
import com.allenex.lib.db.service.CourseDbService;
import com.allenex.kaoqian.phone.views.mine.collect.event.CollectCourseDeleteEvent;

import org.greenrobot.eventbus.Subscribe;

public class CollectCourseAdapter extends BaseQuickAdapter<CollectCourse, BaseViewHolder> {
    /**
     * Row position of the last tap, read by the delete handler.
     */
    private int clickPosition;

    public CollectCourseAdapter() {
        super(R.layout.mine_collect_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectCourse item) {
        // Two spaces separate order and name; order "3" and name "Intro" give "3  Intro".
        helper.setText(R.id.collect_item_tv, item.getLectureOrder() + "  " + item.getLectureName());
        helper.getView(R.id.collect_item_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = helper.getLayoutPosition();
                if (NetWorkUtils.isNetworkAvailable(mContext)) {
                    gotoPlayActivity(item);
                } else {
                    // The stored course is looked up by the user id from preferences and the item's course id.
                    Course detail = CourseDbService.queryCourse(SharedPrefHelper.getInstance().getUserId(), item.getCourseId());
                    // A null result means there is no stored copy for this user, so the player is
                    // not opened offline.
                    if (detail != null) {
                        gotoPlayActivity(item);
                    } else {
                        ToastBarUtils.showToast(mContext, mContext.getString(R.string.app_nonetwork_message));
                    }
                }
            }
        });
    }

    private void gotoPlayActivity(CollectCourse item) {
        Bundle bundle = new Bundle();
        // The exam id comes from preferences, while the subject, course and lecture ids come from
        // the tapped item.
        bundle.putString("sSubjectId", item.getSSubjectId());
        bundle.putString("examId", SharedPrefHelper.getInstance().getExamId());
        bundle.putString("courseId", item.getCourseId());
        bundle.putString("lectureId", item.getLectureId());
        gotoActivity(CoursePlayActivity.class, bundle);
    }

    /**
     * The RecyclerView's context is used, so the adapter must be attached before a tap; a null
     * bundle adds no extras.
     */
    public void gotoActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getRecyclerView().getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getRecyclerView().getContext().startActivity(intent);
    }

    @Subscribe
    public void onMainThreadEvent(CollectCourseDeleteEvent event) {
        remove(clickPosition);
    }
}
