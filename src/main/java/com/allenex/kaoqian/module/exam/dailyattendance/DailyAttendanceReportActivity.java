/*
 * Shows a daily-practice report screen. onCreate injects the Intent extras and, on first creation,
 * adds a ReportFragment for the record. It then asks the exam service for a poster image built
 * from the activity code, subject, paper and the user's phone number, name and avatar. When the
 * poster URL arrives, the share button is shown and, if the launch asked for it, the share screen
 * opens at once. Without an activity code, no poster is requested and the share button keeps the
 * layout's visibility.
 */
package com.allenex.kaoqian.module.exam.dailyattendance;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.dailyattend.PosterImgBean;
import com.allenex.kaoqian.module.exam.report.ReportFragment;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

import io.reactivex.functions.Consumer;

public class DailyAttendanceReportActivity extends AbstractSimpleToolBarActivity {

    /**
     * These fields have package access so the injector in this package can assign them from the
     * Intent extras.
     */
    long recordId;
    String tableName;
    long paperid;
    String actCode;
    boolean autoShowShare;
    String subjectId;
    /**
     * Starts empty, so showShareView does nothing until a poster URL has been received.
     */
    String mShareImgUrl = "";
    private View shareBtn;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_daily_attend_report_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the fragment is built, because the fragment takes recordId
        // and tableName.
        ARouter.getInstance().inject(this);
        setTitle(R.string.exam_paper_report_title);
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // first creation avoids a duplicate.
        if (savedInstanceState == null) {
            ReportFragment fragment = ReportFragment.newInstance(recordId, tableName, false);
            fragment.setReportType(1002);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, fragment)
                    .commit();
        }
        // This runs on every creation, including after a restore, so the poster is requested again
        // each time.
        getShareImgUrl();
    }

    private void getShareImgUrl() {
        // An empty activity code skips the poster request entirely.
        if (StringUtils.isEmpty(actCode)) {
            return;
        }
        ExamService createService = ServiceGenerator.createService(ExamService.class);
        String phoneNumber = CommunicationSp.getUserPhoneNumber();
        String name = CommunicationSp.getUserInfoName();
        String logo = CommunicationSp.getUserImg();
        // Composes a switch of delivery to the main thread, unwrapping of the response into a
        // PosterImgBean, and binding of the subscription to this activity's lifecycle.
        createService.getPosterImage(actCode, subjectId, paperid, phoneNumber, name, logo)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<PosterImgBean>() {
                    @Override
                    public void accept(PosterImgBean result) throws Exception {
                        // The URL is stored before the button is wired, so both a tap and the
                        // automatic show can read it.
                        mShareImgUrl = result.getPosterImg();
                        initShareBtn();
                        // autoShowShare comes from the "show_share" extra.
                        if (autoShowShare) {
                            showShareView();
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable error) throws Exception {
                        // Failures are only logged, and the share button is not made visible.
                        L.e(error);
                    }
                });
    }

    private void initShareBtn() {
        // The button is looked up and shown only after a poster result has arrived.
        shareBtn = findViewById(R.id.share_btn);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareView();
            }
        });
    }

    private void showShareView() {
        // Returns without action when the stored URL is empty, for example when a poster result
        // carries an empty image.
        if (StringUtils.isEmpty(mShareImgUrl)) {
            return;
        }
        // Passes "10000" first and the poster URL as its only other non-null argument.
        Router.startShareImageForResult("10000", null, null, mShareImgUrl, null);
    }
}
