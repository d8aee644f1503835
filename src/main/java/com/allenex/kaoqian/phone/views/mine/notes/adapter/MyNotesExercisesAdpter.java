/*
 * Shows exercise notes as rows of title and content, opens the note detail screen when a row is
 * tapped, and removes that row when an exercise-note delete event arrives. The tapped row's
 * position is kept in clickPosition and reused by the delete handler, so removal needs a prior
 * tap.
 */
package com.allenex.kaoqian.phone.views.mine.notes.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mine.NotesExercisesList;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.module.mine.note.detail.NoteDetailActivity;
import com.allenex.kaoqian.phone.views.mine.notes.NoteDeleteEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 试题笔记适配器
 */

public class MyNotesExercisesAdpter extends BaseQuickAdapter<NotesExercisesList.ListBean, BaseViewHolder> {
    /**
     * Layout position of the most recently tapped row; onMainThreadEvent removes the item at this
     * index.
     */
    private int clickPosition;

    public MyNotesExercisesAdpter() {
        super(R.layout.mine_notes_item);
        // Registering here lets onMainThreadEvent receive NoteDeleteEvent posts for as long as the
        // adapter exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NotesExercisesList.ListBean item) {
        helper.setText(R.id.notes_item_title_tv, item.getTitle());
        helper.setText(R.id.notes_item_content_tv, item.getContent());

        helper.getView(R.id.notes_item_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = helper.getLayoutPosition();
                Bundle bundle = new Bundle();
                //1：我的课程笔记，2：我的试题笔记
                bundle.putString("detailFrom", "2");
                // Concatenating with an empty string turns the id into its text form, whatever
                // type getId returns.
                bundle.putString("noteId", item.getId() + "");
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
        // Only events marked "2" belong to this list; events marked "1" go to the course-note
        // adapter.
        if (event.detailFrom.equals("2")) {
            remove(clickPosition);
        }
    }

}
