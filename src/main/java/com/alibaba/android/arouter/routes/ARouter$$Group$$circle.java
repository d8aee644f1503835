/*
 * Registers the "circle" group's eleven routes: nine activities and two fragments. Activity
 * entries carry type-code maps, so query string values are converted before injection; in TypeKind
 * order 0 is boolean, 3 int and 8 String. Ids such as userId, dynamicId and topicId are all code
 * 8, so they travel as strings. Extra stays Integer.MIN_VALUE except on my_follow and
 * topic_release, which set it to 1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.module.community.CommunityFragment;
import com.allenex.kaoqian.module.community.circle.activity.CirclePersonalPageActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.DynamicDetailsNewActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.PunchCardActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.ReleaseActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.dynamic.fragment.TeacherDynamicListFragment;
import com.allenex.kaoqian.module.community.follow.activity.MyFollowedActivity;
import com.allenex.kaoqian.module.community.follow.activity.OthersFollowedActivity;
import com.allenex.kaoqian.module.community.message.CommentDetailsActivity;
import com.allenex.kaoqian.module.community.message.ReplyDetailsActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$circle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // comment_details and reply_details share the same parameter shape, differing only in commonId
    // versus replyId; sourceType and type are ints while userId is a string.
    atlas.put("/circle/comment_details", RouteMeta.build(RouteType.ACTIVITY, CommentDetailsActivity.class, "/circle/comment_details", "circle", new HashMap<String, Integer>() {{put("sourceType", 3); put("commonId", 8); put("type", 3); put("userId", 8); }}, -1, -2147483648));
    atlas.put("/circle/dynamicDetail", RouteMeta.build(RouteType.ACTIVITY, DynamicDetailsNewActivity.class, "/circle/dynamicdetail", "circle", new HashMap<String, Integer>() {{put("dynamicId", 8); }}, -1, -2147483648));
    // FRAGMENT entries have null parameter maps, and navigating to them returns a fragment
    // instance instead of starting a screen.
    atlas.put("/circle/dynamic_list", RouteMeta.build(RouteType.FRAGMENT, CommunityFragment.class, "/circle/dynamic_list", "circle", null, -1, -2147483648));
    // Extra is 1 instead of the default, and interceptors can read it from the postcard; index is
    // the only parameter and is an int.
    atlas.put("/circle/my_follow", RouteMeta.build(RouteType.ACTIVITY, MyFollowedActivity.class, "/circle/my_follow", "circle", new HashMap<String, Integer>() {{put("index", 3); }}, -1, 1));
    // index is an int while both target-user fields are strings, so "?index=2&targetUserId=abc"
    // gives index the int 2 and targetUserId the string "abc".
    atlas.put("/circle/other_follow", RouteMeta.build(RouteType.ACTIVITY, OthersFollowedActivity.class, "/circle/other_follow", "circle", new HashMap<String, Integer>() {{put("targetUserName", 8); put("index", 3); put("targetUserId", 8); }}, -1, -2147483648));
    atlas.put("/circle/personalHomePage", RouteMeta.build(RouteType.ACTIVITY, CirclePersonalPageActivity.class, "/circle/personalhomepage", "circle", new HashMap<String, Integer>() {{put("tabIndex", 3); put("userId", 8); }}, -1, -2147483648));
    atlas.put("/circle/punch_card", RouteMeta.build(RouteType.ACTIVITY, PunchCardActivity.class, "/circle/punch_card", "circle", new HashMap<String, Integer>() {{put("examId", 8); }}, -1, -2147483648));
    atlas.put("/circle/reply_details", RouteMeta.build(RouteType.ACTIVITY, ReplyDetailsActivity.class, "/circle/reply_details", "circle", new HashMap<String, Integer>() {{put("sourceType", 3); put("replyId", 8); put("type", 3); put("userId", 8); }}, -1, -2147483648));
    atlas.put("/circle/teacher_dynamic_list", RouteMeta.build(RouteType.FRAGMENT, TeacherDynamicListFragment.class, "/circle/teacher_dynamic_list", "circle", null, -1, -2147483648));
    atlas.put("/circle/topic_detail", RouteMeta.build(RouteType.ACTIVITY, TopicDetailsActivity.class, "/circle/topic_detail", "circle", new HashMap<String, Integer>() {{put("topicId", 8); }}, -1, -2147483648));
    // isPuPunchCard is code 0, the only boolean in this group; shareSource is an int and the other
    // three parameters are strings. Extra is 1 here as well.
    atlas.put("/circle/topic_release", RouteMeta.build(RouteType.ACTIVITY, ReleaseActivity.class, "/circle/topic_release", "circle", new HashMap<String, Integer>() {{put("defaultSelectTopicName", 8); put("defaultSelectTopicId", 8); put("isPuPunchCard", 0); put("shareSource", 3); put("url", 8); }}, -1, 1));
  }
}
