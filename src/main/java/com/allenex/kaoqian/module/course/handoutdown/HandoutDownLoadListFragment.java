/*
 * Shows one course's handouts as a flat list of chapter and lecture rows, and lets the user
 * download, preview, delete or get a print link for each row. The presenter loads the chapter
 * tree, and bindView flattens it into the shared bean list that the adapter displays. Click
 * handlers first store the chosen row's ids in the chapterId and lectureId fields. The
 * confirmation dialog and the download dialog read those fields later, so the fields always hold
 * the ids of the last row clicked. Presenter results come back through the view callbacks, such as
 * getFilePathSuccess and setDownLoadError.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.handoutdown.adapter.HandoutDownLoadListAdapter;
import com.allenex.kaoqian.module.course.handoutdown.bean.DownLoadListBean;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.entity.HandoutDateRecord;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.pdf.PdfPreviewActivity;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.CustomNoNetworkView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲义下载列表
 */
public class HandoutDownLoadListFragment extends BaseMvpFragment<HandoutDownLoadListPresenter> implements HandoutDownLoadListView, OnRefreshListener {

    /**
     * Built in initData, so it is null until onViewCreated has run; notifyDataSetChanged guards
     * against that.
     */
    protected HandoutDownLoadListAdapter adapter;
    protected SmartRefreshLayout swipeRefresh;
    /**
     * Row data for the list; it is cleared and refilled on every bindView, and click positions
     * index straight into it.
     */
    protected List<DownLoadListBean> bean = new ArrayList<>();
    private RecyclerView recycler;
    private Dialog dialog;
    private Dialog tDialog;
    /**
     * Set each time a download dialog binds; it reports progress for the download that
     * getHandoutOutUrl starts.
     */
    private FileDownloadSampleListener listener;
    private TextView tvProgress;
    /**
     * chapterId and lectureId hold the ids of the last clicked row; showDialog and
     * progressBarDialog read them instead of taking parameters.
     */
    private String chapterId;
    private String lectureId;
    private String courseId;
    private String filePath;

    /**
     * Passed to getDownFile as the request type, and returned unchanged in getFilePathSuccess to
     * pick between the delete and preview paths.
     */
    private int DELETE = 0;
    private int PREVIEW = 1;


