/*
 * Custom row view that shows a paid course's image, title and price from a SellCourseBean. When
 * tapped, it logs an analytics click event chosen by the caller's from code and then opens the
 * course's jump link through Router. The corner radius is computed once in the constructor. Each
 * bindData replaces the view's click listener with one bound to the new data.
 */
package com.allenex.kaoqian.lib.communication.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.R;
import com.allenex.kaoqian.lib.communication.home.bean.SellCourseBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class HomeSellCourseItemView extends RelativeLayout {

    private ImageView mIvHomeCellCourseImg;
    private TextView mTvHomeSellCourseTitle;
    private TextView mTvHomeSellCoursePrice;
    private int radius;

    public HomeSellCourseItemView(Context context) {
        this(context, null);
    }

    public HomeSellCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_sell_course_item_view, this, true);
        initView();
        // Computed after initView and reused for every bind: 5dp converted to pixels for this
        // device.
        radius = SizeUtils.dp2px(5);
    }

    /**
     * 绑定数据
     *
     * @param from 1.教师，2.公开课
     */
    public void bindData(final SellCourseBean data, int from) {
        ILFactory.getLoader().loadCorner(mIvHomeCellCourseImg, data.getCourseImageUrl(), radius);
        mTvHomeSellCourseTitle.setText(data.getCourseTitle());
        // The price arrives as a String and is parsed to a double, then shown with two decimals
        // after ¥; for example, "12.5" shows as ¥12.50. A null or non-numeric price throws here.
        mTvHomeSellCoursePrice.setText(String.format("¥%1$.2f", Double.parseDouble(data.getPrice())));

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // from 1 logs a teacher-detail event and 2 logs a public-class event that includes
                // the jump link. The event name ends with the item index, so index 3 gives
                // b-teacher-detail.class_list.3. Any other from value logs nothing but still
                // navigates.
                if (from == 1) {
                    AnalyticsManager.getInstance()
                            .traceClickEvent("b-teacher-detail.class_list." + data.getIndex(),
                                    "teacherId", data.getTeacherId(),
                                    "examId", data.getExamId(),
                                    "name", data.getCourseTitle(),
                                    "goodsId", data.getGoodsId());
                } else if (from == 2) {
                    AnalyticsManager.getInstance()
                            .traceClickEvent("b-public-class.class_list." + data.getIndex(),
                                    "name", data.getCourseTitle(),
                                    "goodsId", data.getGoodsId(),
                                    "actionUrl", data.getJumpLink());
                }
                // Runs for every from value, after any analytics call.
                Router.executorProtocol(data.getJumpLink());
            }
        });

    }


    /**
     * 初始化视图
     */
    private void initView() {

        mIvHomeCellCourseImg = (ImageView) findViewById(R.id.iv_home_cell_course_img);
        mTvHomeSellCourseTitle = (TextView) findViewById(R.id.tv_home_sell_course_title);
        mTvHomeSellCoursePrice = (TextView) findViewById(R.id.tv_home_sell_course_price);
    }
}
