/*
 * Lets the user write or edit a note with a title, a body and up to three images, then saves it
 * through NotesPresenter. The "from" mode decides what initData prefills and which presenter call
 * the save makes: "1" and "2" edit a passed note object, while TYPE_EXAM and TYPE_COURSE create a
 * note from id extras. Saving runs checkDataLegal, then either submits at once or uploads
 * selectList one image at a time. Each postImgSuccess callback starts the next upload, and the
 * last one submits the comma-joined urls. selectList is shared by the grid adapter, the gallery
 * picker, preview and upload, so a change to it has to be mirrored in the adapter. Back and Up
 * both go through onSupportNavigateUp, which offers a save dialog when both fields are filled.
 */
package com.allenex.kaoqian.module.mine.note.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.image.GridImageAdapter;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.NoteClassDetail;
import com.allenex.kaoqian.module.mine.note.detail.presenter.NotesPresenter;
import com.allenex.kaoqian.module.mine.note.detail.view.NotesView;
import com.allenex.kaoqian.module.mine.widget.MineTextWatch;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.view.dialog.Dialog;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * @Desc:笔记
 */
public class NotesActivity extends BaseMvpActivity<NotesPresenter> implements NotesView, BaseQuickAdapter.OnItemClickListener {
    /**
     * 新建题库练习笔记
     */
    public static final String TYPE_EXAM = "4";

    /**
     * 新建课程笔记
     */
    public static final String TYPE_COURSE = "3";
    /**
     * Mode key: "1" edits a NoteClassDetail, "2" edits a NoteDetail, and TYPE_EXAM or TYPE_COURSE
     * create a new note; initData, postNoteDatas, postImgSuccess and both success callbacks all
     * branch on it.
     */
    String from;
    /**
     * Filled by ARouter injection and again by initData for the matching mode, then passed
     * unchanged to the presenter on save.
     */
    String sSubjectId, subjectId, courseId, lectrueId, hanConId, coursewareTime;
    /***题库练习笔记参数*/
    String questionId, choicetypeId, chapterId;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private EditText editTitle, editContent;
    private String noteId;
    /**
     * Comma-joined image URLs for the current save; postImages clears it before each upload round
     * and postImgSuccess appends to it.
     */
    private String urls = "";
    private NoteDetail detail;
    private TextView tvPost;

    /**
     * Images shown in the grid, both remote paths starting with http (from an existing note) and
     * local picks; their order is the upload order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the local images that choosePhone takes out of selectList while the gallery is open;
     * they are offered back as the gallery's preselection, or restored if the gallery is
     * cancelled.
     */
    private List<LocalMedia> imgList = new ArrayList<>();
    private GridImageAdapter notesImageAdapter;
    /**
     * The counters appear at TITLE_TIPS and CONTENT_TIPS characters and count down to the LIMIT
     * values, which match the 30 and 500 caps in setPostStatus.
     */
    private static final int TITLE_LIMIT = 30;
    private static final int CONTENT_LIMIT = 500;
    private static final int TITLE_TIPS = 20;
    private static final int CONTENT_TIPS = 490;
    /**
     * 标题输入字数提示文本
     */
    private TextView mNoteAddTitleCountTv;

    /**
     * 内容输入字数提示文本
     */
    private TextView mNoteAddContentCountTv;

