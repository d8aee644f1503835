/*
 * Narrows the inherited handout list to a single chapter, a single lecture, or both. newInstance
 * writes the course, chapter and lecture ids into the given bundle or a new one, and initData
 * reads the two ids back as filters. bindView then rebuilds the adapter data from the chapter
 * list, applying those filters.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.os.Bundle;

import com.allenex.lib.db.entity.HandoutDateRecord;

import java.util.List;

public class HandoutChapterDownLoadListFragment extends HandoutDownLoadListFragment {

    private long filterChapterId;
    private long filterLecturteId;


    public static HandoutChapterDownLoadListFragment newInstance(String curseId, long chapterId, long lectureId, Bundle
            bundle) {
        HandoutChapterDownLoadListFragment fragment = new HandoutChapterDownLoadListFragment();
        // The caller's bundle is filled in place, so any extras it already carries stay available
        // to the fragment.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("courseId", curseId);
        bundle.putLong("chapterId", chapterId);
        bundle.putLong("lectureId", lectureId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // The -1 default and 0 both disable a filter, since bindView only filters on positive ids.
        filterChapterId = getArguments().getLong("chapterId", -1);
        filterLecturteId = getArguments().getLong("lectureId", -1);
    }

    @Override
    public void bindView(List<HandoutDateRecord.HandoutCourseChapter> list) {
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        bean.clear();
        for (HandoutDateRecord.HandoutCourseChapter data : list) {

            String chapterId = data.getId();
            // A chapter whose id differs from a positive filter is skipped together with all its
            // lectures; for example, filter 12 keeps only chapter "12".
            if(filterChapterId>0 && !chapterId.equals(String.valueOf(filterChapterId))){
                continue;
            }
            // Chapter "0" gets no chapter row, but its lectures are still listed.
            if (!chapterId.equals("0"))
                addChapterBeanToList(data);
            //讲列表
            List<HandoutDateRecord.HandoutCourseWare> lecturList = data.getPcClientCourseWareList();
            for (HandoutDateRecord.HandoutCourseWare lec : lecturList) {
                String lectureId = lec.getId();
                // A positive lecture filter keeps only the lecture with that id, inside whichever
                // chapters passed the chapter filter.
                if(filterLecturteId>0 && !lectureId.equals(String.valueOf(filterLecturteId))){
                    continue;
                }
                addLectureBeanToList(lec);
            }
        }
        adapter.setData(bean);
        adapter.notifyDataSetChanged();
    }

}
