/*
 * Shows a course's chapters and lectures in an expandable list, with an optional QR-code course
 * banner above it and error and no-network states from the base status fragment. The host
 * activity, taken as IPlayView in onAttach, drives the fragment: it is asked for data once the
 * views exist, then calls showChapterList, updateCurrentLecture, setCourseLink and
 * notifyCourseUpdate as results arrive. The banner state lives in courseQRCodeInfoBean, whose gone
 * flag keeps a closed banner hidden across list rebuilds and configuration changes.
 */
package com.allenex.kaoqian.module.course.play.chapterlist;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseQRCodeInfoBean;
import com.allenex.kaoqian.module.course.play.IPlayView;
import com.allenex.kaoqian.module.course.widget.CourseErrorView;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.Chapter;
import com.allenex.lib.router.Router;

import java.util.List;

public class ChapterListFragment extends BaseStatusFragment implements View.OnClickListener {

	//错误状态view
	private CourseErrorView errorView; 
	/**
	 * Built lazily on the first no-network call and reused afterwards, so it keeps the message
	 * from that first call.
	 */
	private CourseErrorView networkView;
	//播放页面
	private IPlayView iPlayView;
	//章节列表Adapter
	private ChaptersAdapter mChapterAdapter;
	//章节列表
	private ExpandableListView mChapterListView;
	//顶部广告布局
	private LinearLayout advertisement_layout;
	//关闭按钮
	private ImageView advertisement_close;
	//封面
	private ImageView advertisement_image;
	/**
	 * Stays null until setCourseLink runs; showChapterList, onClick and onConfigurationChanged all
	 * read it.
	 */
	private CourseQRCodeInfoBean courseQRCodeInfoBean;
	private boolean isQRCodeCourse;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException unless the host activity implements IPlayView, and every later
		// callback depends on this reference.
		iPlayView = (IPlayView) getActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//初始化控件
		mChapterListView = (ExpandableListView) view.findViewById(R.id.listview);
		//二维码广告布局
		advertisement_layout = (LinearLayout) view.findViewById(R.id.course_chapter_fragment_advertisement_layout);
		advertisement_close = (ImageView) view.findViewById(R.id.course_chapter_fragment_advertisement_close);
		advertisement_image = (ImageView) view.findViewById(R.id.course_chapter_fragment_advertisement_image);
		advertisement_close.setOnClickListener(this);
		advertisement_image.setOnClickListener(this);

