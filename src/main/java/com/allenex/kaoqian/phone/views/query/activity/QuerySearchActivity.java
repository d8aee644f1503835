package com.allenex.kaoqian.phone.views.query.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.utils.DensityUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QuerySearchPersenter;
import com.allenex.kaoqian.phone.views.query.activity.view.QuerySearchView;
import com.allenex.kaoqian.phone.views.query.decoration.WycItemDecoration;
import com.allenex.kaoqian.phone.views.query.view.LikeButton;
import com.allenex.kaoqian.phone.views.query.view.MaterialSearchView;
import com.allenex.kaoqian.phone.views.query.view.OnLikeListener;
import com.allenex.kaoqian.phone.widget.EmptyViewLayout;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;

/**
 * Search screen: the search view opens from the menu, queries go to the presenter, and results
 * fill a paged list.
 */
public class QuerySearchActivity extends BaseMvpActivity<QuerySearchView, QuerySearchPersenter>
     implements View.OnClickListener, QuerySearchView, BaseQuickAdapter.RequestLoadMoreListener, OnLikeListener {

  @BindView(R.id.search_toolbar)
  Toolbar search_toolbar;
  @BindView(R.id.search_view)
  MaterialSearchView search_view;
  @BindView(R.id.querysearch_rv)
  RecyclerView querysearch_rv;
  private BaseQuickAdapter mAdapter;
  private EmptyViewLayout emptyViewLayout;

  @Override
  protected void onCreate(Bundle savedInstnceState) {
    super.onCreate(savedInstnceState);
  }

  @Override protected void initInject() {
    getAppComponent().inject(this);
  }

  @Override
  protected void initView() {
    setSupportActionBar(search_toolbar);
    // 错误、空数据view管理器
    emptyViewLayout= new EmptyViewLayout(this, querysearch_rv);
    querysearch_rv.setLayoutManager(new LinearLayoutManager(querysearch_rv.getContext(), LinearLayoutManager.VERTICAL, false));
    // The divider is 0.5 dp thick, which is 1 px at density 2.0.
    int px = DensityUtils.dip2px(this, 0.5f);
    querysearch_rv.addItemDecoration(new WycItemDecoration(querysearch_rv.getContext(),
         LinearLayoutManager.VERTICAL, px, getResources().getColor(R.color.divider_line)));
    // Both the empty and error buttons only switch to the loading view. Neither asks the presenter
    // for data.
    emptyViewLayout.setEmptyButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        emptyViewLayout.showLoading();
      }
    });
    emptyViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        emptyViewLayout.showLoading();
      }
    });
    initSearch();
  }

  private void initSearch() {
    search_view.setVoiceSearch(false);
    search_view.setCursorDrawable(R.drawable.query_search_cursor); //This will set the cursor
    search_view.setEllipsize(true);
    search_view.setSubmitOnClick(true);
    // Suggestions start empty. setRelevantWord fills them as the presenter returns matching words.
    search_view.setSuggestions(new String[] {});
    search_view.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        mPresenter.search(query);
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Empty text, such as after clearing the field, requests no suggestions.
        if(!StringUtils.isEmpty(newText)) {
          mPresenter.queryRelevante(newText);
        }
        return false;
      }
    });

    search_view.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
      @Override
      public void onSearchViewShown() {

      }

      @Override
      public void onSearchViewClosed() {

      }

      @Override
      public void onLeftClick() {
        // The left arrow leaves through the same back handling as the system back key.
        onBackPressed();
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.query_search_menu, menu);
    MenuItem item = menu.findItem(R.id.action_search);
    // The menu item is attached before the search is shown, so the search view opens as soon as
    // the menu exists.
    search_view.setMenuItem(item);
    search_view.showSearch();
    return true;
  }

  @Override
  protected void initData() {
    mPresenter.initData();
  }

  @Override protected int getLayoutRes() {
    return R.layout.query_search_activity;
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public void onLoadMoreRequested() {
    // The size checked is the whole list, not the last page. Fewer than 20 items ends paging. At
    // 20 or more, loadMore asks for the next page, for example even at 45 items.
    if (mPresenter.queryList.size()<20) {
      mAdapter.loadMoreEnd();
    } else {
      mPresenter.loadMore();
    }
  }

  @Override
  public void loadMoreStatus(int status) {
    // 0 means page loaded, 1 means no more pages, 2 means load failed. Other codes leave the
    // footer unchanged.
    switch (status) {
      case 0:
        mAdapter.loadMoreComplete();
        break;
      case 1:
        mAdapter.loadMoreEnd();
        break;
      case 2:
        mAdapter.loadMoreFail();
        break;
    }
  }

  @Override
  public void showError(String errorMsg) {
  }

  //喜欢
  @Override
  public void liked(LikeButton likeButton) {
    likeButton.getId();
  }

  //不喜欢
  @Override
  public void unLiked(LikeButton likeButton) {
  }

  @Override
  public void initAdapter() {
    // Closing the search field when results arrive uncovers the list.
    search_view.closeSearch();
    if (mAdapter == null) {
      mAdapter = mPresenter.getAdatper(querysearch_rv);
      // The footer and load-more listener are set only when the adapter is first created.
      mAdapter.setLoadMoreView(new AppViewLoadMore());
      mAdapter.setOnLoadMoreListener(this, querysearch_rv);
    } else {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onBackPressed() {
    // Back closes the search view instead of leaving when it has text and onBackClose returns
    // true. Otherwise the activity handles back normally.
    if (!search_view.isEmptySearch()) {
      if (search_view.onBackClose()) {
        search_view.closeSearch();
        return;
      }
    }

    super.onBackPressed();
  }

  @Override
  public void setRelevantWord(String[] lists) {
    search_view.setSuggestions(lists);
  }

}
