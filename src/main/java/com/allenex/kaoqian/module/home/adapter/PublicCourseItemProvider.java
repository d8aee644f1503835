/*
 * Renders public course rows and handles taps on them in a list with several row types, where each
 * RecommendBean wraps a RecommendPublicCourseItemBean. convert fills in the title, the course type
 * and the teacher label, toggles the top marker and loads the cover with rounded corners. onClick
 * opens the course detail screen with the teacher id, the video id and the title, then sends two
 * analytics events. Unlike the information rows, repeated taps are not throttled here.
 */
package com.allenex.kaoqian.module.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.RecommendBean;
import com.allenex.kaoqian.module.home.bean.RecommendPublicCourseItemBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;

public class PublicCourseItemProvider extends BaseItemProvider<RecommendBean, BaseViewHolder> {

    @Override
    public int viewType() {
        // The list's adapter sends entries of type 3 to this provider, the same value sent as
        // itemType in the click event.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.home_public_course_item_view;
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendBean data, int position) {
        // Assumes every entry of type 3 wraps a RecommendPublicCourseItemBean; any other real item
        // throws ClassCastException.
        RecommendPublicCourseItemBean publicItemBean = (RecommendPublicCourseItemBean) data.getRealItem();
        // The teacher name is shown after a fixed label prefix, and a null name would show as
        // null. setGone shows tv_top when the top flag is true and sets it to GONE otherwise.
        helper
                .setText(R.id.tv_home_public_course_item_title, publicItemBean.getCourseTitle())
                .setText(R.id.tv_home_public_course_item_type, publicItemBean.getCourseTypeName())
                .setText(R.id.tv_view_teacher, "讲师：" + publicItemBean.getTeacherName())
                .setGone(R.id.tv_top, data.isTopFlag());
        ImageView view = helper.getView(R.id.iv_home_public_course_item_img);
        // The corner radius is 5 dp converted to pixels for the screen density, e.g. 10 px at
        // density 2.
        ILFactory.getLoader().loadCorner(view, publicItemBean.getCourseImageUrl(), SizeUtils.dp2px(5));

    }

    @Override
    public void onClick(BaseViewHolder helper, RecommendBean data, int position) {
        super.onClick(helper, data, position);
        RecommendPublicCourseItemBean publicItemBean = (RecommendPublicCourseItemBean) data.getRealItem();
        // The numeric teacher id is passed as a string by concatenation, and the video id is sent
        // again as publicClassId in the event below.
        Router.goToHomePublicCourseDetailActivity(data.getExamId(), publicItemBean.getTeacherId() + "", publicItemBean.getVideoId(), publicItemBean.getCourseTitle());
        AnalyticsManager.getInstance().clickInformation(CommunicationSp.getExamId(), "公开课", publicItemBean.getCourseTitle());
        // The event id embeds the adapter position, e.g. position 4 gives
        // b-clientapp-index.model_list.4; the arguments after it alternate key and value.
        AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.model_list.%d", position),
                "examId", CommunicationSp.getExamId(),
                "topFlag", data.isTopFlag(),
                "itemType", 3,
                "modelLevel1", "推荐",
                "publicClassId", publicItemBean.getVideoId(),
                "name", publicItemBean.getCourseTitle()
        );
    }
}
