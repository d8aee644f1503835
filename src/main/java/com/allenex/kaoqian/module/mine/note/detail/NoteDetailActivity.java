/*
 * Shows a single note, either a course note (from "1") or an exam-question note (from "2"), and
 * lets the user edit or delete it. The static helpers start the screen with extras, onCreate
 * injects and re-reads them, and initView picks which link row is shown from from and
 * noteExamOrCourse. Every onResume or retry asks the presenter for the note, which calls back
 * showClassResult or showResult; these keep the bean, fill the views and reveal the menu. Deleting
 * goes through two dialogs to the presenter and ends in noteDelSuccess. An edit that returns
 * RESULT_OK sets dataChange, so leaving by back or up sends the current note to the caller.
 */
package com.allenex.kaoqian.module.mine.note.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.NoteClassDetail;
import com.allenex.kaoqian.module.mine.note.detail.presenter.NoteDetailPresenter;
import com.allenex.kaoqian.module.mine.note.detail.view.NoteDetailView;
import com.allenex.lib.base.imageloader.AbstractLoadCallback;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * @Description 笔记详情页面
 */
public class NoteDetailActivity extends BaseMvpActivity<NoteDetailPresenter> implements NoteDetailView {

    // 来自课程
    public static final String TYPE_FROM_COURSE = "1";
    // 来自考试
    public static final String TYPE_FROM_EXAM = "2";
    /**
     * Source type, "1" for course or "2" for exam; initView, initData and the dialogs call equals
     * on it directly, so every launch must supply it.
     */
    String from;
    /**
     * Only ARouter injection sets this; the static helpers never put this extra, so it stays false
     * for them and the course/exam link rows are used.
     */
    boolean noteExamOrCourse;
    String noteId;
    /**
     * Only the five-argument helper supplies sSubjectId and questionId, and the exam path parses
     * both as longs.
     */
    String sSubjectId;
    String questionId;
    private TextView tvTitle, noteDetailTime, noteDetailContent;
    private TextView tvExam;
    private LinearLayout llCourse;
    private LinearLayout llImgs;
    /**
     * Set when any child screen returns RESULT_OK; it decides whether back and up return the note
     * to the caller.
     */
    private boolean dataChange;
    private ImageView imgHead;
    private TextView tvCourseName, tvTeacherName;
    /**
     * The course bean is filled only by showClassResult and the exam bean only by showResult, so
     * at most one of them is used, chosen by from.
     */
    private NoteClassDetail noteClassBean;
    private NoteDetail noteBean;

