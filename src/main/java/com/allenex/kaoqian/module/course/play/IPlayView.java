/*
 * Contract between the course play screen and its child views: the host activity implements it,
 * and it also receives lecture taps because it extends the chapter adapter's click callback.
 * ChapterListFragment casts its activity to this type in onAttach. It asks for data through
 * prepareGetData, reads the current lecture and its position to highlight it, reads the course
 * type to configure the adapter, and forwards retry clicks back here.
 */
package com.allenex.kaoqian.module.course.play;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.module.course.data.CourseFreeAdvertisementBean;
import com.allenex.kaoqian.module.course.data.CourseHandoutListBean;
import com.allenex.kaoqian.module.course.data.CourseQRCodeInfoBean;
import com.allenex.kaoqian.module.course.play.chapterlist.ChaptersAdapter;
import com.allenex.kaoqian.module.course.play.handout.HandoutManager;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.db.entity.Course;
import com.allenex.lib.db.entity.Lecture;
import com.allenex.lib.player.bean.CourseSwitchTeacherListBean;

import java.util.List;

public interface IPlayView extends IView, ChaptersAdapter.CourseListClickCallback {
    String getCourseId();
    int getCourseType();
    boolean isCourseCorrections();
    boolean isFromQRCode();
    String getExamId();

    Lecture getLecture();
    /**
     * first is the group (chapter) index and second is the child (lecture) index within that
     * group; ChapterListFragment passes both to ExpandableListView.setSelectedChild.
     */
    Pair<Integer,Integer> getChapterLecturePosition();
    void getCourseDetailBean(Course course);

    /**
     * Called by ChapterListFragment from onViewCreated, after its views are found, so results can
     * be pushed back into a fragment that is ready to show them.
     */
    void prepareGetData(Fragment fragment);
    HandoutManager getHandoutManager();

    void updateCommentCount(int count);

    void getFreeCourseAdvertisement(CourseFreeAdvertisementBean advertisementBean);

    void getCourseQRCodeInfoBean(boolean isFirstGetQRCodeInfo, CourseQRCodeInfoBean courseQRCodeInfoBean);

    void getHandoutListDetail(List<CourseHandoutListBean.HandoutListBean> handoutListDetail);

    void getCourseSwitchTeacherListBean(CourseSwitchTeacherListBean courseSwitchTeacherListBean);

    void questionAnswerShowEmpty();

    void questionAnswerShowNoNetError(String message);

    void notifyCourseUpdate();

    void questionAnswerShowError(String errorMsg);

    /**
     * Reached from ChapterListFragment.onRetryClick after the base status fragment has handled its
     * own retry.
     */
    void onRetryClick();

    void getCourseSubtitlePermission(boolean isOpen, String errorMsg);

}
