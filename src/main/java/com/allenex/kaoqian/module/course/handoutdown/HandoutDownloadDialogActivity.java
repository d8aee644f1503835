/*
 * Shows a screen built from a flip-book image, progress bar, progress and message texts and a
 * close icon for the handout of one course entry. Callers start it through startActivity, which
 * passes the course, chapter and lecture ids as string extras. onCreate inflates the layout,
 * creates the disposable container, reads the extras and then binds the views. Both the close icon
 * and the back key show a cancel toast and finish. Once the activity is finishing, onStop clears
 * every disposable added through addSubscription.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.entity.HandoutRecord;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HandoutDownloadDialogActivity extends AppCompatActivity implements View.OnClickListener{

    //接参
    private String courseId;
    private String chapterId;
    private String lectureId;
    private String downloadRootPath;

    private HandoutRecord mRecord;


    private ImageView flip_book_iv;
    private LinearLayout progress_ll;
    private ProgressBar progress_pb;
    private TextView progress_tv;
    private TextView message_tv;
    private ImageView close_iv;

    /**
     * Collects disposables from addSubscription; cancelAllSubscription clears it rather than
     * disposing it, so it stays usable afterwards.
     */
    private CompositeDisposable mDisposable;

    /**
     * 进入此页面
     * @param context
     * @param courseId
     * @param chapterId
     * @param lectureId
     */
    public static void startActivity(Context context, String courseId,String chapterId, String lectureId) {
        // The ids travel as extras under the keys courseId, chapterId and lectureId, which
        // parseIntent reads back with the same keys.
        Intent intent = new Intent(context, HandoutDownloadDialogActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("chapterId",chapterId);
        intent.putExtra("lectureId",lectureId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handout_download_dialog_activity);
        // Created before parseIntent and intiView, so the container exists before anything can
        // call addSubscription.
        mDisposable=new CompositeDisposable();
        parseIntent();
        intiView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void parseIntent(){
        courseId = getIntent().getStringExtra("courseId");
        chapterId = getIntent().getStringExtra("chapterId");
        lectureId = getIntent().getStringExtra("lectureId");
    }

    private void intiView(){
        flip_book_iv = findViewById(R.id.dialog_flip_book_iv);
        progress_ll = findViewById(R.id.dialog_progress_ll);
        progress_pb = findViewById(R.id.dialog_progress_pb);
        progress_tv = findViewById(R.id.dialog_progress_tv);
        message_tv = findViewById(R.id.dialog_message_tv);
        close_iv = findViewById(R.id.dialog_close_iv);
        close_iv.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears subscriptions only when the activity is finishing, so a screen that is merely
        // hidden keeps its work running.
        if (isFinishing()) {
            cancelAllSubscription();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void addSubscription(Disposable subscription) {
        mDisposable.add(subscription);
    }

    public void cancelAllSubscription(){
        if (mDisposable != null) {
            // clear() disposes every held disposable but leaves the container open for new ones.
            mDisposable.clear();
        }
    }


    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO VdsAgent before handling it.
        VdsAgent.onClick(this, v);
        // Only the close icon is wired to this listener; it shows a cancel toast and closes the
        // screen.
        if (v.getId() == R.id.dialog_close_iv) {
            ToastUtils.showShort("取消下载");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is treated as cancel too, with the same toast, instead of the default back
        // handling.
        ToastUtils.showShort("取消下载");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
