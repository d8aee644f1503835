/*
 * Shows a live lesson's study sections in an expandable list whose groups stay open, plus a dialog
 * for copying the handout link. On view creation it reads liveNumberId and liveStatus from its
 * arguments. It registers with QueryInstance to hear of successful exam posts and asks
 * LiveStudyPresenter to load. The presenter answers through setLectureUrl, initExamStatus and
 * showDatas. After a successful post, an exam status whose papers are all finished shows a
 * completion dialog that closes itself after five seconds.
 */
package com.allenex.kaoqian.module.live.fragment.study;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.allenex.kaoqian.lib.communication.live.ILivePostExamEnd;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.adapter.LiveStudyAdapter;
import com.allenex.kaoqian.module.live.bean.LiveStudyBean;
import com.allenex.kaoqian.module.live.bean.live.LiveStudyExam;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class LiveStudyFragment extends BaseMvpFragment<LiveStudyPresenter> implements LiveStudyView, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ILivePostExamEnd {

  private ExpandableListView expand;
  private LiveStudyAdapter adapter;
  private String liveNumberId;
  private List<LiveStudyBean> studyBeans;
  private String url;
  /**
   * The first onResume is skipped because onViewCreated has already started a load.
   */
  private boolean isFirstIn = true;
  /**
   * Starts at 0, so the first resume after the initial one always refreshes.
   */
  private long resumeTime;

  /**
   * Both values are read back from the arguments in initView.
   */
  public static LiveStudyFragment newInstance(String liveNumberId, int liveStatus) {
    LiveStudyFragment fragment = new LiveStudyFragment();
    Bundle args = new Bundle();
    args.putString("liveNumberId", liveNumberId);
    args.putInt("liveStatus", liveStatus);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    getData();
  }

  /**
   * Only this path shows the loading state; refreshDatas reloads without it.
   */
  public void getData() {
    if (NetworkUtils.isConnected()) {
      showLoading();
      getPresenter().getStudyLiveData(liveNumberId);
    } else {
      showNoNetwork("");
    }
  }

  private void initView(View view) {
    if (null != getArguments()) {
      liveNumberId = getArguments().getString("liveNumberId");
      // liveStatus keeps its -1 default when there are no arguments.
      liveStatus = getArguments().getInt("liveStatus");
    }
    // Cleared again in onDetach, so exam-post callbacks arrive only while attached.
    QueryInstance.getInstance().setLivePostExamEnd(this);
    expand = view.findViewById(R.id.expand);
    // The adapter is not attached to the list here; showDatas attaches it on the first non-empty
    // data.
    adapter = new LiveStudyAdapter(getContext());
    expand.setOnGroupClickListener(this);
    expand.setOnChildClickListener(this);
    adapter.setPrintClickListener(new LiveStudyAdapter.PrintClickListener() {
      @Override public void printClick() {
        showPrintDialog();
      }

      // The adapter asks for the status each time, so setLiveStatus takes effect on its next
      // query.
      @Override public int getLiveStatus() {
        return liveStatus;
      }
    });
  }

  public void setLiveStatus(int liveStatus) {
    this.liveStatus = liveStatus;
  }

  @Override public void setLectureUrl(String url) {
    this.url = url;
  }

  private void showPrintDialog() {
    new Dialog.Builder(getActivity().getSupportFragmentManager()).setLayoutRes(R.layout.live_print_dialog)
        .setCancelableOutside(false)
        .setScreenWidthAspect(0.840f)
        .setOnBindViewListener(holder -> holder.setText(R.id.tv_top, "打印讲义")
            .setText(R.id.tv_notice, "你可以复制以下讲义链接,在浏览器打开链接进行下载后打印哦~")
            .addOnClickListener(R.id.img_copy)
            .addOnClickListener(R.id.img_close))
        .setOnViewClickListener(new OnViewClickListener() {
          @Override public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
            int id = view.getId();
            if (id == R.id.img_close) {
              dialog.dismiss();
            } else if (id == R.id.img_copy) {
              // url is set only when the presenter found a non-empty handout URL; until then
              // copying shows a toast instead.
              if (!TextUtils.isEmpty(url)) {
                copy(url);
              } else {
                showToast("讲义地址为空");
              }
            }
          }
        })
        .create()
        .show();
  }

  private void copy(String url) {
    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData mClipData = ClipData.newPlainText("Label", url);
    cm.setPrimaryClip(mClipData);
    showToast("复制成功");
  }

  @Override protected LiveStudyPresenter createPresenter() {
    return new LiveStudyPresenter();
  }

  @Override protected int getStatusId() {
    return R.id.mult_live_study;
  }

  @Override protected int getLayoutRes() {
    return R.layout.live_study_fragment;
  }

  @Override public void showDatas(List<LiveStudyBean> datas) {
    showContent();
    // The first non-empty list attaches the adapter and expands every group; later loads only
    // refresh it. An empty or null list shows the empty state.
    if (!ObjectUtils.isEmpty(datas)) {
      adapter.setDatas(datas);
      if (ObjectUtils.isEmpty(studyBeans)) {
        studyBeans = datas;
        expand.setAdapter(adapter);
        for (int i = 0; i < datas.size(); i++) {
          expand.expandGroup(i);
        }
      } else {
        adapter.notifyDataSetChanged();
      }
    } else {
      showEmpty("");
    }
  }

  /**
   * Returning true consumes group clicks, so groups cannot be collapsed; the VdsAgent calls pass
   * the click and its result to the analytics SDK.
   */
  @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
    VdsAgent.handleClickResult(Boolean.TRUE);
    return true;
  }

  @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
    VdsAgent.handleClickResult(Boolean.FALSE);
    // Returning false leaves child clicks to the list's default handling.
    return false;
  }

  @Override protected void onRetryClick() {
    getData();
  }

  private int liveStatus = -1;
  /**
   * Set by liveExamPostSuccess and reset in showStudyOverDialog, so one post allows at most one
   * completion dialog.
   */
  private boolean liveStudyOver;

  @Override public void liveExamPostSuccess() {
    liveStudyOver = true;
  }

  @Override public void initExamStatus(LiveStudyExam liveStudyExam) {
    // isShowDialog also returns true for a null or empty list, though the presenter calls this
    // only with papers present.
    if (liveStudyOver && isShowDialog(liveStudyExam.getQuestionPaperList())) {
      showStudyOverDialog();
      // Closes the dialog after 5000 ms; hideDialog allows state loss because the fragment may be
      // stopped by then.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          hideDialog();
        }
      }, 5000);
    }
  }

  private void hideDialog() {
    if (null != dialog) {
      dialog.dismissAllowingStateLoss();
    }
  }

  private Dialog dialog;

  private void showStudyOverDialog() {
    // Dismisses any earlier dialog first, since the field tracks only one.
    hideDialog();
    liveStudyOver = false;
    dialog = new Dialog.Builder(getActivity().getSupportFragmentManager()).setLayoutRes(R.layout.live_study_over_dialog)
        .setScreenWidthAspect(1.0f)
        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
        .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.img_over))
        .setOnViewClickListener(new OnViewClickListener() {
          @Override public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
            int id = view.getId();
            if (id == R.id.img_over) {

            }
          }
        })
        .create()
        .show();
  }

  /**
   * True only when every paper has status 1 and finish status 1; papers (1,1) and (1,0) give false
   * on the second.
   */
  private boolean isShowDialog(List<LiveStudyExam.QuestionPaperListBean> list) {
    if (!ObjectUtils.isEmpty(list)) {
      for (LiveStudyExam.QuestionPaperListBean bean : list) {
        if (!(bean.getStatus() == 1 && bean.getFinishStatus() == 1)) {
          return false;
        }
      }
    }
    return true;
  }

  @Override public void onDetach() {
    super.onDetach();
    // Unregisters so QueryInstance stops calling back into a detached fragment.
    QueryInstance.getInstance().setLivePostExamEnd(null);
  }

  @Override public void onResume() {
    super.onResume();
    if (isFirstIn) {
      isFirstIn = false;
    } else {
      long currentTime = System.currentTimeMillis();
      // Example: resumes at 10000 ms and then 12000 ms; the second is within 3000 ms of the last
      // refresh, so it does nothing.
      if (currentTime - resumeTime > 3 * 1000) {
        refreshDatas();
        resumeTime = currentTime;
      }
    }

  }

  /**
   * Does nothing when offline and shows no loading state.
   */
  public void refreshDatas() {
    if (NetworkUtils.isConnected()) {
      getPresenter().getStudyLiveData(liveNumberId);
    }
  }
}
