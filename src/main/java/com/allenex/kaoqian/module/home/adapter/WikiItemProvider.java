/*
 * Binds one wiki video row in the recommend list: title, type name, view count and top tag, plus a
 * rounded cover image. Tapping the type label opens the knowledge-type page with the item's
 * fields. Tapping anywhere else on the row goes through onClick, which opens the knowledge list
 * and records two analytics events.
 */
package com.allenex.kaoqian.module.home.adapter;

import android.view.View;
import android.widget.ImageView;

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
import com.allenex.kaoqian.module.home.bean.RecommendBean;
import com.allenex.kaoqian.module.home.bean.WikiItemBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class WikiItemProvider extends BaseItemProvider<RecommendBean, BaseViewHolder> {


	@Override
	public int viewType() {
		// Adapter routing key for wiki items; live items use -1.
		return 1;
	}

	@Override
	public int layout() {
		return R.layout.home_wiki_item_view;
	}

	@Override
	public void convert(BaseViewHolder helper, RecommendBean data, int position) {
		// Assumes the wrapped item is a WikiItemBean; any other type throws ClassCastException.
		WikiItemBean wikiItemBean = (WikiItemBean) data.getRealItem();
		helper.setText(R.id.tv_home_wiki_item_title, wikiItemBean.getTitle())
				.setText(R.id.tv_home_wiki_item_type, wikiItemBean.getVideoTypeName())
				.setText(R.id.tv_view_count, wikiItemBean.getViewCount() > 0 ? NumberUtils.getFormatNumber(wikiItemBean.getViewCount()) + "观看" : "")
				.setGone(R.id.tv_top, data.isTopFlag());

	
		ImageView mImageView = (ImageView) helper.getView(R.id.iv_home_wiki_item_img);

  		// A new listener is set on every bind, replacing the one left by a recycled view, so it
  		// captures this row's data.
  		helper.getView(R.id.tv_home_wiki_item_type).setOnClickListener(
  				new View.OnClickListener() {
  					@Override
  					public void onClick(View view) {
  						// Passes the click to the GrowingIO auto-tracking agent before navigating.
  						VdsAgent.onClick(this, view);
  						// The view count is passed as a string built by concatenating with "".
  						Router.goToHomeKnowledgeTypeActivity(data.getExamId(), wikiItemBean.getInfoId(), wikiItemBean.getTitle(),
								wikiItemBean.getVideoId(), wikiItemBean.getVideoTypeId(), wikiItemBean.getVideoTypeName(), wikiItemBean.getImageUrl(), wikiItemBean.getViewCount() + "");
  					}
  				}
  		);

		// Same 5dp rounded-corner, resource-cached loading as the live rows.
		RoundedCorners roundedCorners = new RoundedCorners(SizeUtils.dp2px(5));
		RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH);
		requestOptions.transform(roundedCorners);

		Glide.with(mImageView.getContext()).load(wikiItemBean.getImageUrl()).apply(requestOptions).into(mImageView);
	}

	@Override
	public void onClick(BaseViewHolder helper, RecommendBean data, int position) {
		super.onClick(helper, data, position);

		WikiItemBean wikiItemBean = (WikiItemBean) data.getRealItem();
		Router.goToHomeKnowledgeListActivity(data.getExamId(), wikiItemBean.getInfoId());

		AnalyticsManager.getInstance().clickInformation(CommunicationSp.getExamId(), "小百科", wikiItemBean.getTitle());



		// The position is appended to the event name. itemType 1 and videoId mark wiki rows, where
		// live rows send 4 and liveId.
		AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.model_list.%d", position),
				"examId", CommunicationSp.getExamId(),
				"topFlag", data.isTopFlag(),
				"itemType", 1,
				"videoId", wikiItemBean.getVideoId(),
				"modelLevel1", "推荐",
				"name", wikiItemBean.getTitle());

	}


}