		//正式请求数据
		iPlayView.prepareGetData(this);

	}

	@Override
	protected int getStatusId() {
		return R.id.status_view;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.course_fragment_chapter_list;
	}
	
	/**
	 * 显示章节列表
	 * @param mChapters
	 */

	public void showChapterList(List<Chapter> mChapters){
		// Each call builds a fresh adapter, so its highlighted lecture is empty until
		// updateCurrentLecture sets it again.
		showContent();
		//配置章节列表
		mChapterAdapter = new ChaptersAdapter(getContext(), mChapters, iPlayView.getCourseType());
		mChapterListView.setAdapter(mChapterAdapter);
		// The activity becomes the click listener, so both row taps and unlock taps reach
		// IPlayView.onLectureClick.
		mChapterAdapter.setListener(iPlayView);
		//默认展开所有group
		for (int i = 0; i < mChapterAdapter.getGroupCount(); i++) {
			mChapterListView.expandGroup(i);
		}

		// The QR info may arrive before the list, when setCourseLink had no adapter to update, so
		// it is applied again here.
		if (ObjectUtils.isNotEmpty(courseQRCodeInfoBean)) {
			ILFactory.getLoader().loadNet(advertisement_image, courseQRCodeInfoBean.getCourseImg());
			// Uses the gone flag, so a banner the user closed stays hidden after the list is
			// reloaded.
			advertisement_layout.setVisibility(courseQRCodeInfoBean.isGone() ? View.GONE : View.VISIBLE);
			if (ObjectUtils.isNotEmpty(mChapterAdapter)) {
				mChapterAdapter.setQRCodeCourse(isQRCodeCourse);
			}
		}
	}
	
	/**
	 * 更新当前课件的选中状态
     */
	public void updateCurrentLecture(){
		// Requires showChapterList to have run first, because mChapterAdapter is null before then.
		mChapterAdapter.setLectureId(iPlayView.getLecture().getId());
		mChapterAdapter.notifyDataSetChanged();
		// The position comes from the activity as a group and child pair; passing true expands the
		// group if it is collapsed.
		mChapterListView.setSelectedChild((Integer)iPlayView.getChapterLecturePosition().first, (Integer)iPlayView.getChapterLecturePosition().second, true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Both checks are needed because the visibility hint can arrive before the view or the
		// adapter exists.
		if (mChapterAdapter != null && mChapterListView != null) {
			//默认展开所有group
			for (int i = 0; i < mChapterAdapter.getGroupCount(); i++) {
				mChapterListView.expandGroup(i);
			}
		}

	}

	@Override
	public void showEmpty(String message) {
		super.showEmpty(message);

	}
	
	@Override
	public void showNoNetwork(String message) {
		// 网络异常/没网络
		getStatusView().showError();
		if (networkView == null) {
			networkView = new CourseErrorView(getContext());
			networkView.setErrorMessage(message);
			networkView.setVerticalSpaceVisible(true);
			networkView.setHorizontalSpaceVisible(true);
		}
		getStatusView().showNoNetwork(networkView,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public void showError(String errorMsg) {
		// Created once with the first error message and reused, so later messages are not applied
		// to it.
		if(errorView == null){
			errorView  = new CourseErrorView(getContext());
			errorView .setId(R.id.error_view);
			errorView .setErrorMessage(errorMsg);
			errorView.setVerticalSpaceVisible(true);
			errorView.setHorizontalSpaceVisible(true);

		}
		getStatusView().showError(errorView , new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	protected void onRetryClick() {
		super.onRetryClick();
		
		// The base class handles its own retry first, and then the activity reloads the data.
		iPlayView.onRetryClick();
	}

	/**
	 * 设置二维码信息
	 * @param courseLinkBean
	 * @param isQRCodeCourse
	 */
	public void setCourseLink(CourseQRCodeInfoBean courseLinkBean, boolean isQRCodeCourse){
		this.courseQRCodeInfoBean = courseLinkBean;
		this.isQRCodeCourse = isQRCodeCourse;

		// Unlike showChapterList, this always makes the banner visible, whatever the gone flag
		// says; it needs a non-null bean and views that already exist.
		ILFactory.getLoader().loadNet(advertisement_image, courseQRCodeInfoBean.getCourseImg());
		advertisement_layout.setVisibility(View.VISIBLE);
		// The list may not be shown yet; in that case showChapterList applies the flag later.
		if (ObjectUtils.isNotEmpty(mChapterAdapter)) {
			mChapterAdapter.setQRCodeCourse(isQRCodeCourse);
		}
	}


	@Override
	public void onClick(View v) {
		if (v == advertisement_close) {
			advertisement_layout.setVisibility(View.GONE);
			// The gone flag is stored on the bean so that showChapterList and
			// onConfigurationChanged keep the banner hidden.
			courseQRCodeInfoBean.setGone(true);
		} else if (v == advertisement_image) {
			// A tap on the banner image hands the course link to the Router protocol handler.
			Router.executorProtocol(courseQRCodeInfoBean.getCourseLink());
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the banner visibility from the gone flag after a configuration change.
		if (ObjectUtils.isNotEmpty(courseQRCodeInfoBean)) {
			advertisement_layout.setVisibility(courseQRCodeInfoBean.isGone() ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 通知章节修正信息更新
	 */
	public void notifyCourseUpdate() {

		// Skipped when the list has not been shown yet.
		if (ObjectUtils.isNotEmpty(mChapterAdapter)) {
			mChapterAdapter.notifyDataSetChanged();
		}
	}
}
