package com.allenex.kaoqian.phone.views.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QueryJudgePersenter;
import com.allenex.kaoqian.phone.views.query.activity.view.QueryJudgeView;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.Map;

/**
 * 评价
 */
public class QueryJudgeActivity extends BaseMvpActivity<QueryJudgeView, QueryJudgePersenter>
     implements View.OnClickListener, QueryJudgeView, BaseQuickAdapter.RequestLoadMoreListener {


  @BindView(R.id.queryjudge_rv)
  RecyclerView queryjudge_rv;
  @BindView(R.id.rb_status)
  RatingBar rb_status;
  @BindView(R.id.query_submit_tv)
  TextView query_submit_tv;
  private BaseQuickAdapter mAdapter;

  /**
   * The generated binding wraps this in a debouncing listener, so fast repeat taps submit once.
   */
  @OnClick(R.id.query_submit_tv)
  void submitJudge() {
    mPresenter.submitJudge();
  }

  @Override
  protected void onCreate(Bundle savedInstnceState) {
    super.onCreate(savedInstnceState);
  }

  @Override protected void initInject() {
    getAppComponent().inject(this);
  }

  @Override
  protected void initView() {
    mToolbar.setTitleText(getResources().getString(R.string.queryadd_pingjia));
    queryjudge_rv.setLayoutManager(new LinearLayoutManager(queryjudge_rv.getContext(), LinearLayoutManager.VERTICAL, false));
    //设置星星的个数
    rb_status.setMax(5);
    rb_status.setNumStars(5);
    //评论的最小星数为 1 星
    rb_status.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A rating below 1 (for example 0 after the user clears the stars) is raised back to 1.
        // setRating re-enters this listener with 1, so the presenter sees 1 on either path.
        if (rating < 1) {
          rb_status.setRating(1);
          mPresenter.setStartNum(1);
        } else {
          mPresenter.setStartNum(rating);
        }
      }
    });

  }

  @Override
  protected void initData() {
    mPresenter.initData();
  }

  @Override protected int getLayoutRes() {
    return R.layout.query_judge_activity;
  }

  @Override
  protected int getContentResId() {
    return R.layout.query_judge_activity_content;
  }

  @Override
  protected StatusLayoutManager.OnRetryListener addRetryListener() {
    // Retry reloads through the same entry point as the first load.
    return new StatusLayoutManager.OnRetryListener() {
      @Override
      public void onRetry(View view) {
        mPresenter.initData();
      }
    };
  }


  @Override
  public void onClick(View view) {
  }

  @Override
  public void onLoadMoreRequested() {

  }

  /**
   * Each map entry becomes a string extra. An empty map gives an empty Bundle.
   */
  @NonNull
  public Bundle getBundle(Map<String, String> map) {
    Bundle bundle = new Bundle();
    for (String key : map.keySet()) {
      bundle.putString(key, map.get(key));
    }
    return bundle;
  }

  @Override
  public void showError(String errorMsg) {
    Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void initAdapter() {
    // The adapter is created once from the presenter. Later calls only notify it that its data
    // changed.
    if (mAdapter == null) {
      mAdapter = mPresenter.getAdatper(queryjudge_rv);
    } else {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void setStartNum(float start) {
    rb_status.setRating(start);
  }

  @Override
  public float getStartNum() {
    return rb_status.getRating();
  }

  @Override public Intent getTheIntent() {
    return getIntent();
  }

  @Override
  public void finishActivity() {
    // Leaving goes through onBackPressed, so any back handling in the activity hierarchy also
    // runs.
    onBackPressed();
  }

  @Override
  public void hasRecommend(boolean flag) {
    // Once a rating exists, the bar becomes read-only, the list is disabled and submit is hidden.
    // false changes nothing, so this never re-enables them.
    if (flag) {
      rb_status.setIsIndicator(true);
      queryjudge_rv.setEnabled(false);
      query_submit_tv.setVisibility(View.GONE);
    }
  }

  @Override
  public void showViewStatus(int viewStatus) {
    // Codes 1 to 5 mean loading, loaded, network error, data error and empty. Any other code is
    // ignored.
    switch (viewStatus) {
      case 1:
        this.showLoading();
        break;
      case 2:
        this.hideLoading();
        break;
      case 3:
        showNetworkError();
        break;
      case 4:
        showErrorData();
        break;
      case 5:
        // 空数据页面
        showEmptyData();
        break;
      default:
        break;
    }
  }
}
