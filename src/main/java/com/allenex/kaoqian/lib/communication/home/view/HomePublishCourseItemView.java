/*
 * Custom row view that inflates its layout into itself, looks up its image and three text views
 * once in initView, and fills them from a PublishCourseBean in bindData. It sets no click handling
 * of its own.
 */
package com.allenex.kaoqian.lib.communication.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.R;
import com.allenex.kaoqian.lib.communication.home.bean.PublishCourseBean;
import com.allenex.lib.base.imageloader.ILFactory;

public class HomePublishCourseItemView extends RelativeLayout {


    private ImageView mIvHomePublicCourseImg;
    private TextView mTvHomePublicCourseTitle;
    private TextView mTvHomePublicCourseDesc;
    private TextView mTvHomePublicCourseTeacher;
    /**
     * A raw value passed straight to loadCorner with no dp2px conversion, unlike the radius in
     * HomeSellCourseItemView.
     */
    private static final int RADIUS = 20;

    public HomePublishCourseItemView(Context context) {
        this(context, null);
    }

    public HomePublishCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_public_course_bean_item_view, this, true);
        initView();
    }


    /**
     * 绑定数据
     */
    public void bindData(final PublishCourseBean publishCourseBean) {
        ILFactory.getLoader().loadCorner(mIvHomePublicCourseImg, publishCourseBean.getCourseImageUrl(), RADIUS);

        mTvHomePublicCourseTitle.setText(publishCourseBean.getCourseTitle());
        mTvHomePublicCourseDesc.setText(publishCourseBean.getDescription());
        // The teacher name follows a fixed prefix label. A null name would show as the text null,
        // because of string concatenation.
        mTvHomePublicCourseTeacher.setText("讲师：" + publishCourseBean.getTeacherName());

    }


    /**
     * 初始化视图
     */
    private void initView() {

        // Runs once from the constructor after inflation. bindData depends on these fields being
        // set.
        mIvHomePublicCourseImg = (ImageView) findViewById(R.id.iv_home_public_course_img);
        mTvHomePublicCourseTitle = (TextView) findViewById(R.id.tv_home_public_course_title);
        mTvHomePublicCourseDesc = (TextView) findViewById(R.id.tv_home_public_course_desc);
        mTvHomePublicCourseTeacher = (TextView) findViewById(R.id.tv_home_public_course_teacher);
    }
}
