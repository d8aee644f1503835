/*
 * Shows course notes as rows of title and content, opens the note detail screen when a row is
 * tapped, and removes that row when a course-note delete event arrives. The tap stores the row's
 * position in clickPosition, and the delete handler later removes that index, so removal depends
 * on a tap having come first.
 */
package com.allenex.kaoqian.phone.views.mine.notes.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mine.NotesCourseList;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.module.mine.note.detail.NoteDetailActivity;
import com.allenex.kaoqian.phone.views.mine.notes.NoteDeleteEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程笔记适配器
 */

public class MyNotesCourseAdpter extends BaseQuickAdapter<NotesCourseList.NoteListBean, BaseViewHolder> {
    /**
     * Layout position of the most recently tapped row; onMainThreadEvent removes the item at this
     * index.
     */
    private int clickPosition;

    public MyNotesCourseAdpter() {
        super(R.layout.mine_notes_item);
        // Registering here lets onMainThreadEvent receive NoteDeleteEvent posts for as long as the
        // adapter exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NotesCourseList.NoteListBean item) {
        helper.setText(R.id.notes_item_title_tv, item.getTitle());
        helper.setText(R.id.notes_item_content_tv, item.getContent());

        helper.getView(R.id.notes_item_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before leaving the screen so that a later delete event knows which row
                // to drop.
                clickPosition = helper.getLayoutPosition();
                Bundle bundle = new Bundle();
                //1：我的课程笔记，2：我的试题笔记
                bundle.putString("detailFrom", "1");
                bundle.putString("noteId", item.getId());
                gotoActivity(NoteDetailActivity.class, bundle);
            }
        });
    }

    public void gotoActivity(Class<?> clz, Bundle bundle) {
        // The context is taken from the attached RecyclerView, so this works only while the
        // adapter is attached to one.
        Intent intent = new Intent(getRecyclerView().getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getRecyclerView().getContext().startActivity(intent);
    }

    @Subscribe
    public void onMainThreadEvent(NoteDeleteEvent event) {
        // Only events marked "1" belong to this list; events marked "2" are handled by the
        // exercise-note adapter.
        if (event.detailFrom.equals("1")) {
            remove(clickPosition);
        }
    }

}
