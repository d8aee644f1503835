/*
 * Base for list screens without paging. On view creation it finds the RecyclerView and attaches an
 * adapter built on the fragment's own data list, so the fragment and the adapter share one list
 * object. The presenter pushes results through initAdapter, which refills that list in place and
 * hands it to the adapter. While items are shown, the loading and error states leave the list
 * visible instead of switching the status view.
 */
package com.allenex.lib.base.view.list.nopage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.lib.base.mvp.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 不带分页的基类
 */

abstract class BaseListFragment<D, P extends BaseListPresenter> extends BaseMvpFragment<P> implements IListView<D> {

    /**
     * Shared with NoPageAdapter through its constructor; it is never reassigned, only cleared and
     * refilled.
     */
    protected List<D> data = new ArrayList<>();
    //RecyclerView
    protected RecyclerView recycler;
    //adapter
    public BaseQuickAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = getView().findViewById(getRecyclerId());
        if (recycler == null) {
            throw new IllegalArgumentException("RecyclerView id must recycler");
        }
        //初始化适配器
        mAdapter = createAdapter();
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recycler != null) {
            recycler.setAdapter(null);
            recycler = null;
        }
        if (mAdapter != null) {
            // Releases the load-more listener and the RecyclerView it was given.
            mAdapter.setOnLoadMoreListener(null, null);
            mAdapter = null;
        }
    }


    /**
     * Overridable; the default adapter inflates getItemLayoutResId for each row and leaves binding
     * to convertItem.
     */
    protected BaseQuickAdapter createAdapter() {
        return new NoPageAdapter(getItemLayoutResId());
    }

    protected abstract int getItemLayoutResId();

    protected abstract int getRecyclerId();

    protected class NoPageAdapter extends BaseQuickAdapter<D, BaseViewHolder> {
        public NoPageAdapter(int layoutResId) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, D item) {
            convertItem(helper, item);
        }
    }


    @Override
    public void initAdapter(List<D> data) {
        // The argument must be a different list from this.data, since clear() would empty it
        // before addAll copies it.
        this.data.clear();
        this.data.addAll(data);
        mAdapter.setNewData(this.data);
    }

    @Override
    public void showError(String msg) {
        // With items already shown, a failed reload only shows a toast; for example, a refresh
        // that fails over 5 rows keeps those 5 rows.
        if (data.size() > 0) {
            showToast(msg);
        } else {
            super.showError(msg);
        }
    }

    @Override
    public void showLoading() {
        // A reload over a non-empty list skips the full-screen loading view; in the refresh
        // subclass, the header shows progress instead.
        if (data == null || data.size() <= 0) {
            super.showLoading();
        }
    }

    public List<D> getData() {
        return data;
    }


    protected abstract void convertItem(BaseViewHolder helper, D item);


}