    /**
     * Opens the editor for an existing NoteClassDetail with request code 0; initData reads the
     * object back under the key "noteClassDetail".
     */
    public static void startNotesActivityForResult(Activity activity, NoteClassDetail details, String type) {
        Intent intent = new Intent(activity, NotesActivity.class);
        intent.putExtra("noteClassDetail", details);
        intent.putExtra("from", type);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Same as above for a NoteDetail, read back by initData under "noteDetail".
     */
    public static void startNotesActivityForResult(Activity activity, NoteDetail details, String type) {
        Intent intent = new Intent(activity, NotesActivity.class);
        intent.putExtra("noteDetail", details);
        intent.putExtra("from", type);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so the Intent-derived fields are set before initView and initData
        // use them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        getToolbar().setTitleText("笔记");
        getToolbar().setTextMenuText("保存");
        tvPost = getToolbar().getTextMenu();
        tvPost.setOnClickListener(v -> postNoteDatas());
        editTitle = findViewById(R.id.edit_title);
        editContent = findViewById(R.id.edit_content);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Each keystroke re-evaluates whether saving is allowed and refreshes the matching
        // character counter.
        editTitle.addTextChangedListener(new MineTextWatch() {
            @Override
            public void afterTextChanged(Editable editable) {
                setPostStatus();
                checkTitleTextNum(editable.length());
            }
        });
        editContent.addTextChangedListener(new MineTextWatch() {
            @Override
            public void afterTextChanged(Editable editable) {
                setPostStatus();
                checkContentTextNum(editable.length());
            }
        });

        // Returning "" rejects the insertion and null keeps it, so only an insertion that is
        // exactly one space at offset 0 is blocked; a pasted " abc" still goes through.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (dstart == 0 && " ".contentEquals(source)) {
                return "";
            }
            return null;
        };
        editTitle.setFilters(new InputFilter[]{filter});
        editContent.setFilters(new InputFilter[]{filter});