    /**
     * Extras are read back by injection and initView under these exact keys, and the request code
     * is always 0.
     */
    public static void startNoteDetailActivityForResult(Activity activity, String from, String id, String sSubjectId, String questionId) {
        Intent intent = new Intent(activity, NoteDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("noteId", id);
        intent.putExtra("sSubjectId", sSubjectId);
        intent.putExtra("questionId", questionId);
        activity.startActivityForResult(intent, 0);
    }

    public static void startNoteDetailActivityForResult(Activity activity, String from, String id) {
        Intent intent = new Intent(activity, NoteDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("noteId", id);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected NoteDetailPresenter createPresenter() {
        return new NoteDetailPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mult_note_detail_status;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_note_detail_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are filled before the base class
        // inflates the layout and before initView reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        noteDetailTime = findViewById(R.id.tv_time);
        noteDetailContent = findViewById(R.id.tv_content);
        llImgs = findViewById(R.id.ll_imgs);
        llCourse = findViewById(R.id.ll_course);
        imgHead = findViewById(R.id.img_head);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvTeacherName = findViewById(R.id.tv_teacher_name);
        tvExam = findViewById(R.id.tv_exam);

        getToolbar().setTitleText("笔记详情");
        getToolbar().setImageMenuRes(R.mipmap.mine_note_more);
        getToolbar().getImageMenu().setOnClickListener(v -> showDialogSelected());
        // The menu stays hidden until a load succeeds, so edit and delete only run after a bean
        // has been stored.
        getToolbar().getImageMenu().setVisibility(View.GONE);
        // Reads the same extras again over the injected values; noteExamOrCourse is not re-read,
        // so it keeps what injection gave it.
        if (ObjectUtils.isNotEmpty(getIntent())) {
            from = getIntent().getStringExtra("from");
            noteId = getIntent().getStringExtra("noteId");
            sSubjectId = getIntent().getStringExtra("sSubjectId");
            questionId = getIntent().getStringExtra("questionId");
        }
        if (noteExamOrCourse) {
            llCourse.setVisibility(View.GONE);
            tvExam.setVisibility(View.GONE);
        } else {
            // When from is neither "1" nor "2", both rows keep their layout visibility and get no
            // click handler.
            if (from.equals(TYPE_FROM_COURSE)) {
                llCourse.setVisibility(View.VISIBLE);
                llCourse.setOnClickListener(v -> {
                    String examId = CommunicationSp.getExamId();
                    // Before the first course load finishes there is nothing to play, so the tap
                    // does nothing.
                    if (noteClassBean == null) {
                        return;
                    }
                    Router.goToCoursePlay(examId, noteClassBean.getCourseId() + "",
                            noteClassBean.getLectrueId() + "", true, CommunicationSp.isAskService(examId),
                            noteClassBean.getCoursewareTime());
                });
                tvExam.setVisibility(View.GONE);
            } else if (from.equals(TYPE_FROM_EXAM)) {// 来自考试
                llCourse.setVisibility(View.GONE);
                tvExam.setVisibility(View.VISIBLE);
                tvExam.setOnClickListener(v -> {
                    if (noteBean != null) {
                        // All three ids must be numeric strings, or Long.parseLong throws; the
                        // note's own subject id comes from the loaded bean.
                        Router.goToQuestionDetail(Long.parseLong(questionId), Long.parseLong(sSubjectId), Long.parseLong(noteBean.getSubjectId()));
                    }
                });
            }
        }

    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume lets the screen show changes made in NotesActivity after
        // returning from it.
        initData();
    }

    private void initData() {
        // Only "1" and "2" trigger a load; any other value leaves the views empty.
        if (from.equals(TYPE_FROM_COURSE)) {
            getPresenter().getNotesClassDetail(noteId);
        } else if (from.equals(TYPE_FROM_EXAM)) {
            getPresenter().getNotesDetail(sSubjectId, questionId);
        }
    }

    @Override
    public void showResult(NoteDetail noteBean) {
        if (noteBean != null) {
            getToolbar().getImageMenu().setVisibility(View.VISIBLE);
            this.noteBean = noteBean;
            tvTitle.setText(noteBean.getTitle());
            noteDetailContent.setText(noteBean.getContent());
            // updateTime is read as epoch milliseconds and formatted in the device time zone, so
            // "0" shows 1970-01-01 00:00:00 on a UTC device; without it the server's preformatted
            // showTime is used.
            if (!TextUtils.isEmpty(noteBean.getUpdateTime())) {
                Date date = new Date(Long.parseLong(noteBean.getUpdateTime()));
                SimpleDateFormat times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                noteDetailTime.setText(times.format(date));
            } else {
                noteDetailTime.setText(noteBean.getShowTime());
            }
            if (ObjectUtils.isNotEmpty(noteBean.getUrls())) {
                addImageView(noteBean.getUrls());
            } else {
                // Clearing on an empty list drops images from an earlier load, for example after
                // an edit removed every picture.
                llImgs.removeAllViews();
            }
        } else {
            ToastUtils.showShort("数据错误");
        }
    }

    @Override
    public void showClassResult(NoteClassDetail noteClassBean) {
        if (noteClassBean != null) {
            getToolbar().getImageMenu().setVisibility(View.VISIBLE);
            this.noteClassBean = noteClassBean;
            tvTitle.setText(noteClassBean.getTitle());
            noteDetailContent.setText(noteClassBean.getContent());
            tvCourseName.setText(noteClassBean.getLectureOrder() + " " + noteClassBean.getLectureName());
            tvTeacherName.setText(noteClassBean.getCourseName());
            // Shows the update date when present, otherwise the creation date, both as given by
            // the server.
            if (!TextUtils.isEmpty(noteClassBean.getUpdateDate())) {
                noteDetailTime.setText(noteClassBean.getUpdateDate());
            } else {
                noteDetailTime.setText(noteClassBean.getCreateDate());
            }
            if (ObjectUtils.isNotEmpty(noteClassBean.getLecturerUrl())) {
                // The lecturer avatar gets 10dp rounded corners; with no URL the image view keeps
                // its previous content.
                ILFactory.getLoader().loadCorner(imgHead, noteClassBean.getLecturerUrl(), UIUtil.dip2px(this, 10));
            }
            if (ObjectUtils.isNotEmpty(noteClassBean.getImgPaths())) {
                addImageView(noteClassBean.getImgPaths());
            } else {
                llImgs.removeAllViews();
            }
        } else {
            ToastUtils.showShort("数据错误");
        }
    }

    private void addImageView(List<String> imgUrls) {
        // Emptied first because this runs on every load, and views would otherwise pile up.
        llImgs.removeAllViews();
        int topMaigin = UIUtil.dip2px(this, 15);
        // Target width is the screen width minus 30dp; on a 1080px screen at density 3 that is
        // 1080 - 90 = 990px.
        int width = UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 30);
        for (int i = 0; i < imgUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            // The listener needs an effectively final copy of the index so the preview opens at
            // the tapped image.
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create(NoteDetailActivity.this)
                            .themeStyle(R.style.picture_preview_style)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .obtainSelector()
                            .externalPicturePreview(finalI, (ArrayList<String>) imgUrls);

                }
            });
            // A 276dp placeholder height keeps the order and spacing visible until each image
            // loads.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(this, 276)));
            llImgs.addView(imageView);
            ILFactory.getLoader().loadNet(this, imgUrls.get(i), ILoader.Options.defaultOptions(), new AbstractLoadCallback() {
                @Override
                public void onLoadReady(Drawable resource) {
                    // Height keeps the image's aspect ratio at the target width with integer
                    // division; an 800x600 image at width 990 gets 990 * 600 / 800 = 742px.
                    int scaleHeight = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleHeight);
                    // The 15dp top margin is only added once the image has loaded.
                    layoutParams.topMargin = topMaigin;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageDrawable(resource);
                }
            });
        }
    }

    @Override
    public void noteDelSuccess(String s) {
        ToastUtils.showShort("删除成功");
        Intent intent = new Intent();
        // Only course notes send back ids and type "1" so the caller can find the entry; an exam
        // note returns an empty Intent with RESULT_OK.
        if (from.equals("1")) {
            // noteClassBean is present here because the delete menu appears only after
            // showClassResult stored it.
            intent.putExtra("noteId", noteClassBean.getId() + "");
            intent.putExtra("hanConId", noteClassBean.getHanConId() + "");
            intent.putExtra("type", "1");
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 编辑、删除底部弹出框
     */
    private void showDialogSelected() {
        new Dialog
                .Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.mine_note_detail_dialog)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_edit, R.id.tv_delete, R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        int id = view.getId();
                        // Edit and delete hand off to their own flows; cancel and any other
                        // registered view just close the sheet.
                        if (id == R.id.tv_edit) {
                            editClick();
                        } else if (id == R.id.tv_delete) {
                            showNoticeDialog();
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void editClick() {
        // Both branches start NotesActivity for result, so a saved edit comes back through
        // onActivityResult and sets dataChange.
        if (from.equals("1")) {
            if (noteClassBean == null) {
                ToastUtils.showShort("该笔记不可编辑");
            } else {
                NotesActivity.startNotesActivityForResult(this, noteClassBean, "1");
            }
        } else if (from.equals("2")) {
            if (noteBean == null) {
                ToastUtils.showShort("该笔记不可编辑");
            } else {
                NotesActivity.startNotesActivityForResult(this, noteBean, from);
            }
        }
    }

    /**
     * 删除提示窗
     */
    private void showNoticeDialog() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "确定要删除该笔记么")
                        .setText(R.id.tv_dialog_content, "删除后将无法恢复")
                        .setText(R.id.btn_dialog_cancel, "确定删除")
                        .setText(R.id.btn_dialog_confirm, "再想想")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        if (view.getId() == R.id.btn_dialog_cancel) {
                            // When offline the method returns before dismissing, so the confirm
                            // dialog stays open for another try.
                            if (!NetworkUtils.isConnected()) {
                                showToast(R.string.network_toast_error_message);
                                return;
                            }
                            if (from.equals("1")) {
                                getPresenter().delteNotesClass(noteId);
                            } else if (from.equals("2")) {
                                // Exam deletion also needs the note's table flag from the loaded
                                // bean, which exists because the menu opens only after showResult.
                                getPresenter().delteNotes(noteId, noteBean.getNoteTableFlag());
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any child screen counts as a change.
        if (Activity.RESULT_OK == resultCode) {
            dataChange = true;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (dataChange) {
            // With changes, the note is sent back and the screen closes; without them the default
            // up behaviour runs and sets no result.
            setResult(Activity.RESULT_OK, initResultData());
            finish();
            return true;
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the up button, so the hardware back key also returns the changed note.
        if (keyCode == KeyEvent.KEYCODE_BACK && dataChange) {
            setResult(Activity.RESULT_OK, initResultData());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public Intent initResultData() {
        String[] picUrls;
        Intent intent = new Intent();
        // Any from other than "1" reads noteBean, so the bean for the current type must already be
        // loaded.
        if (from.equals("1")) {
            intent.putExtra("title", noteClassBean.getTitle());
            intent.putExtra("content", noteClassBean.getContent());
            if (ObjectUtils.isNotEmpty(noteClassBean.getImgPaths())) {
                picUrls = new String[noteClassBean.getImgPaths().size()];
                noteClassBean.getImgPaths().toArray(picUrls);
            } else {
                picUrls = null;
            }
        } else {
            intent.putExtra("title", noteBean.getTitle());
            intent.putExtra("content", noteBean.getContent());
            if (ObjectUtils.isNotEmpty(noteBean.getUrls())) {
                picUrls = new String[noteBean.getUrls().size()];
                noteBean.getUrls().toArray(picUrls);
            } else {
                picUrls = null;
            }
        }
        // picUrl holds the image URLs as a String array, or null when the note has no images.
        intent.putExtra("picUrl", picUrls);
        return intent;
    }

}