    /**
     * Reuses the caller's Bundle when one is given, else makes a new one, then adds the two values
     * to it; courseId is read back in onViewCreated.
     */
    public static HandoutDownLoadListFragment newInstance(boolean isDownLoadAll, String courseId, Bundle args) {
        HandoutDownLoadListFragment triviaTabFragment = new HandoutDownLoadListFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("isDownLoadAll", isDownLoadAll);
        args.putString("courseId", courseId);
        triviaTabFragment.setArguments(args);
        return triviaTabFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.handout_down_load_list_fragment;
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected HandoutDownLoadListPresenter createPresenter() {
        return new HandoutDownLoadListPresenter(getContext(), ServiceGenerator.createService(HandoutListService.class));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        courseId = getArguments().getString("courseId");
        // The list request is sent before the views and adapter are assigned, so bindView relies
        // on the result arriving after initData has run.
        getPresenter().getList(courseId);
        findViewById(view);
        initData();
        setListener();
    }

    private void findViewById(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        recycler = view.findViewById(R.id.recycler);
    }


    public void initData() {
        adapter = new HandoutDownLoadListAdapter(getContext(), courseId);
        recycler.setAdapter(adapter);
    }

    public void setListener() {
        swipeRefresh.setEnableRefresh(true);
        swipeRefresh.setRefreshHeader(new DaRefreshHeader(getContext()));
        swipeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new HandoutDownLoadListAdapter.OnItemClickListener() {
            @Override
            public void onDeleteBtnClick(int position, int type, EasySwipeMenuLayout menuLayout) {
                // Both ids are cleared first so that only the clicked row's id is set when the
                // delete confirmation later calls deleteDownFile.
                chapterId = "";
                lectureId = "";
                if (type == 1) {
                    chapterId = bean.get(position).getId();
                    getPresenter().getDownFile(menuLayout, courseId, chapterId, "", DELETE, position);
                } else {
                    lectureId = bean.get(position).getLectureId();
                    getPresenter().getDownFile(menuLayout, courseId, "", lectureId, DELETE, position);
                }
            }

            @Override
            public void onDownBtnClick(int position, int type) {
                if (type == 1) {
                    chapterId = bean.get(position).getId();
                    lectureId = "";
                } else {
                    chapterId = "";
                    lectureId = bean.get(position).getLectureId();
                }
                // With no connection only a toast is shown. On mobile data, a type 1 confirmation
                // asks first, and its confirm button opens the download dialog. On other
                // connections the download dialog opens at once.
                if (!NetworkUtils.isConnected()) {
                    showToast("糟糕，貌似没网~");
                } else if (NetworkUtils.isMobileData()) {
                    // No swipe menu is passed, because showDialog only touches menuLayout when its
                    // type is 0.
                    showDialog(null, "继续下载会消耗流量", "继续下载", 1, position);
                } else {
                    progressBarDialog(position);
                }
            }

            @Override
            public void onPrintBtnClick(int position, int type) {
                // When offline, both buttons of the network dialog only dismiss it. When online,
                // only type 2 requests a print URL; other types do nothing.
                if (!NetworkUtils.isConnected()) {
                    new Dialog.Builder(getActivity().getSupportFragmentManager())
                            .setLayoutRes(R.layout.handout_down_load_list_net_dialog)
                            .setCancelableOutside(false)//点击外部取消
                            .setScreenWidthAspect(0.85f)//屏幕宽度*0.85f
                            .setScreenHeightAspect(0.3f)//屏幕高度*0.3f
                            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)//添加动画
                            .setOnBindViewListener(viewHolder -> viewHolder
                                    .addOnClickListener(R.id.handout_down_load_dialog_net_close)
                                    .setText(R.id.handout_down_load_dialog_net_content, "网络出现异常")
                                    .addOnClickListener(R.id.handout_down_load_dialog_net_confirm))
                            .setOnViewClickListener(new OnViewClickListener() {
                                @Override
                                public void onViewClick(BindViewHolder viewHolder, View view, Dialog tDialog) {
                                    if (view.getId() == R.id.handout_down_load_dialog_net_close) {
                                        tDialog.dismissAllowingStateLoss();
                                    } else if (view.getId() == R.id.handout_down_load_dialog_net_confirm) {
                                        tDialog.dismissAllowingStateLoss();
                                    }
                                }
                            })
                            .create()
                            .show();

                } else if (type == 2) {
                    getPresenter().getHandoutPrintUrl(bean.get(position).getLectureId());
                }
            }

            @Override
            public void onPreviewBtnClick(int position, int type) {
                if (type == 1) {
                    chapterId = bean.get(position).getId();
                    // Menu and position are passed as null and 0, because the PREVIEW path in
                    // getFilePathSuccess uses neither.
                    getPresenter().getDownFile(null, courseId, chapterId, "", PREVIEW, 0);
                } else {
                    // chapterId is updated here but not passed on; the presenter gets only the
                    // lecture id, with an empty chapter id.
                    chapterId = bean.get(position).getId();
                    lectureId = bean.get(position).getLectureId();
                    getPresenter().getDownFile(null, courseId, "", lectureId, PREVIEW, 0);
                }
            }
        });

    }


    @Override
    public void bindView(List<HandoutDateRecord.HandoutCourseChapter> result) {
        // Stops the pull-to-refresh spinner whether this load came from onRefresh or from the
        // first request.
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        bean.clear();
        for (HandoutDateRecord.HandoutCourseChapter courseChapter : result) {
            // A chapter whose id is "0" gets no header row, but its lectures are still added. For
            // example, chapters "0" with two lectures and "5" with one lecture give four rows:
            // lecture, lecture, chapter 5, lecture. The chapter id must not be null, or equals
            // throws here.
            if (!courseChapter.getId().equals("0")) {
                addChapterBeanToList(courseChapter);
            }

            for (HandoutDateRecord.HandoutCourseWare courseWare : courseChapter.getPcClientCourseWareList()) {
                addLectureBeanToList(courseWare);
            }
        }

        // Shows the rebuilt rows; positions the adapter reports later are indexes into this same
        // bean list.
        adapter.setData(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getHandoutPrintUrlSuccess(String url) {
        // A full-width bottom sheet that shows the print URL; tapping outside it closes it.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.handout_down_load_list_dialog_print)
                .setCancelableOutside(true)//点击外部取消
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(1f)//屏幕宽度*1f
                .setScreenHeightAspect(0.4f)//屏幕高度*0.4f
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)//添加动画
                .setOnBindViewListener(viewHolder -> viewHolder
                        .addOnClickListener(R.id.handout_down_load_list_dialog_print_close)
                        .setText(R.id.handout_down_load_list_dialog_print_url, url)
                        .addOnClickListener(R.id.handout_down_load_list_dialog_print_btn))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog tDialog) {
                        if (view.getId() == R.id.handout_down_load_list_dialog_print_close) {
                            tDialog.dismissAllowingStateLoss();
                        } else if (view.getId() == R.id.handout_down_load_list_dialog_print_btn) {
                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText("Label", url);
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.showShort("复制成功");
                            tDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void getFilePathSuccess(EasySwipeMenuLayout menuLayout, String filePath, int type, int position) {
        // The path is kept in a field; the preview branch below uses the parameter directly.
        this.filePath = filePath;

        if (type == DELETE) {
            // For a delete, the user must confirm before anything is removed; position and
            // menuLayout go with the request so the confirm step can update that row.
            showDialog(menuLayout, "确定要删除下载过的讲义?", "确定", 0, position);
        } else if (type == PREVIEW) {
            Intent i = new Intent(getActivity(), PdfPreviewActivity.class);
            // The viewer gets the local file path, and its save menu is hidden.
            i.putExtra("resource", filePath);
            i.putExtra("isShowSaveMenu", false);
            startActivity(i);
        }
    }

    @Override
    public void setDownLoadError(String msg) {
        // The connection is checked again at error time: when offline, a network dialog replaces
        // the presenter's message; otherwise the message is shown as a toast.
        if (!NetworkUtils.isConnected()) {
            new Dialog.Builder(getActivity().getSupportFragmentManager())
                    .setLayoutRes(R.layout.handout_down_load_list_net_dialog)
                    .setCancelableOutside(false)//点击外部取消
                    .setScreenWidthAspect(0.85f)//屏幕宽度*0.85f
                    .setScreenHeightAspect(0.3f)//屏幕高度*0.3f
                    .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)//添加动画
                    .setOnBindViewListener(viewHolder -> viewHolder
                            .addOnClickListener(R.id.handout_down_load_dialog_net_close)
                            .setText(R.id.handout_down_load_dialog_net_content, "网络出现异常")
                            .addOnClickListener(R.id.handout_down_load_dialog_net_confirm))
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, Dialog tDialog) {
                            if (view.getId() == R.id.handout_down_load_dialog_net_close) {
                                tDialog.dismissAllowingStateLoss();
                            } else if (view.getId() == R.id.handout_down_load_dialog_net_confirm) {
                                tDialog.dismissAllowingStateLoss();
                            }
                        }
                    })
                    .create()
                    .show();
        } else {
            ToastUtils.showShort(msg);
        }
    }


    @Override
    public void notifyDataSetChanged() {
        // Guards against a presenter call that arrives before initData has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the whole list; bindView then rebuilds the rows and stops the
        // spinner.
        getPresenter().getList(courseId);
    }

    /**
     * Type 0 is the delete confirmation and needs a non-null menuLayout. Type 1 is the mobile-data
     * warning before a download, and there menuLayout may be null.
     */
    private void showDialog(EasySwipeMenuLayout menuLayout, String message, String buttonText, int type, int position) {
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.handout_down_load_list_fragment_dialog)
                .setCancelableOutside(false)//点击外部取消
                .setScreenWidthAspect(0.8f)//屏幕宽度*0.8f
                .setScreenHeightAspect(0.3f)//屏幕高度*0.3f
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)//添加动画
                .setOnBindViewListener(viewHolder -> viewHolder
                        .addOnClickListener(R.id.handout_down_load_dialog_close)
                        .setText(R.id.handout_down_load_dialog_content, message)
                        .setText(R.id.handout_down_load_dialog_confirm, buttonText)
                        .addOnClickListener(R.id.handout_down_load_dialog_confirm)
                        .addOnClickListener(R.id.handout_down_load_dialog_cancel))
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    if (view.getId() == R.id.handout_down_load_dialog_confirm) {
                        if (type == 0) {
                            // Deletes using the ids stored by the delete click. It then closes the
                            // swipe menu, clears the row's downloaded flag and redraws, without
                            // reloading the list.
                            getPresenter().deleteDownFile(courseId, chapterId, lectureId);
                            menuLayout.resetStatus();
                            bean.get(position).setDownLoad(false);
                            notifyDataSetChanged();
                        } else {
                            progressBarDialog(position);
                        }
                        tDialog.dismissAllowingStateLoss();
                    } else if (view.getId() == R.id.handout_down_load_dialog_cancel) {
                        // Cancel closes the swipe menu only for a delete; the close icon just
                        // dismisses the dialog and leaves the menu as it is.
                        if (type == 0) {
                            menuLayout.resetStatus();
                        }
                        tDialog.dismissAllowingStateLoss();
                    } else if (view.getId() == R.id.handout_down_load_dialog_close) {
                        tDialog.dismissAllowingStateLoss();
                    }
                })
                .create()
                .show();
    }


    /**
     * The download starts only inside bindView, once the dialog's views exist, so the listener can
     * refer to the progress bar and text. The URL request uses whatever chapterId and lectureId
     * hold when the dialog binds.
     */
    private void progressBarDialog(int position) {
        // Kept in a field so that the completed callback can dismiss this dialog.
        dialog = new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.handout_down_loading)
                .setScreenWidthAspect(0.4f)
                .setCancelableOutside(true)
                .setOnBindViewListener(new OnBindViewListener() {
                    private LottieAnimationView dialogAnimation;

                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        dialogAnimation = (LottieAnimationView) viewHolder.getView(R.id.dialog_flip_book_iv);
                        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.dialog_progress_pb);
                        tvProgress = (TextView) viewHolder.getView(R.id.dialog_progress_tv);

                        listener = new FileDownloadSampleListener() {
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                tvProgress.setText("讲义加载完成,请阅读");
                                dialogAnimation.cancelAnimation();
                                dialog.dismissAllowingStateLoss();
                                // After a finished download, the presenter refreshes the bean
                                // rows' local state; notifyDataSetChanged is the callback through
                                // which the list can be redrawn.
                                getPresenter().refreshLocalData(bean, courseId);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // The cast to double keeps the division from truncating to 0. For
                                // example, 512 of 2048 bytes gives 0.25 × 100 = 25.
                                progressBar.setProgress((int) ((double) soFarBytes / totalBytes * 100));
                                dialogAnimation.playAnimation();
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // On failure the dialog stays open with a retry message; the extra
                                // toast appears only when the device is offline.
                                tvProgress.setText("加载失败，请重试");
                                if (!NetworkUtils.isConnected()) {
                                    showToast(R.string.network_toast_error_message);
                                }
                            }
                        };
                        getPresenter().getHandoutOutUrl(courseId,chapterId,lectureId,listener);
                    }
                })
                .addOnClickListener(R.id.dialog_close_iv)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog tDialog) {
                        if (view.getId() == R.id.dialog_close_iv) {
                            tDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showDialogLoading() {
        // Any earlier loading dialog is dismissed first, so at most one is referenced by tDialog
        // at a time. This one cannot be closed by tapping outside.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.multiple_status_loading_view, null);
        hideDialogLoading();
        tDialog = new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setDialogView(view)
                .setCancelableOutside(false)
                .create();
        tDialog.show();
    }


    @Override
    public void hideDialogLoading() {
        if (tDialog != null) {
            // Setting tDialog to null after dismissing it makes repeated hide calls harmless.
            tDialog.dismiss();
            tDialog = null;
        }

    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // The retry button of the status view reloads the list for the same course.
        getPresenter().getList(courseId);
    }

    @Override
    public void showNoNetwork(String errorMessage) {
        // mainStatusView comes from the base class; if it is null, nothing is shown.
        if (mainStatusView == null) {
            return;
        }
        // Builds a custom no-network view with its own image and message, instead of the status
        // view's default.
        CustomNoNetworkView view = new CustomNoNetworkView(getActivity());
        ImageView imageView = view.findViewById(R.id.app_view_iv);
        imageView.setImageResource(R.mipmap.img_special_nonetwork);
        TextView messageTv = view.findViewById(R.id.app_message_tv);
        messageTv.setText(getString(R.string.network_view_error_message));
        mainStatusView.showNoNetwork(view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    protected void addLectureBeanToList(HandoutDateRecord.HandoutCourseWare courseWare) {
        DownLoadListBean info = new DownLoadListBean();
        // Lecture rows use type 1 and store the courseware id as both id and lectureId, so getId
        // and getLectureId return the same value for these rows.
        info.setType(1);
        info.setId(courseWare.getId());
        info.setHandoutDate(courseWare.getHandoutDate());
        info.setName(courseWare.getName());
        info.setLectureId(courseWare.getId());
        info.setIsDownloadHandout(courseWare.getIsDownloadHandout());
        info.setLectureOrder(courseWare.getLectureOrder());
        info.setPaperId(courseWare.getPaperId());
        info.setSort(courseWare.getSort());
        info.setStartTime(courseWare.getStartTime());
        info.setTotalTime(courseWare.getTotalTime());
        info.setDownLoad(courseWare.isDownLoad());

        bean.add(info);
    }


    protected void addChapterBeanToList(HandoutDateRecord.HandoutCourseChapter courseChapter) {
        DownLoadListBean info = new DownLoadListBean();
        // Chapter rows use type 0 and get no lectureId, so only getId identifies them.
        info.setType(0);
        info.setHandoutDate(courseChapter.getHandoutDate());
        info.setName(courseChapter.getName());
        info.setId(courseChapter.getId());
        info.setIsDownloadHandout(courseChapter.getIsDownloadHandout());
        info.setDownLoad(courseChapter.isDownLoad());
        bean.add(info);
    }

}
