/*
 * One page of a study-tools pager, laid out horizontally, with five fixed slots; each slot holds a
 * container, an icon and a label. bindData fills the slots in list order from CourseToolsRecord
 * entries. It loads each icon through ILFactory and gives each container a click listener. A click
 * runs goToActivity, which records two analytics events and then routes by matching substrings in
 * the record's jump link. Links that match no known path go to Router.executorProtocol.
 * setIsShowLive can put an animated GIF into the first slot's icon.
 */
package com.allenex.kaoqian.module.course.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ViewUtils;
import com.allenex.lib.db.entity.CourseToolsRecord;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * The slots are separate fields, not an array, so a sixth slot would need its own fields, ids,
 * initView lines and switch case.
 */
public class CourseHomeToolsItemView extends LinearLayout {

    private RelativeLayout mRl0;
    private ImageView mIv0;
    private TextView mTv0;

    private RelativeLayout mRl1;
    private ImageView mIv1;
    private TextView mTv1;

    private RelativeLayout mRl2;
    private ImageView mIv2;
    private TextView mTv2;

    private RelativeLayout mRl3;
    private ImageView mIv3;
    private TextView mTv3;

    private RelativeLayout mRl4;
    private ImageView mIv4;
    private TextView mTv4;


    public CourseHomeToolsItemView(Context context) {
        this(context, null);
    }

    public CourseHomeToolsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set before inflating so the page's children are laid out in a row inside this
        // LinearLayout.
        setOrientation(HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.course_home_tools_view_pager_item, this, true);

        initView();
    }

    /**
     * 是否显示直播模块此模块特殊
     *
     * @param isShowLive 是否显示
     */
    public void setIsShowLive(boolean isShowLive) {
        // Passing false does nothing, so this never clears an icon that is already in slot 0.
        if (isShowLive) {
            Glide.with(this).asGif().load(R.mipmap.course_home_tools_live_img).into(mIv0);
        }
    }

    public void bindData(List<CourseToolsRecord> toolItemBeans) {
        // 隐藏所有模块
        ViewUtils.invisible(mRl0, mRl1, mRl2, mRl3, mRl4);

        // 刷新此页所有模块
        int size = toolItemBeans.size();

        // The switch has no default, so entries past index 4 are silently ignored. An empty list
        // leaves all five slots hidden.
        for (int i = 0; i < size; i++) {
            // 数据
            final CourseToolsRecord courseToolBean = toolItemBeans.get(i);
            // Kept in final locals so the anonymous click listeners below can use this entry's
            // values later.
            final String jumpLink = courseToolBean.getJumpLink();
            final String name = courseToolBean.getName();

            switch (i) {
                case 0:
                    mRl0.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(mRl0, VISIBLE);
                    mTv0.setText(courseToolBean.getName());
                    ILFactory.getLoader().loadNet(mIv0, courseToolBean.getImgUrl());
                    // Each bind replaces the slot's earlier listener, so a reused page always
                    // opens the entry it shows now.
                    mRl0.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            goToActivity(courseToolBean, jumpLink, name);
                        }
                    });
                    break;
                case 1:
                    mRl1.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(mRl1, VISIBLE);
                    ILFactory.getLoader().loadNet(mIv1, courseToolBean.getImgUrl());
                    mTv1.setText(courseToolBean.getName());
                    mRl1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            goToActivity(courseToolBean, jumpLink, name);
                        }
                    });
                    break;
                case 2:
                    mRl2.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(mRl2, VISIBLE);
                    ILFactory.getLoader().loadNet(mIv2, courseToolBean.getImgUrl());
                    mTv2.setText(courseToolBean.getName());
                    mRl2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            goToActivity(courseToolBean, jumpLink, name);
                        }
                    });
                    break;
                case 3:
                    mRl3.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(mRl3, VISIBLE);
                    ILFactory.getLoader().loadNet(mIv3, courseToolBean.getImgUrl());
                    mTv3.setText(courseToolBean.getName());
                    mRl3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            goToActivity(courseToolBean, jumpLink, name);
                        }
                    });
                    break;
                case 4:
                    mRl4.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(mRl4, VISIBLE);
                    ILFactory.getLoader().loadNet(mIv4, courseToolBean.getImgUrl());
                    mTv4.setText(courseToolBean.getName());
                    mRl4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            goToActivity(courseToolBean, jumpLink, name);
                        }
                    });
                    break;
            }

        }
    }

    /**
     * 去哪个地方
     *
     * @param courseToolBean
     */
    private void goToActivity(CourseToolsRecord courseToolBean, String jumpLink, String name) {
        // The analytics calls run before routing, so a click is recorded even if the route below
        // throws. The event name ends in the record's absPosition, which %d needs to be an integer
        // type.
        String examId = courseToolBean.getExamId();
        AnalyticsManager.getInstance().traceClickEvent(String.format("b-study-index.study_tools.%d", courseToolBean.absPosition), "examId", examId,
                "subjectId", CommunicationSp.getSubjectId(examId), "name", name);

        AnalyticsManager.getInstance().studyTools(examId, name, CommunicationSp.getSubjectId(CommunicationSp.getExamId()));
        // The checks run in order and the first substring match wins, so a link that contains two
        // of these paths goes to the earlier branch. jumpLink must not be null.
        if (jumpLink.contains("/query/query_homepage")) {
            // 查询型
            Router.goToQueryMain(Integer.parseInt(examId), CommunicationSp.getSubjectId(examId));
        } else if (jumpLink.contains("/note/note_list")) {
            // The trailing 0 is passed through to Router unchanged.
            Router.goToNoteList(examId, CommunicationSp.getSubjectId(examId), 0);
        } else if (jumpLink.contains("/ebook/book_list")) {
            // 电子书
            Router.goToEBookList(examId, CommunicationSp.getSubjectId(examId));
        } else if (jumpLink.contains("/exam_bank/wrong_question_main")) {
            // 错题本
            Router.goToMyWrongQuestionMain(examId, Long.parseLong(CommunicationSp.getSubjectId(examId)));
        } else if (jumpLink.contains("/exam_bank/daily_practice")) {
            long subjectId = Long.parseLong(CommunicationSp.getSubjectId(examId));
            Router.goToDailyPractice(Long.parseLong(examId), subjectId);
        } else if (jumpLink.contains("/bookHelper/homePage")) {
            long subjectId = Long.parseLong(CommunicationSp.getSubjectId(examId));
            String subjectName = CommunicationSp.getSubjectName(examId);
            Router.goToBookAssistantMain(Integer.parseInt(examId), subjectId, subjectName);
        } else {
            // Fallback for any other link: the raw jumpLink goes to the router's protocol handler.
            Router.executorProtocol(jumpLink);
        }
    }

    private void initView() {
        mRl0 = findViewById(R.id.rl_0);
        mIv0 = findViewById(R.id.iv_0);
        mTv0 = findViewById(R.id.tv_0);

        mRl1 = findViewById(R.id.rl_1);
        mIv1 = findViewById(R.id.iv_1);
        mTv1 = findViewById(R.id.tv_1);

        mRl2 = findViewById(R.id.rl_2);
        mIv2 = findViewById(R.id.iv_2);
        mTv2 = findViewById(R.id.tv_2);

        mRl3 = findViewById(R.id.rl_3);
        mIv3 = findViewById(R.id.iv_3);
        mTv3 = findViewById(R.id.tv_3);

        mRl4 = findViewById(R.id.rl_4);
        mIv4 = findViewById(R.id.iv_4);
        mTv4 = findViewById(R.id.tv_4);
    }

    public interface OnToolsMoreItemClickListener {
        void onItemClickListener();
    }

}
