/*
 * Shows the review result of a retake application identified by the orderDetailId intent extra.
 * The inner presenter fetches the apply status for the current user on create, or shows the
 * no-network state when offline. Its result feeds setResult, which fills the exam number, the
 * image and one of three status layouts. Tapping the exam image opens a full-screen preview of the
 * URL that setResult last stored, and onRetryClick repeats the request.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.ApplyBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;

public class ReStudyStatusActivity extends BaseMvpActivity<ReStudyStatusActivity.ReStudyStatusPresenter> implements ReStudyStatusView, View.OnClickListener {

    private LinearLayout faildContent;
    private ImageView imgStatus;
    private TextView tvStatus;
    private TextView tvAdmissionNum;
    private ImageView imgAdmissionPic;
    private TextView tvReason;
    /**
     * Exam image URL from the last successful response; null until then, and used as the single
     * preview entry.
     */
    private String imageUrl;
    /**
     * Read in initView and used by the presenter's request, so it must be set before getData runs.
     */
    private String orderDetailId;

    @Override
    protected int getStatusId() {
        return R.id.mult_status;
    }

    @Override
    protected ReStudyStatusPresenter createPresenter() {
        return new ReStudyStatusPresenter();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.mine_restudy_status_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("重修申请");
        initView();
    }

    private void initView() {
        orderDetailId = getIntent().getStringExtra("orderDetailId");
        faildContent = findViewById(R.id.ll_failed_content);
        imgStatus = findViewById(R.id.img_status);
        tvStatus = findViewById(R.id.tv_status);
        tvAdmissionNum = findViewById(R.id.tv_admission_num);
        imgAdmissionPic = findViewById(R.id.img_admission_pic);
        tvReason = findViewById(R.id.tv_reason);
        imgAdmissionPic.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        // Only the exam image registers this listener; the preview opens a one-element list at
        // index 0.
        if (v.getId() == R.id.img_admission_pic) {
            PictureSelector
                    .create(ReStudyStatusActivity.this)
                    .themeStyle(R.style.picture_preview_style)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .obtainSelector()
                    .externalPicturePreview(0, new ArrayList<>(Arrays.asList(imageUrl)));
        }
    }

    /**
     * Non-static inner class, so it can read orderDetailId and call setResult and the activity's
     * error and no-network states directly.
     */
    class ReStudyStatusPresenter extends BasePresenter<ReStudyStatusView> {
        @Override
        public void onCreate(LifecycleOwner owner) {
            super.onCreate(owner);
            // The status is requested only when a connection exists; otherwise the activity shows
            // its no-network state and onRetryClick can try again.
            if (NetworkUtils.isConnected()) {
                getData();
            } else {
                ReStudyStatusActivity.this.showNoNetwork("");
            }
        }


        public void getData() {
            ServiceGenerator.createService(MineService.class)
                    .getApplyStatus(CommunicationSp.getUserId(), orderDetailId)
                    .compose(RxUtils.simpleTransformer(getMvpView()))
                    .as(bindLifecycle())
                    .subscribe(applyBean -> {
                        setResult(applyBean);
                    }, throwable -> {
                        // Request failures show the activity's error state with the throwable's
                        // message.
                        ReStudyStatusActivity.this.showError(throwable.getMessage());
                    });
        }
    }

    private void setResult(ApplyBean applyBean) {
        // The failure block is hidden first, so a reload whose status is no longer 2 does not keep
        // showing an earlier rejection reason. Each visibility change is also reported to
        // VdsAgent.
        faildContent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(faildContent, View.GONE);
        tvAdmissionNum.setText("准考证号：" + applyBean.getExamNum());
        imageUrl = applyBean.getExamImg();
        ILFactory.getLoader().loadCorner(imgAdmissionPic, imageUrl, 8);
        // Status 0 and 3 both show the pending state, 1 shows approved, and 2 shows rejected with
        // its reason. Any other value leaves the status icon and text as they were, while the exam
        // number and image are still filled.
        if (applyBean.getStatus() == 0 || applyBean.getStatus() == 3) {
            imgStatus.setImageResource(R.mipmap.mine_restudy_wating);
            tvStatus.setText("审核中…");
        } else if (applyBean.getStatus() == 1) {
            imgStatus.setImageResource(R.mipmap.mine_restudy_success);
            tvStatus.setText("恭喜您，申请通过");
        } else if (applyBean.getStatus() == 2) {
            tvReason.setText(applyBean.getReason());
            imgStatus.setImageResource(R.mipmap.mine_restudy_failed);
            tvStatus.setText("很遗憾，申请未通过");
            faildContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(faildContent, View.VISIBLE);
        }
    }

    @Override
    protected void onRetryClick() {
        // Uses the same connectivity check as the presenter's onCreate, so a retry either reloads
        // or stays in the no-network state.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }
}
