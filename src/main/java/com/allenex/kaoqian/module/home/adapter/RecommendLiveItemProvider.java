/*
 * Binds one recommended live-course row in a multi-type list and handles taps on it. convert fills
 * in the teacher, title, participant count and time range. It then uses the live's real state to
 * show either an appointment button or a playing animation, and loads the cover with rounded
 * corners. The appointment button is driven by liveAppoint and cancelLiveAppoint, which hand
 * control to each other: each one relabels the same TextView, installs a click handler that calls
 * the service, and on success flips the bean's appoint status before calling the other. onClick
 * opens the player for unstarted or ongoing lives and records two analytics events.
 */
package com.allenex.kaoqian.module.home.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.bean.RecommendBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.NotificationPageHelper;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.bean.BaseRes;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecommendLiveItemProvider extends BaseItemProvider<RecommendBean, BaseViewHolder> {

	private static final int APPOINT_STATUS_TRUE = 1; //预约状态已预约
	private static final int APPOINT_STATUS_FALSE = 0; //预约状态未预约
	/**
	 * Any real state other than these two falls into the default branch of convert, which hides
	 * both the button and the animation.
	 */
	private static final int STATUS_UN_START = 0; //状态未开始
	private static final int STATUS_ING = 1; //状态直播中

	/**
	 * Both formats are built once per provider and reused for every bound row. The row shows the
	 * start as month-day hour:minute, a dash, and only the hour:minute of the end.
	 */
	private SimpleDateFormat startDateFormat;
	private SimpleDateFormat endDateFormat;

	private final ILoader.Options options;

	public RecommendLiveItemProvider() {
		startDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		endDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		options = ILoader.Options.defaultOptions();
		options.scaleType = ImageView.ScaleType.CENTER_INSIDE;
	}

	@Override
	public int viewType() {
		// Key the multi-type adapter uses to route items to this provider; the wiki provider uses
		// 1.
		return -1;
	}

	@Override
	public int layout() {
		return R.layout.home_recommend_live_item_view;
	}

	@Override
	public void convert(BaseViewHolder helper, RecommendBean data, int position) {
		// Assumes every item routed here wraps a LiveBean; any other type would throw
		// ClassCastException during binding.
		LiveBean liveBean = (LiveBean) data.getRealItem();

		helper.setText(R.id.tv_home_recommend_teacher, "讲师：" + liveBean.getLecturerName())
				.setText(R.id.tv_home_recommend_live_item_title, liveBean.getLiveNumberName())
				.setText(R.id.tv_view_count, liveBean.getAppointMemberCount() > 0 ? NumberUtils.getFormatNumber(liveBean.getAppointMemberCount()) + "参与" : "")
				.setGone(R.id.tv_top, data.isTopFlag());

		String startTime = liveBean.getStartTime();
		String endTime = liveBean.getEndTime();
		// The time row is shown only when both strings are non-empty.
		if (ObjectUtils.isNotEmpty(startTime) && ObjectUtils.isNotEmpty(endTime)) {
			helper.setGone(R.id.ll_home_recommend_live_item_time, true);
			// If either string fails to parse or format, the row is hidden instead of letting the
			// exception break binding.
			try {
				Date startDate = TimeUtils.string2Date(startTime);
				Date endDate = TimeUtils.string2Date(endTime);
				helper.setText(R.id.tv_home_recommend_live_item_time, TimeUtils.date2String(startDate, startDateFormat) + "-" + TimeUtils.date2String(endDate, endDateFormat));
			} catch (Exception e) {
				helper.setGone(R.id.ll_home_recommend_live_item_time, false);
			}
		} else {
			helper.setGone(R.id.ll_home_recommend_live_item_time, false);
		}

		TextView tvSubscribe = helper.getView(R.id.tv_home_subscribe);
		ImageView imageView = helper.getView(R.id.iv_home_recommend_live_item_anim);
		// Assumes the layout gives this ImageView an AnimationDrawable. Rows are recycled, so
		// every branch explicitly starts or stops it; otherwise a reused live row would keep
		// animating.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
		int realState = liveBean.getRealState();
		switch (realState) {
			case STATUS_UN_START:
				helper.setGone(R.id.tv_home_subscribe, true).setGone(R.id.tv_home_recommend_live_item_anim, false);
				imageView.setVisibility(View.GONE);
				animationDrawable.stop();
				// The stored appoint status decides which handler is installed. When it is already
				// appointed, the button reads "已预约" and a tap cancels.
				if (liveBean.getAppointStatus() == APPOINT_STATUS_TRUE) {
					cancelLiveAppoint(liveBean, tvSubscribe);
				} else {
					liveAppoint(liveBean, tvSubscribe);
				}
				break;
			// While live, the subscribe button is hidden and the animated indicator is shown
			// instead.
			case STATUS_ING:
				imageView.setVisibility(View.VISIBLE);
				animationDrawable.start();
				helper.setGone(R.id.tv_home_subscribe, false).setGone(R.id.tv_home_recommend_live_item_anim, true);
				break;
			default:
				helper.setGone(R.id.tv_home_subscribe, false).setGone(R.id.tv_home_recommend_live_item_anim, false);
				imageView.setVisibility(View.GONE);
				animationDrawable.stop();
				break;
		}


		ImageView mImageView = helper.getView(R.id.iv_home_recommend_live_item_img);


		// A 5dp corner radius is converted to pixels. RESOURCE disk caching stores the transformed
		// image, so later binds skip re-rounding.
		RoundedCorners roundedCorners = new RoundedCorners(SizeUtils.dp2px(5));
		RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH);
		requestOptions.transform(roundedCorners);

		Glide.with(mImageView.getContext()).load(liveBean.getCoverPath()).apply(requestOptions).into(mImageView);

	}

	@Override
	public void onClick(BaseViewHolder helper, RecommendBean data, int position) {
		// Navigation happens only for unstarted or ongoing lives, but both analytics events are
		// recorded for every state.
		super.onClick(helper, data, position);

		LiveBean liveBean = (LiveBean) data.getRealItem();
		int realState = liveBean.getRealState();
		if (realState == STATUS_UN_START || realState == STATUS_ING) {
			// The channel and live-number ids are turned into strings by concatenating with "".
			Router.goToLivePlay(data.getExamId(), liveBean.getChannelId() + "", liveBean.getLiveCourseId(), liveBean.getLiveNumberId() + "", liveBean.getLiveNumberName(),
					liveBean.getAppointStatus(), liveBean.getVmsLiveType());
		}

		AnalyticsManager.getInstance().clickInformation(CommunicationSp.getExamId(), "直播课", liveBean.getLiveNumberName());




		// The event name ends with the adapter position, so a tap at position 3 logs
		// "b-clientapp-index.model_list.3". itemType is 4 here and 1 in the wiki provider.
		AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.model_list.%d", position),
				"examId", CommunicationSp.getExamId(),
				"topFlag", data.isTopFlag(),
				"itemType", 4,
				"liveId", liveBean.getLiveNumberId(),
				"modelLevel1", "推荐",
				"name", liveBean.getLecturerName());
	}

	/**
	 * Puts the button in its unappointed look and installs a tap handler through
	 * RxUtils.clicksNotRepeat.
	 */
	private void liveAppoint(LiveBean liveBean, TextView tvSubscribe) {
		tvSubscribe.setText("预约");
		tvSubscribe.setBackgroundResource(R.drawable.home_live_un_subscribe_bg);
		RxUtils.clicksNotRepeat(tvSubscribe, new Consumer<View>() {

			@Override
			public void accept(View view) throws Exception {
				// Guests are sent to login and no request is made.
				if (!CommunicationSp.isLogin()) {
					Router.goToLogin();
					return;
				}
				// With notifications disabled, a dialog asks the user to enable them and the
				// appointment request is not sent. If the context is not a FragmentActivity, no
				// dialog appears, but the method still returns.
				if (!NotificationManagerCompat.from(view.getContext()).areNotificationsEnabled()) {
					// 未打开通知栏权限
					if (view.getContext() instanceof FragmentActivity) {
						new Dialog.Builder(((FragmentActivity) view.getContext()).getSupportFragmentManager())
								.setLayoutRes(R.layout.dialog_common)
								.setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
								.setScreenWidthAspect(0.84f)
								.setOnBindViewListener(holder -> {
									holder.addOnClickListener(R.id.iv_dialog_close)
											.setText(R.id.tv_dialog_title, "请打开App通知")
											.setText(R.id.tv_dialog_content, "您可以第一时间接收到上课提醒")
											.setGone(R.id.btn_dialog_cancel, false)
											.setText(R.id.btn_dialog_confirm, "去开启")
											.addOnClickListener(R.id.btn_dialog_confirm);
								}).setOnViewClickListener(new OnViewClickListener() {
							@Override
							public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
								// Only the confirm button opens the notification settings page;
								// the close icon just dismisses, and both paths dismiss the
								// dialog.
								if (view.getId() == R.id.btn_dialog_confirm) {
									NotificationPageHelper.open(view.getContext());
								}
								dialog.dismiss();
							}
						}).create().show();
					}
					return;
				}
				// The call runs on the io scheduler, and results are observed on the main thread
				// because the handlers update the TextView and show toasts.
				ServiceGenerator.createService(HomeService.class)
						.liveAppoint(liveBean.getLiveNumberId())
						.compose(BaseResTransformers.checkBeanResTransformer())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<BaseRes<String>>() {
							@Override
							public void accept(BaseRes<String> stringBaseRes) throws Exception {
								// The bean is updated locally so that a later rebind of this row
								// reads the appointed status in convert without refetching.
								liveBean.setAppointStatus(1);
								ToastUtils.showToast("预约成功");
								// Switches the same button to the appointed label and replaces its
								// tap handler with the cancel flow.
								cancelLiveAppoint(liveBean, tvSubscribe);
							}
						}, new ErrorHandler.BaseError() {
							@Override
							public void handler(Throwable e) throws Exception {
								// On failure only a toast is shown; the bean and the button keep
								// their current state.
								ToastUtils.showToast(ErrorHandler.getToastErrorMessage(e));
							}
						});
			}
		});
	}

	/**
	 * Mirror of liveAppoint for an appointed live: there is no notification check, and success
	 * resets the status to 0 and hands back to liveAppoint.
	 */
	private void cancelLiveAppoint(LiveBean liveBean, TextView tvSubscribe) {
		tvSubscribe.setText("已预约");
		tvSubscribe.setBackgroundResource(R.drawable.home_live_subscribe_bg);
		RxUtils.clicksNotRepeat(tvSubscribe, new Consumer<View>() {

			@Override
			public void accept(View view) throws Exception {
				if (!CommunicationSp.isLogin()) {
					Router.goToLogin();
					return;
				}
				ServiceGenerator.createService(HomeService.class)
						.cancelLiveAppoint(liveBean.getLiveNumberId())
						.compose(BaseResTransformers.checkBeanResTransformer())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<BaseRes<String>>() {
							@Override
							public void accept(BaseRes<String> stringBaseRes) throws Exception {
								liveBean.setAppointStatus(0);
								ToastUtils.showToast("取消预约成功");
								liveAppoint(liveBean, tvSubscribe);
							}
						}, new ErrorHandler.BaseError() {
							@Override
							public void handler(Throwable e) throws Exception {
								ToastUtils.showToast(ErrorHandler.getToastErrorMessage(e));
							}
						});
			}
		});
	}


}
