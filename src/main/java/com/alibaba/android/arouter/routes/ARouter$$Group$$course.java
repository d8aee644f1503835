/*
 * Registers the "course" group's ten routes: eight activities and two fragments. Every parameter
 * here is code 8 (String) except type on learn_history, which is 3 (int), so ids such as
 * lectureId, teacherId and videoId arrive as strings. Extra is Integer.MIN_VALUE on all routes but
 * public_course_detail, which sets it to 1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.module.course.home.CourseHomeFragment;
import com.allenex.kaoqian.module.course.launcher.LauncherPlayerFragment;
import com.allenex.kaoqian.module.course.learnRecord.LearnHistoryActivity;
import com.allenex.kaoqian.module.course.liveReview.LiveReviewOfflineActivity;
import com.allenex.kaoqian.module.course.play.clickLearn.CourseClickLearnActivity;
import com.allenex.kaoqian.module.course.teacher.HomeTeacherDetailActivity;
import com.allenex.kaoqian.module.course.teacher.KnowledgeDetailActivity;
import com.allenex.kaoqian.module.course.teacher.KnowledgeListActivity;
import com.allenex.kaoqian.module.course.teacher.PublicCourseDetailActivity;
import com.allenex.kaoqian.module.course.vms.VmsDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/course/course_click_learn", RouteMeta.build(RouteType.ACTIVITY, CourseClickLearnActivity.class, "/course/course_click_learn", "course", new HashMap<String, Integer>() {{put("clickLearningId", 8); put("url", 8); put("lectureId", 8); }}, -1, -2147483648));
    // Both fragment entries have null parameter maps, so no URI values are converted for them;
    // navigation returns the fragment instance.
    atlas.put("/course/home_fragment", RouteMeta.build(RouteType.FRAGMENT, CourseHomeFragment.class, "/course/home_fragment", "course", null, -1, -2147483648));
    atlas.put("/course/launcher_player_fragment", RouteMeta.build(RouteType.FRAGMENT, LauncherPlayerFragment.class, "/course/launcher_player_fragment", "course", null, -1, -2147483648));
    // type is the group's only int parameter, so "?type=1&subjectId=5" yields the int 1 and the
    // string "5".
    atlas.put("/course/learn_history", RouteMeta.build(RouteType.ACTIVITY, LearnHistoryActivity.class, "/course/learn_history", "course", new HashMap<String, Integer>() {{put("type", 3); put("subjectId", 8); }}, -1, -2147483648));
    atlas.put("/course/live_review_offline_play", RouteMeta.build(RouteType.ACTIVITY, LiveReviewOfflineActivity.class, "/course/live_review_offline_play", "course", new HashMap<String, Integer>() {{put("title", 8); put("courseId", 8); put("channelId", 8); put("lectureId", 8); }}, -1, -2147483648));
    // Extra 1 differs from the Integer.MIN_VALUE used on every other route in this group, and
    // interceptors see it through the postcard.
    atlas.put("/course/public_course_detail", RouteMeta.build(RouteType.ACTIVITY, PublicCourseDetailActivity.class, "/course/public_course_detail", "course", new HashMap<String, Integer>() {{put("teacherId", 8); put("examId", 8); put("videoId", 8); put("title", 8); }}, -1, 1));
    atlas.put("/course/teacher_detail", RouteMeta.build(RouteType.ACTIVITY, HomeTeacherDetailActivity.class, "/course/teacher_detail", "course", new HashMap<String, Integer>() {{put("teacherId", 8); put("examId", 8); }}, -1, -2147483648));
    atlas.put("/course/vms", RouteMeta.build(RouteType.ACTIVITY, VmsDetailActivity.class, "/course/vms", "course", new HashMap<String, Integer>() {{put("videoId", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/course/wiki_list", RouteMeta.build(RouteType.ACTIVITY, KnowledgeListActivity.class, "/course/wiki_list", "course", new HashMap<String, Integer>() {{put("infoId", 8); put("examId", 8); }}, -1, -2147483648));
    // This is the largest parameter map, with eight keys, all strings; even viewCount is code 8,
    // so it is not parsed as a number.
    atlas.put("/course/wiki_type", RouteMeta.build(RouteType.ACTIVITY, KnowledgeDetailActivity.class, "/course/wiki_type", "course", new HashMap<String, Integer>() {{put("infoId", 8); put("videoTypeId", 8); put("videoTypeName", 8); put("imageUrl", 8); put("examId", 8); put("videoId", 8); put("viewCount", 8); put("title", 8); }}, -1, -2147483648));
  }
}