        // Delete button on an image tile: the tag carries the tile position, and that position is
        // removed from both selectList and the adapter's data.
        notesImageAdapter = new GridImageAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                selectList.remove(index);
                notesImageAdapter.getData().remove(index);
                notesImageAdapter.notifyItemRangeRemoved(index, 1);
                notesImageAdapter.notifyItemChanged(index);
                // Only the drop from three images to two appends an empty LocalMedia at position 2
                // with setAdded(true), bringing back the add tile after the remaining two images.
                if (selectList.size() == 2) {
                    notesImageAdapter.setAdded(true);
                    notesImageAdapter.getData().add(new LocalMedia());
                    notesImageAdapter.notifyItemRangeInserted(2, 1);
                }
            }
        });
        notesImageAdapter.setImages(selectList);
        notesImageAdapter.setOnItemClickListener(this);
        // Three columns, one row for the three image slots.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerView.setAdapter(notesImageAdapter);

        mNoteAddTitleCountTv = findViewById(R.id.note_add_title_count_tv);
        mNoteAddContentCountTv = findViewById(R.id.note_add_content_count_tv);
    }

    private void initData() {
        Intent intent = getIntent();
        if (ObjectUtils.isNotEmpty(intent)) {
            // Re-reads the mode from the Intent, overwriting the injected value with the same
            // extra.
            from = intent.getStringExtra("from");
        }
        // With no mode, nothing is prefilled and setPostStatus is not called here; the save button
        // keeps whatever state it had.
        if (TextUtils.isEmpty(from)) return;
        switch (from) {
            case "1":
                NoteClassDetail noteClassDetail = (NoteClassDetail) intent.getSerializableExtra("noteClassDetail");
                // Concatenating with "" turns the id into the string updaNoteClass expects.
                noteId = "" + noteClassDetail.getId();
                editTitle.setText(noteClassDetail.getTitle());
                editContent.setText(noteClassDetail.getContent());
                setImages(noteClassDetail.getImgPaths());
                break;
            case "2":
                // The whole object is kept because updaNote takes it rather than an id.
                detail = (NoteDetail) intent.getSerializableExtra("noteDetail");
                editTitle.setText(detail.getTitle());
                editContent.setText(detail.getContent());
                setImages(detail.getUrls());
                break;
            // The create modes only copy ids, so both editors start empty and the image grid shows
            // no images.
            case TYPE_EXAM:
                subjectId = intent.getStringExtra("subjectId");
                sSubjectId = intent.getStringExtra("sSubjectId");
                questionId = intent.getStringExtra("questionId");
                choicetypeId = intent.getStringExtra("choicetypeId");
                chapterId = intent.getStringExtra("chapterId");
                break;
            case TYPE_COURSE:
                sSubjectId = intent.getStringExtra("sSubjectId");
                subjectId = intent.getStringExtra("subjectId");
                courseId = intent.getStringExtra("courseId");
                lectrueId = intent.getStringExtra("lectrueId");
                hanConId = intent.getStringExtra("hanConId");
                coursewareTime = intent.getStringExtra("coursewareTime");
                break;
            default:
                break;
        }
        // setText above already fired the watchers; this covers the create modes, where no text
        // was set.
        setPostStatus();
    }

    /**
     * The save button is disabled for the whole request, and postImgError or showError re-enable
     * it on failure. With images, the submit is deferred to the end of the upload chain.
     */
    private void postNoteDatas() {
        if (!checkDataLegal()) return;
        tvPost.setEnabled(false);
        String title = editTitle.getText().toString().trim();
        String content = editContent.getText().toString().trim();
        if (selectList.size() > 0) {//选择了图片
            postImages();
        } else {
            // The same four-way dispatch appears at the end of postImgSuccess; a change to one has
            // to be made in the other too.
            switch (from) {
                case "1":
                    getPresenter().updaNoteClass(noteId, title, content, urls);
                    break;
                case "2":
                    getPresenter().updaNote(detail, title, content, urls);
                    break;
                case TYPE_EXAM:
                    getPresenter().postComment(subjectId, sSubjectId, chapterId, questionId,choicetypeId,title, content, urls);
                    break;
                case TYPE_COURSE:
                    getPresenter().postCommentClass(lectrueId, coursewareTime, hanConId, title, content, sSubjectId, courseId, urls);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void postNoteSuccess(String noteResp) {
        // In course mode noteResp is returned to the caller as "noteId" with hanConId and type
        // "0"; in other modes it is shown as toast text.
        if (from.equals(TYPE_COURSE)) {
            ToastUtils.showShort("保存成功");
            Intent intent = new Intent();
            intent.putExtra("noteId", noteResp);
            intent.putExtra("hanConId", hanConId);
            intent.putExtra("type", "0");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showShort(noteResp);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void updateNoteSuccess(String noteResp) {
        // Unlike postNoteSuccess, the toast shows noteResp in every mode, and course mode also
        // returns it as "noteId".
        ToastUtils.showShort(noteResp);
        if (from.equals(TYPE_COURSE)) {
            Intent intent = new Intent();
            intent.putExtra("noteId", noteResp);
            intent.putExtra("hanConId", hanConId);
            intent.putExtra("type", "0");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void postImgError() {
        tvPost.setEnabled(true);
        // Resetting the counter makes the next save restart at the first image; urls is cleared by
        // postImages.
        backResult = 0;
        ToastUtils.showShort("图片上传失败");
    }

    private void postImages() {
        // 重新上传时清空上次的结果
        urls = "";
        backResult = 0;
        // A path starting with http is treated as already uploaded and fed straight into
        // postImgSuccess without a request. Local files prefer getAndroidQToPath when it is
        // non-empty.
        if (selectList.get(0).getPath().startsWith("http")) {
            postImgSuccess(selectList.get(0).getPath());
        } else {
            showLoading();
            if (ObjectUtils.isNotEmpty(selectList.get(0).getAndroidQToPath())) {
                getPresenter().postImage(selectList.get(0).getAndroidQToPath());
            } else {
                getPresenter().postImage(selectList.get(0).getPath());
            }

        }
    }

    /**
     * Number of images handled in the current round, which is also the index of the next image to
     * send.
     */
    private int backResult;

    /**
     * Example with [remote A, local B, local C]: A gives backResult 1 and urls "A"; B is uploaded,
     * then backResult 2 and urls "A,B"; after C, backResult 3 reaches the size, so the note is
     * submitted.
     */
    @Override
    public void postImgSuccess(String imgUrl) {
        backResult++;
        if (TextUtils.isEmpty(urls)) {
            urls += imgUrl;
        } else {
            urls += ("," + imgUrl);
        }
        // Reset before submitting so a later save starts counting from zero.
        if (backResult >= selectList.size()) {
            backResult = 0;
            // Title and content are read again here, so edits made during the upload are the ones
            // saved.
            String title = editTitle.getText().toString().trim();
            String content = editContent.getText().toString().trim();
            switch (from) {
                case "1":
                    getPresenter().updaNoteClass(noteId, title, content, urls);
                    break;
                case "2":
                    getPresenter().updaNote(detail, title, content, urls);
                    break;
                case TYPE_EXAM:
                    getPresenter().postComment(subjectId, sSubjectId, chapterId, questionId,choicetypeId,title, content, urls);
                    break;
                case TYPE_COURSE:
                    getPresenter().postCommentClass(lectrueId, coursewareTime, hanConId, title, content, sSubjectId, courseId, urls);
                    break;
                default:
                    break;
            }
        } else {
            // Same remote-or-local choice as postImages, applied to the next index; remote images
            // recurse directly.
            if (selectList.get(backResult).getPath().startsWith("http")) {
                postImgSuccess(selectList.get(backResult).getPath());
            } else {
                if (ObjectUtils.isNotEmpty(selectList.get(backResult).getAndroidQToPath())) {
                    getPresenter().postImage(selectList.get(backResult).getAndroidQToPath());
                } else {
                    getPresenter().postImage(selectList.get(backResult).getPath());
                }
            }
        }
    }

    /**
     * Checks are trimmed, so whitespace-only input is rejected. Length limits are not checked
     * here, because setPostStatus keeps the button disabled beyond them.
     */
    private boolean checkDataLegal() {
        if (TextUtils.isEmpty(editTitle.getText().toString().trim())) {
            ToastUtils.showShort("请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
            ToastUtils.showShort("请输入内容");
            return false;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getResources().getString(R.string.no_network_view_hint));
            return false;
        }
        return true;
    }

    private boolean checkDataChanged() {
        // True only when both trimmed fields are non-empty; the text is not compared with the
        // loaded note.
        if (ObjectUtils.isNotEmpty(editTitle.getText().toString().trim()) && ObjectUtils.isNotEmpty(editContent.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    protected NotesPresenter createPresenter() {
        return new NotesPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_note_activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The add tile checks the storage permission before opening the gallery; request code 1 is
        // answered in onRequestPermissionsResult.
        if (notesImageAdapter.isGoSelectImg(position)) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 先删除之前的裁剪压缩缓存
                PictureFileUtils.deleteAllCacheDirFile(this);
                choosePhone();//进入选择图片
            } else {
                // 否则再次请求
                PermissionChecker.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Other tiles open a preview of selectList starting at the tapped position.
            if (selectList.size() > 0) {
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_style)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .obtainSelector().externalPicturePreview(position, selectList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 199 replaces selectList with the returned list; 188 is the gallery opened by
            // choosePhone.
            if (requestCode == 199) {
                // 图片、视频、音频选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                notesImageAdapter.setImages(selectList);
            } else if (requestCode == 188) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (ObjectUtils.isNotEmpty(list)) {
                    // Appended after the remote images that choosePhone left in selectList. The
                    // local images were offered as the gallery's preselection, so they are not
                    // re-added here.
                    selectList.addAll(list);
                    notesImageAdapter.setImages(selectList);
                }
            }
        } else if (requestCode == 188) {
            // Cancelling the gallery puts back the local images that choosePhone removed, so the
            // selection is unchanged.
            selectList.addAll(imgList);
            notesImageAdapter.setImages(selectList);
        }
    }


    /**
     * init images
     */
    private void setImages(List<String> imgList) {
        // Wraps each URL in a LocalMedia with only its path set and keeps indices 0 to 2; five
        // URLs yield the first three.
        if (!ObjectUtils.isEmpty(imgList)) {
            for (int i = 0; i < imgList.size(); i++) {
                LocalMedia localImg = new LocalMedia();
                localImg.setPath(imgList.get(i));
                if (i <= 2) {
                    selectList.add(localImg);
                }
            }
            notesImageAdapter.setImages(selectList);
        }
    }

    private void setPostStatus() {
        String title = editTitle.getText().toString().trim();
        String content = editContent.getText().toString().trim();
        // Uses trimmed lengths, while the counters use the raw editable length.
        if (!TextUtils.isEmpty(title) && title.length() <= 30 &&
                !TextUtils.isEmpty(content) && content.length() <= 500) {
            tvPost.setEnabled(true);
            tvPost.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
            tvPost.setEnabled(false);
            tvPost.setTextColor(getResources().getColor(R.color.text_middle));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true after showing the dialog consumes the navigation; with either field
        // empty, the default Up handling runs.
        if (checkDataChanged()) {
            showNoticeDialog();
            return true;
        } else {
            return super.onSupportNavigateUp();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through onSupportNavigateUp, so it shows the
        // same save prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onSupportNavigateUp();
            return true;//拦截事件
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showNoticeDialog() {
        // The dialog is not dismissed by an outside touch; only the close icon dismisses it
        // without leaving.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                    holder.setText(R.id.tv_dialog_title, "是否保存此次编辑内容？")
                            .setText(R.id.tv_dialog_content, "")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .setText(R.id.btn_dialog_confirm, "保存");
                })
                .setOnViewClickListener((holder, view, dialog) -> {
                    if (view.getId() == R.id.btn_dialog_confirm) {
                        // Saves only when the button is enabled, which keeps the length limits.
                        if (tvPost.isEnabled()) {
                            postNoteDatas();
                        }
                    } else if (view.getId() == R.id.btn_dialog_cancel) {
                        if (!isFinishing()) {
                            // onBackPressed does not pass through onKeyDown, so leaving here does
                            // not reopen this dialog.
                            onBackPressed();
                        }
                    } else if (view.getId() == R.id.iv_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 监测标题输入字数
     */
    private void checkTitleTextNum(int count) {
        // Example: 25 characters shows "还可以输入5个字" in light text; 33 shows "已超过3个字" in the primary
        // colour; below 20 the counter is hidden.
        if (count < TITLE_TIPS) {
            mNoteAddTitleCountTv.setVisibility(View.GONE);
        } else if (count <= TITLE_LIMIT) {
            mNoteAddTitleCountTv.setVisibility(View.VISIBLE);
            mNoteAddTitleCountTv.setText(String.format(Locale.CHINA, "还可以输入%d个字",
                    TITLE_LIMIT - count));
            mNoteAddTitleCountTv.setTextColor(getResources().getColor(R.color.text_light));
        } else {
            mNoteAddTitleCountTv.setVisibility(View.VISIBLE);
            mNoteAddTitleCountTv.setTextColor(getResources().getColor(R.color.color_primary));
            mNoteAddTitleCountTv.setText(String.format(Locale.CHINA, "已超过%d个字", Math.abs(TITLE_LIMIT - count)));
        }
    }

    /**
     * 监测内容输入字数
     */
    private void checkContentTextNum(int count) {
        // Same scheme with 490 and 500: 495 characters leaves 5, and 510 shows 10 over.
        if (count < CONTENT_TIPS) {
            mNoteAddContentCountTv.setVisibility(View.GONE);
        } else if (count <= CONTENT_LIMIT) {
            mNoteAddContentCountTv.setVisibility(View.VISIBLE);
            mNoteAddContentCountTv.setTextColor(getResources().getColor(R.color.text_light));
            mNoteAddContentCountTv.setText(String.format(Locale.CHINA, "还可以输入%d个字", CONTENT_LIMIT - count));
        } else {
            mNoteAddContentCountTv.setVisibility(View.VISIBLE);
            mNoteAddContentCountTv.setTextColor(getResources().getColor(R.color.color_primary));
            mNoteAddContentCountTv.setText(String.format(Locale.CHINA, "已超过%d个字", Math.abs(CONTENT_LIMIT - count)));
        }
    }

    /**
     * Re-enables saving so the user can retry after a failed request.
     */
    @Override
    public void showError(String message) {
        super.showError(message);
        tvPost.setEnabled(true);
    }

    /**
     * 选择图片
     */
    public void choosePhone() {
        // Local images move from selectList to imgList; each http image stays and takes one slot.
        // Example: two remote and one local give allSize 1, with the local image preselected.
        imgList.clear();
        int size = selectList.size();
        int allSize = 3;
        if (size > 0) {
            Iterator<LocalMedia> it = selectList.iterator();
            while (it.hasNext()) {
                LocalMedia value = it.next();
                if (!value.getPath().contains("http")) {
                    imgList.add(value);
                    it.remove();
                } else {
                    allSize--;
                }
            }
        }

        // Image-only multi-select, compressed, with the result returned under request code 188 to
        // onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_style)
                .maxSelectNum(allSize)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .openClickSound(false)
                .selectionMedia(imgList)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .forResult(188);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // 存储权限
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        PictureFileUtils.deleteCacheDirFile(NotesActivity.this, PictureMimeType.ofImage());
                        choosePhone();
                    } else {
                        ToastUtils.showShort(getString(R.string.picture_jurisdiction));
                    }
                }
                break;
        }
    }
}
