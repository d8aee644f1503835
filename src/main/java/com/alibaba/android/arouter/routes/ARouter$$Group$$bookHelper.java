/*
 * Registers twelve routes in group "bookhelper": eleven activity screens and one provider. Most
 * activity entries carry a map from extra name to type code, which the router uses to convert URI
 * query strings before filling the target's fields. In the library's TypeKind order, 3 is int and
 * 4 is long in this group. Keys keep "bookHelper" in mixed case while the stored path and group
 * are lowercased, so lookups must use the key's spelling.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.bookassistant.BookAssistantCourseListActivity;
import com.allenex.kaoqian.bookassistant.BookAssistantPaperListActivity;
import com.allenex.kaoqian.bookassistant.BookAssistantPaperTypeListActivity;
import com.allenex.kaoqian.bookassistant.ExerciseAnalysisActivity;
import com.allenex.kaoqian.bookassistant.ExerciseAnalysisAnswerActivity;
import com.allenex.kaoqian.bookassistant.ExerciseAnalysisChapterActivity;
import com.allenex.kaoqian.bookassistant.ExerciseAnalysisErrorBookActivity;
import com.allenex.kaoqian.bookassistant.ExerciseAnalysisFamousTeacherActivity;
import com.allenex.kaoqian.bookassistant.ExerciseAnalysisHomeActivity;
import com.allenex.kaoqian.bookassistant.booksSection.BooksSectionActivity;
import com.allenex.kaoqian.bookassistant.camera.CameraActivity;
import com.allenex.kaoqian.bookassistant.provider.BookAssistantProviderImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$bookHelper implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each parameter map is a fresh anonymous HashMap subclass built on every loadInto call.
    // examId and subjectId are code 4 throughout this group, so a query such as "?examId=12" is
    // put into the bundle as the long 12, not as a string.
    atlas.put("/bookHelper/BookChapterList", RouteMeta.build(RouteType.ACTIVITY, ExerciseAnalysisChapterActivity.class, "/bookhelper/bookchapterlist", "bookhelper", new HashMap<String, Integer>() {{put("examId", 4); put("subjectId", 4); }}, -1, -2147483648));
    atlas.put("/bookHelper/answer", RouteMeta.build(RouteType.ACTIVITY, ExerciseAnalysisAnswerActivity.class, "/bookhelper/answer", "bookhelper", new HashMap<String, Integer>() {{put("pageType", 3); put("testPaperId", 3); }}, -1, -2147483648));
    // The provider entry has no parameter map, so no URI values are converted for it.
    atlas.put("/bookHelper/assistant_provider", RouteMeta.build(RouteType.PROVIDER, BookAssistantProviderImpl.class, "/bookhelper/assistant_provider", "bookhelper", null, -1, -2147483648));
    atlas.put("/bookHelper/bookCourseList", RouteMeta.build(RouteType.ACTIVITY, BookAssistantCourseListActivity.class, "/bookhelper/bookcourselist", "bookhelper", new HashMap<String, Integer>() {{put("examId", 4); put("subjectId", 4); }}, -1, -2147483648));
    // paperType is code 3 (int) next to the long exam and subject ids, which shows one route can
    // mix parameter types.
    atlas.put("/bookHelper/bookPaperList", RouteMeta.build(RouteType.ACTIVITY, BookAssistantPaperListActivity.class, "/bookhelper/bookpaperlist", "bookhelper", new HashMap<String, Integer>() {{put("paperType", 3); put("examId", 4); put("subjectId", 4); }}, -1, -2147483648));
    atlas.put("/bookHelper/bookPaperTypeList", RouteMeta.build(RouteType.ACTIVITY, BookAssistantPaperTypeListActivity.class, "/bookhelper/bookpapertypelist", "bookhelper", new HashMap<String, Integer>() {{put("examId", 4); put("subjectId", 4); }}, -1, -2147483648));
    // This route has four int-coded parameters and no exam or subject id;
    // comeFromErrorBookOrDemand is code 3, so it is read as an int, not a boolean.
    atlas.put("/bookHelper/exercise_analysis", RouteMeta.build(RouteType.ACTIVITY, ExerciseAnalysisActivity.class, "/bookhelper/exercise_analysis", "bookhelper", new HashMap<String, Integer>() {{put("questionPosition", 3); put("typePosition", 3); put("comeFromErrorBookOrDemand", 3); put("exercisePosition", 3); }}, -1, -2147483648));
    // With a null parameter map, no typed URI values are converted for the home screen.
    atlas.put("/bookHelper/exercise_home", RouteMeta.build(RouteType.ACTIVITY, ExerciseAnalysisHomeActivity.class, "/bookhelper/exercise_home", "bookhelper", null, -1, -2147483648));
    atlas.put("/bookHelper/homePage", RouteMeta.build(RouteType.ACTIVITY, BooksSectionActivity.class, "/bookhelper/homepage", "bookhelper", new HashMap<String, Integer>() {{put("examId", 4); put("subjectId", 4); }}, -1, -2147483648));
    // Extra is 1 here and on wrongCollectList, the only two entries in this group that differ from
    // the Integer.MIN_VALUE default; the router exposes this value to interceptors through the
    // postcard.
    atlas.put("/bookHelper/problemExplainList", RouteMeta.build(RouteType.ACTIVITY, ExerciseAnalysisFamousTeacherActivity.class, "/bookhelper/problemexplainlist", "bookhelper", new HashMap<String, Integer>() {{put("examId", 4); put("subjectId", 4); }}, -1, 1));
    atlas.put("/bookHelper/takePicture", RouteMeta.build(RouteType.ACTIVITY, CameraActivity.class, "/bookhelper/takepicture", "bookhelper", new HashMap<String, Integer>() {{put("examId", 4); put("subjectId", 4); }}, -1, -2147483648));
    atlas.put("/bookHelper/wrongCollectList", RouteMeta.build(RouteType.ACTIVITY, ExerciseAnalysisErrorBookActivity.class, "/bookhelper/wrongcollectlist", "bookhelper", new HashMap<String, Integer>() {{put("examId", 4); put("subjectId", 4); }}, -1, 1));
  }
}
