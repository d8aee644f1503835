/*
 * Custom row view that shows a teacher's avatar, name, description and exam names from a
 * TeacherBean. The plain bindData joins every exam name with line breaks and loads the avatar from
 * getTeacherAvatar. The keyword overload keeps only the first two names, highlights the keyword in
 * the name and loads getImageUrl instead. Both overloads fill the same four views that initView
 * looks up once.
 */
package com.allenex.kaoqian.lib.communication.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.R;
import com.allenex.kaoqian.lib.communication.home.bean.TeacherBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SpannableStringUtils;

import java.util.List;

public class HomeTeacherItemView extends RelativeLayout {


    private ImageView mIvHomeTeacherImg;
    private TextView mTvHomeTeacherTitle;
    private TextView mTvHomeTeacherSubject;
    private TextView mTvHomeTeacherDesc;
    private static final int RADIUS = 20;

    public HomeTeacherItemView(Context context) {
        this(context, null);
    }

    public HomeTeacherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_teacher_bean_item_view, this, true);
        initView();
    }


    /**
     * 绑定数据
     */
    public void bindData(final TeacherBean data) {

        List<String> examNameList = data.getExamNameList();
        String examNames = "";
        if (ObjectUtils.isNotEmpty(examNameList)) {
            // Joins the names with a line break between each and none after the last; for example,
            // names A, B and C become three lines. A null or empty list leaves the subject text
            // empty.
            for (int i = 0; i < examNameList.size(); i++) {
                examNames += examNameList.get(i);
                if (i + 1 != examNameList.size()) {
                    examNames += "\n";
                }
            }
        }
        mTvHomeTeacherTitle.setText(data.getTeacherName());
        mTvHomeTeacherDesc.setText(data.getDescription());
        mTvHomeTeacherSubject.setText(examNames);
        ILFactory.getLoader().loadCorner(mIvHomeTeacherImg, data.getTeacherAvatar(), RADIUS);
    }

    public void bindData(final TeacherBean data, String keyword) {
        List<String> examNameList = data.getExamNameList();
        String examNames = "";
        if (ObjectUtils.isNotEmpty(examNameList)) {
            int s = examNameList.size();
            // Shows at most two names. For example, three names show only the first two, joined by
            // one line break.
            if (s > 2) {
                s = 2;
            }
            for (int i = 0; i < s; i++) {
                examNames += examNameList.get(i);
                if (i + 1 != s) {
                    examNames += "\n";
                }
            }
        }
        String teacherName = data.getTeacherName();
        // Sets the name with the keyword highlighted, in place of a plain setText.
        SpannableStringUtils.initSpannableString(mTvHomeTeacherTitle, keyword, teacherName);
        mTvHomeTeacherDesc.setText(data.getDescription());
        mTvHomeTeacherSubject.setText(examNames);
        // Uses getImageUrl here, not getTeacherAvatar as the one-argument overload does.
        ILFactory.getLoader().loadCorner(mIvHomeTeacherImg, data.getImageUrl(), RADIUS);
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // The image and title ids have the same names as the sell-course row's ids, and they are
        // resolved within home_teacher_bean_item_view inflated above.
        mIvHomeTeacherImg = (ImageView) findViewById(R.id.iv_home_cell_course_img);
        mTvHomeTeacherTitle = (TextView) findViewById(R.id.tv_home_sell_course_title);
        mTvHomeTeacherSubject = (TextView) findViewById(R.id.tv_home_teacher_subject);
        mTvHomeTeacherDesc = (TextView) findViewById(R.id.tv_home_teacher_desc);
    }
}
