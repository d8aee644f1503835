/*
 * Shows a paged list of knowledge items, marks the one currently playing and reports item choices
 * to the host activity. The presenter asks TeacherService for 20 items per page. On page 1 it
 * inserts an item built from the fragment arguments at index 0 and raises the reported count by
 * one. On the first fill, with nothing chosen yet, initAdapter selects index 0 and calls the
 * listener, so the host activity is expected to implement OnKnowledgeItemClickListener. Taps
 * update playInfoId, and convertItem compares each row's infoId with it to pick the icon and title
 * colour.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.allenex.kaoqian.module.home.bean.WikiItemBean;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * <p>Title:KnowledgeDetailFragment</p>
 * <p>Description:知识点列表</p>
 */

public class KnowledgeDetailFragment extends AbstractSimplePageFragment<WikiItemBean, BasePageListPresenter> {

    /**
     * Copies of the fragment arguments, set in onViewCreated. The presenter uses examId,
     * videoTypeId and infoId for the request, and all of them to build the leading item on page 1.
     */
    private String title;
    private String videoId;
    private String videoTypeId;
    private String videoTypeName;
    private String imageUrl;
    private String viewCount;
    private String examId;
    private String infoId;
    /**
     * Set only in onAttach, and only when the host context implements the interface.
     */
    private OnKnowledgeItemClickListener onKnowledgeItemClickListener;
    /**
     * infoId of the row shown as playing. It starts empty rather than null, so equals can be
     * called on it in convertItem without a null check; initAdapter or a tap sets it.
     */
    private String playInfoId = "";

    @Override
    public void initAdapter(List<WikiItemBean> data) {
        super.initAdapter(data);
        // Runs only while nothing has been chosen and the list has rows. On page 1 row 0 is the
        // argument item, so the video the screen was opened with becomes the playing one. Row 0 is
        // redrawn so its selected style shows.
        if (ObjectUtils.isEmpty(playInfoId) && data.size() > 0) {
            WikiItemBean bean = data.get(0);
            playInfoId = bean.getInfoId();
            mAdapter.notifyItemChanged(0);
            onKnowledgeItemClickListener.OnKnowledgeItemClick(bean, 0);
        }
    }

    /**
     * Packs all eight values under string keys that onViewCreated reads back, so a key renamed in
     * one place must be renamed in the other.
     */
    public static KnowledgeDetailFragment getInstance(String examId, String infoId, String title, String videoId,
                                                      String videoTypeId, String videoTypeName, String imageUrl, String viewCount) {
        Bundle bundle = new Bundle();
        bundle.putString("infoId", infoId);
        bundle.putString("examId", examId);
        bundle.putString("title", title);
        bundle.putString("videoId", videoId);
        bundle.putString("videoTypeId", videoTypeId);
        bundle.putString("videoTypeName", videoTypeName);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("viewCount", viewCount);
        KnowledgeDetailFragment fragment = new KnowledgeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter reads these fields when getPageDataObserver runs, so a load started
        // through reFresh after this point sees the argument values.
        infoId = getArguments().getString("infoId");
        examId = getArguments().getString("examId");
        title = getArguments().getString("title");
        videoId = getArguments().getString("videoId");
        videoTypeId = getArguments().getString("videoTypeId");
        videoTypeName = getArguments().getString("videoTypeName");
        imageUrl = getArguments().getString("imageUrl");
        viewCount = getArguments().getString("viewCount");
    }

    /**
     * Starts a load through the presenter, and does nothing if no presenter exists yet.
     */
    public void reFresh() {
        if (getPresenter() != null) {
            getPresenter().getData();
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.home_knowledge_detail_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, WikiItemBean item) {
        ImageView iv_image = helper.getView(R.id.iv_pic);
        ILFactory.getLoader().loadNet(iv_image, item.getImageUrl());
        // A view count of zero or less shows an empty label; otherwise the formatted number is
        // followed by the watch suffix.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_count, item.getViewCount() > 0
                        ? NumberUtils.getFormatNumber(item.getViewCount()) + "观看"
                        : "");
        // The playing row gets the live icon and the selected title colour; every other row gets
        // the play icon and the unselected colour.
        if (playInfoId.equals(item.getInfoId())) {
            helper.setImageResource(R.id.iv_loading, R.mipmap.icon_liveing)
                    .setTextColor(R.id.tv_title, ContextCompat
                            .getColor(iv_image.getContext(), R.color.home_knowledge_detail_select));
        } else {
            helper.setImageResource(R.id.iv_loading, R.mipmap.icon_play_red)
                    .setTextColor(R.id.tv_title, ContextCompat
                            .getColor(iv_image.getContext(), R.color.home_knowledge_detail_unselected));
        }
        // The listener is told first, then playInfoId changes, and notifyDataSetChanged redraws
        // every row so the old selection loses its highlight. Nothing happens when no listener is
        // attached. The position comes from getAdapterPosition at click time, not at bind time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onKnowledgeItemClickListener != null) {
                    onKnowledgeItemClickListener.OnKnowledgeItemClick(item, helper.getAdapterPosition());
                    playInfoId = item.getInfoId();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public interface OnKnowledgeItemClickListener {
        void OnKnowledgeItemClick(WikiItemBean bean, int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener field unchanged.
        if (context instanceof OnKnowledgeItemClickListener) {
            onKnowledgeItemClickListener = (OnKnowledgeItemClickListener) context;
        }
    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    protected BasePageListPresenter createPresenter() {
        return new KnowledgeDetailPresenter();
    }

    /**
     * Requests pages of 20 using examId, videoTypeId and infoId from the arguments, then unwraps
     * the base response into a page object.
     */
    private class KnowledgeDetailPresenter extends BasePageListPresenter<WikiItemBean, PageListView<WikiItemBean>> {
        @Override
        public Observable<PageInterface<WikiItemBean>> getPageDataObserver(int pageNo) {
            return ServiceGenerator.createService(TeacherService.class)
                    .getHomeKnowVideoSeedList(examId, videoTypeId, infoId, pageNo, 20)
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .map(new Function<BasePageResponseBean<WikiItemBean>, PageInterface<WikiItemBean>>() {
                        @Override
                        public PageInterface<WikiItemBean> apply(BasePageResponseBean<WikiItemBean> basePageResponseBean) throws Exception {
                            //长度 +1 的原因是默认第一条知识点
                            basePageResponseBean.setCount(basePageResponseBean.getCount() + 1);
                            if (basePageResponseBean.getPageNo() == 1) {//第一次加载数据 默认第一条数据需要添加到集合里面
                                WikiItemBean firstBean = new WikiItemBean();
                                firstBean.setInfoId(infoId);
                                firstBean.setTitle(title);
                                firstBean.setVideoId(videoId);
                                firstBean.setImageUrl(imageUrl);
                                firstBean.setVideoTypeId(videoTypeId);
                                firstBean.setVideoTypeName(videoTypeName);
                                // A viewCount argument that is null or not an integer becomes 0.
                                // For example, "1200" gives 1200, while "1.2k" or null gives 0.
                                try {
                                    int count = Integer.parseInt(viewCount);
                                    firstBean.setViewCount(count);
                                } catch (NumberFormatException error) {
                                    firstBean.setViewCount(0);
                                }
                                // The item goes in at index 0 ahead of the server rows, which is
                                // the row initAdapter selects when nothing is playing yet.
                                basePageResponseBean.getList().add(0, firstBean);
                            }
                            return basePageResponseBean;
                        }
                    });
        }
    }
}
