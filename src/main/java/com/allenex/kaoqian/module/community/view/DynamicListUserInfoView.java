/*
 * Shows a vertical stack of exam-name labels. Each setter removes its existing children and adds
 * one child per list entry, and each child inflates dynamic_list_userinfo_view_item and displays
 * getExamName. It accepts two bean list types, user-info exams and circle-member exams. One
 * variant also applies a text colour resource and a background resource to each row.
 */
package com.allenex.kaoqian.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleMemberListBean;
import com.allenex.lib.db.entity.community.DynamicDate;

import java.util.ArrayList;
import java.util.List;

public class DynamicListUserInfoView extends LinearLayout {
    private LinearLayout ll;
    private TextView tv;
    private List<DynamicDate.UserInfoBean.ExamListBean> list;
    private List<CircleMemberListBean.MemberListBean.ExamListBean> circleList;

    /**
     * This constructor does not inflate the layout, so ll and tv stay null. setContent,
     * setTextColor and setBackground need an instance built with the one-argument constructor.
     */
    public DynamicListUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicListUserInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The layout is inflated into this view and attached as its child. Every row created by
        // the setters is built this way.
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_list_userinfo_view_item, this);
        ll = view.findViewById(R.id.dynamic_list_userinfo_item_ll);
        tv = view.findViewById(R.id.dynamic_list_userinfo_item_tv);
    }

    public void setEmailView(List<DynamicDate.UserInfoBean.ExamListBean> list) {
        // A fresh list is made on each call. The argument must not be null, because addAll throws
        // on null. An empty list leaves the view with no children.
        this.list = new ArrayList<>();

        // removeAllViews drops the previous rows, and on an instance made with the one-argument
        // constructor it also drops that instance's own inflated layout.
        this.removeAllViews();
        this.list.clear();
        this.list.addAll(list);

        for (int i = 0; i < this.list.size(); i++) {
            DynamicListUserInfoView view = new DynamicListUserInfoView(getContext());
            addView(view);
            // setContent writes to the child's own tv, not this view's.
            view.setContent(this.list.get(i).getExamName());
        }
    }

    public void setCirCleUserEmailView(List<DynamicDate.UserInfoBean.ExamListBean> list, int textColor, int color) {
        this.list = new ArrayList<>();

        this.removeAllViews();
        this.list.clear();
        this.list.addAll(list);

        for (int i = 0; i < this.list.size(); i++) {
            DynamicListUserInfoView view = new DynamicListUserInfoView(getContext());
            // textColor must be a colour resource id, because it is resolved through
            // ContextCompat.getColor, and color must be a drawable resource id. Neither can be a
            // raw ARGB value.
            view.setTextColor(textColor);
            view.setBackground(color);
            addView(view);
            view.setContent(this.list.get(i).getExamName());
        }
    }

    /**
     * Same steps as setEmailView, but for circle-member exam beans, held in their own list.
     */
    public void setCircleEmailView(List<CircleMemberListBean.MemberListBean.ExamListBean> list) {
        this.circleList = new ArrayList<>();

        this.removeAllViews();
        this.circleList.clear();
        this.circleList.addAll(list);

        for (int i = 0; i < this.circleList.size(); i++) {
            DynamicListUserInfoView view = new DynamicListUserInfoView(getContext());
            addView(view);
            view.setContent(this.circleList.get(i).getExamName());
        }
    }

    private void setContent(String text) {
        tv.setText(text);
    }

    public void setTextColor(int color) {
        // Expects a colour resource id; an id that does not resolve makes ContextCompat.getColor
        // throw Resources.NotFoundException.
        tv.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setBackground(int resId) {
        ll.setBackgroundResource(resId);
    }
}
