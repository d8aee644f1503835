/*
 * Base fragment for home tabs that show a paged list in a RecyclerView with pull-to-refresh and
 * load-more. onViewCreated finds the list by the id a subclass gives, installs the subclass
 * adapter and sends load-more requests to the presenter, and the PageListView callbacks then set
 * the adapter's footer state. The data list mirrors what initAdapter last received and decides
 * whether errors and loading cover the screen or stay small. The current exam id is kept as text
 * and updated on exam-change events.
 */
package com.allenex.kaoqian.module.home.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.home.OnExamChangeListener;
import com.allenex.kaoqian.module.home.R;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.base.view.list.page.PageLoadMoreView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeFragment<D, P extends BasePageListPresenter> extends BaseMvpFragment<P>
        implements OnRefreshListener, PageListView<D>,
        BaseQuickAdapter.RequestLoadMoreListener, BaseHomeFragmentView<D>, OnExamChangeListener {
   protected List<D> data = new ArrayList<>();
   protected BaseQuickAdapter mAdapter;
   RecyclerView mRecyclerView;

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      mRecyclerView = view.findViewById(getRecyclerId());
      mAdapter = newAdapter();
      mRecyclerView.setAdapter(mAdapter);
      mAdapter.setEnableLoadMore(true);
      mAdapter.setLoadMoreView(new PageLoadMoreView());
      // Each time the footer scrolls into view the adapter calls onLoadMoreRequested, and its
      // loading footer stays until loadMoreComplete, loadMoreOver or loadMoreError ends it.
      mAdapter.setOnLoadMoreListener(this, mRecyclerView);
   }

   /*获取适配器*/
   protected abstract BaseQuickAdapter newAdapter();

   /*列表id*/
   protected abstract int getRecyclerId();

   public BaseQuickAdapter getAdapter() {
      return mAdapter;
   }

   @Override
   public void initAdapter(List<D> datas) {
      // data keeps its own copy of the entries, and showError and showLoading read its size to
      // tell whether items are already on screen.
      data.clear();
      data.addAll(datas);
      mAdapter.setNewData(datas);
   }

   public List<D> getData() {
      return data;
   }

   @Override
   public void onRefresh(RefreshLayout refreshLayout) {
      refreshLayout.finishRefresh(2000);
   }

   @Override
   public void onLoadMoreRequested() {
      getPresenter().loadMoreData();
   }

   @Override
   public void loadMoreOver() {
      // With 10 or more items the end footer stays visible; with fewer, say 4, loadMoreEnd(true)
      // hides the footer so a short list shows no end marker.
      if (mAdapter.getData().size() >= 10) {
         mAdapter.loadMoreEnd();
      } else {
         mAdapter.loadMoreEnd(true);
      }
   }

   @Override
   public void loadMoreComplete() {
      mAdapter.loadMoreComplete();
   }

   @Override
   public void loadMoreError() {
      mAdapter.loadMoreFail();
   }

   @Override
   public void showContent() {
      super.showContent();
   }

   @Override
   public void showError(String text) {
      // With items already loaded the error only shows as a toast and the list stays; an empty
      // list gets the full error page.
      if (data.size() > 0) {
         ToastUtils.showToast(text);
      } else {
         super.showError(text);
      }
   }


   @Override
   public void showLoading() {
      if (data == null || data.size() <= 0) {
         super.showLoading();
      }
   }


   @Override
   public void showEmpty(String text) {
      mainStatusView.showEmpty(R.layout.multiple_status_custom_nested_scroll_empty_view,
              new ViewGroup.LayoutParams(
                      ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.MATCH_PARENT));
   }

   public RecyclerView getRecyclerView() {
      return mRecyclerView;
   }

   @Override
   public void showToast(String msg) {
      ToastUtils.showToast(msg, SizeUtils.dp2px(350));
   }

   private String mExamId;

   @Override
   public String getExamId() {
      return mExamId;
   }

   @Override
   public void onExamChange(ExamBean examBean) {
      // String concatenation turns the id into text; getExamId returns null until the first exam
      // change arrives.
      mExamId = examBean.getExamId() + "";
   }


   @Override
   public void onDestroyView() {
      // Cleared before super so a recreated view starts empty and gets the full-screen loading and
      // error states.
      data.clear();
      super.onDestroyView();
   }
}
