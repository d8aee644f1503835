/*
 * Screen for editing the answer to one subjective question, received as a SeasonQuestionVo in the
 * "question" extra. initView builds the views, the input filter, the text watcher and the image
 * grid. initData then fills the title (plain HTML text, or a WebView for tables and images), the
 * saved answer text and the attachment images. allImageList is the image state shared by the grid,
 * the picker results and saving, and checkPostBtnStatus keeps the Save menu in step with it.
 * Saving asks the presenter to upload the images; on success the text and image paths are written
 * back to the question, posted as a sticky ExamQuestionAnsweredEvent, and the screen finishes.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.subjectquestion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.image.GridImageAdapter;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamQuestionAnsweredEvent;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.KeyboardUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AnswerQuestionActivity extends BaseMvpActivity<AnswerQuestionPresenter> implements IAnswerQuestionView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Hard cap: Save refuses text above this length, and the counter measures remaining or excess
     * characters against it.
     */
    private static final int CONTENT_LIMIT = 1000;      //文本长度
    /**
     * The counter appears from this length upward, so at 995 characters it shows 5 remaining.
     */
    private static final int CONTENT_TIPS = 990;  //显示提示文本长度
    private EditText myAnswerEditText;
    private HtmlTextView mTitle;
    WebView mTitleWeb;
    ViewStub mTitleWebStub;
    private Dialog mMagnifierDialog;
    private TextView mContentCountTv;       //输入文本长度
    private TextView tvPost;
    private ScrollView scrollView;
    /**
     * Caps the total of picked plus prefilled images; with 1 image already present the gallery
     * allows 2 more.
     */
    static final int MAX_PIC_NUM = 3; // 配置图片个数限制

    public static final int REQUEST_CODE_SELECT = 100;  //从相册选择图片
    public static final int REQUEST_CODE_PREVIEW = 101; //预览图片

    /**
     * Backing list for the image grid and the source of attachment paths on save; a result with
     * request code 199 replaces it with a new list.
     */
    private List<LocalMedia> allImageList = new ArrayList<>();  //控件所有图片
    /**
     * Used with mimeType for every loadDataWithBaseURL call that renders a question title.
     */
    protected final String encoding = "utf-8";
    protected final String mimeType = "text/html";

    private GridImageAdapter imageAdapter;
    private View mMagnifierBtn;
    /**
     * Read from the intent in initData; returnMyAnswer overwrites its answer and attachments
     * before posting it.
     */
    private SeasonQuestionVo mQuestion;
    private String noteId;
    private NoteDetail detail;
    private int backResult;
    /**
     * Filled from the "chapterId" extra by ARouter injection in onCreate.
     */
    String chapterId;

    //编辑答案跳转
    public static void startActivityForResult(Activity activity, SeasonQuestionVo seasonQuestionVo) {
        Intent i = new Intent(activity, AnswerQuestionActivity.class);
        i.putExtra("question", seasonQuestionVo);
        activity.startActivityForResult(i, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before everything else, and initView must run before initData because
        // initData writes into the views and the adapter that initView creates.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    private void initView() {
        getToolbar().setTitleText("编辑答案");
        getToolbar().setTextMenuText("保存");
        tvPost = getToolbar().getTextMenu();
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
        myAnswerEditText = findViewById(R.id.edit_content); //内容
        mTitle = findViewById(R.id.tv_question_title);
        mTitleWebStub = findViewById(R.id.exam_paper_question_normal_title_wv_stub);
        mMagnifierBtn = findViewById(R.id.exam_paper_question_magnifier);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);//选择的图片展示列表
        // Drops an insertion that is exactly one space at position 0 by returning "", while null
        // keeps any other input unchanged; pasting " a" at the start is not blocked, because only
        // an exact " " matches.
        InputFilter[] filters = {(source, start, end, dest, dstart, dend) -> {
            if (dstart == 0) {
                if (" ".contentEquals(source)) {            //不允许以空格开始
                    return "";
                }
            }
            return null;
        }};
        myAnswerEditText.setFilters(filters);

        myAnswerEditText.requestFocus();

        myAnswerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates both the Save state and the length counter.
                checkPostBtnStatus();
                checkContentTextNum(s.length());
            }
        });

        // Delete handler: the view tag holds the tile position, and the item is removed from
        // allImageList and from the adapter's data.
        imageAdapter = new GridImageAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                allImageList.remove(pos);
                imageAdapter.getData().remove(pos);
                imageAdapter.notifyItemRangeRemoved(pos, 1);
                imageAdapter.notifyItemChanged(pos);
                // Restores the add tile when the list drops from full: with 3 images, deleting one
                // leaves 2, so an empty LocalMedia placeholder is inserted at position 2.
                if (allImageList.size() == MAX_PIC_NUM - 1) {
                    imageAdapter.setAdded(true);
                    imageAdapter.getData().add(new LocalMedia());
                    imageAdapter.notifyItemRangeInserted(MAX_PIC_NUM - 1, 1);//恢复添加按钮
                }
                checkPostBtnStatus();
            }
        });
        imageAdapter.setImages(allImageList);
        imageAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        mContentCountTv = findViewById(R.id.content_count_tv);
        scrollView = findViewById(R.id.exam_paper_question_scroll);
    }

    /**
     * Only text above 1000 characters is blocked here; empty content is covered by the button
     * state. The upload outcome comes back through postImgSuccess or postImgfailed. The notice
     * dialog also calls this directly, bypassing the button's enabled state.
     */
    private void onSaveClick() {
        String text = myAnswerEditText.getText().toString();   //答案内容
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > CONTENT_LIMIT) {
                ToastUtils.showToast("字数超过1000无法提交");
                return;
            }
        }
        //调用保存图片方法
        getPresenter().postImage(allImageList);
    }


    private void initData() {
        // Requires a non-null "question" extra, as startActivityForResult supplies; without it the
        // next line throws.
        mQuestion = (SeasonQuestionVo) getIntent().getSerializableExtra("question");
        // The magnifier only makes sense for a child question, so it is wired and shown only when
        // a parent question exists.
        if (mQuestion.getParentQuestion() != null) {
            mMagnifierBtn.setOnClickListener(v -> showMagnifierPopwindow());
            mMagnifierBtn.setVisibility(View.VISIBLE);
        } else {
            mMagnifierBtn.setVisibility(View.GONE);
        }
        setTitleText(mQuestion.getTitle());
        setMyAnswer(mQuestion.getMyAnswer());
        // Images are loaded before checkPostBtnStatus so that prefilled attachments alone can
        // enable Save.
        setImages(mQuestion.getAttachment());
        checkPostBtnStatus();
        // Waits 300 ms for layout, then scrolls to the bottom, focuses the answer field, opens the
        // keyboard and places the cursor after the existing text.
        scrollView.postDelayed(() -> {
            scrollView.fullScroll(View.FOCUS_DOWN);
            myAnswerEditText.requestFocus();
            InputMethodManager manager = (InputMethodManager) myAnswerEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(myAnswerEditText, InputMethodManager.SHOW_IMPLICIT);
            myAnswerEditText.setSelection(myAnswerEditText.length());
        }, 300);
    }

    /**
     * A null or empty saved answer leaves the field untouched.
     */
    private void setMyAnswer(String myAnswer) {
        if (!StringUtils.isEmpty(myAnswer)) {
            myAnswerEditText.setText(myAnswer);
        }
    }

    /**
     * True only when the answer has non-whitespace text; images are not considered.
     */
    private boolean checkDataChanged() {
        // 内容不为空
        if (ObjectUtils.isNotEmpty(myAnswerEditText.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the add tile opens the gallery when storage permission is held, after clearing
        // the picker's cache. Otherwise the permission is requested with code 1, which
        // onRequestPermissionsResult handles.
        if (imageAdapter.isGoSelectImg(position)) {
            if (PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PictureFileUtils.deleteAllCacheDirFile(this);
                choosePhone();
            } else {
                PermissionChecker.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // 预览所有选中图片
            if (allImageList.size() > 0)
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_style)
                        .loadImageEngine(GlideEngine.createGlideEngine())// 载入方式
                        .obtainSelector()
                        .externalPicturePreview(position, allImageList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results change the images, but checkPostBtnStatus runs for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 199) {
                //回调的是LocalMedia对象集合
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Request code 199 replaces the whole image list with the returned one, while 188,
                // used by choosePhone, appends the newly picked images.
                allImageList = result;
                imageAdapter.setImages(result);
            } else if (requestCode == 188) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (ObjectUtils.isNotEmpty(result)) {
                    allImageList.addAll(result);
                    imageAdapter.setImages(allImageList);
                }
            }
            imageAdapter.notifyDataSetChanged();
        }
        checkPostBtnStatus();
    }

    /**
     * Each attachment path is wrapped in a LocalMedia that has only its path set, and appended
     * after any images already in the list.
     */
    private void setImages(List<String> attachment) {
        if (ObjectUtils.isEmpty(attachment)) {
            return;
        }
        LocalMedia media;
        for (int i = 0; i < attachment.size(); i++) {
            media = new LocalMedia();
            media.setPath(attachment.get(i));
            allImageList.add(media);
        }
        imageAdapter.setImages(allImageList);
    }

    /**
     * 设置发送按钮状态
     */
    private void checkPostBtnStatus() {
        String content = myAnswerEditText.getText().toString();   //答案内容
        //如果文字长度超过1000，发送按钮不可点击
        if (content.length() > CONTENT_LIMIT) {
            setPostBtnEnable(false);
        } else {
            if (TextUtils.isEmpty(content) && ObjectUtils.isEmpty(allImageList)) {
                setPostBtnEnable(false);
            } else {
                setPostBtnEnable(true);
            }
        }
    }

    /**
     * 设置发送按钮是否可用
     */
    private void setPostBtnEnable(boolean enable) {
        if (enable) {
            tvPost.setEnabled(true);
            tvPost.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
            tvPost.setEnabled(false);
            tvPost.setTextColor(getResources().getColor(R.color.text_middle));
        }
    }

    @Override
    protected AnswerQuestionPresenter createPresenter() {
        return new AnswerQuestionPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_answer_quetion_activity;
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        setPostBtnEnable(true);
    }

    /**
     * 打开相册
     */
    public void choosePhone() {
        int type = PictureMimeType.ofImage();
        int number = MAX_PIC_NUM;
        if (allImageList.size() > 0) {
            number = MAX_PIC_NUM - allImageList.size();
        }
        PictureSelector.create(this)
                .openGallery(type)
                .loadImageEngine(GlideEngine.createGlideEngine())// 载入方式
                .theme(R.style.picture_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(number)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .openClickSound(false)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in onItemClick. Each granted entry clears the image cache and
        // opens the gallery, and each denied one shows a toast; an empty result array, as when the
        // request is cancelled, does nothing.
        switch (requestCode) {
            case 1:
                // 存储权限
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
                        choosePhone();
                    } else {
                        ToastUtils.showShort(getString(R.string.picture_jurisdiction));
                    }
                }
                break;
        }
    }

    @Override
    public void postImgSuccess() {
        returnMyAnswer();
    }

    /**
     * Stores the raw text, untrimmed, and one path per image (an empty list when there are none).
     * It posts the question as a sticky event, so a subscriber that registers later still receives
     * it, then closes the screen.
     */
    private void returnMyAnswer() {
        mQuestion.setMyAnswer(myAnswerEditText.getText().toString());
        List<String> currentList = new ArrayList<>();
        if (!ObjectUtils.isEmpty(allImageList)) {
            for (LocalMedia localMedia : allImageList) {
                currentList.add(localMedia.getPath());
            }
        }

        mQuestion.setAttachment(currentList);

        EventBus.getDefault().postSticky(new ExamQuestionAnsweredEvent(mQuestion));
        finish();
    }

    @Override
    public void postImgfailed() {
        //设置列表数据并刷新
        imageAdapter.setImages(allImageList);
        //将发送按钮重新置为可用
        tvPost.setEnabled(true);
        backResult = 0;
        ToastUtils.showShort("保存失败，请重试");
    }

    /**
     * Empty titles leave both views as they are. Titles with tables, images or styled markup go to
     * a WebView; others go to the HtmlTextView. Both use the configured font size, e.g. 16 becomes
     * "font-size:16px" in the wrapping font tag.
     */
    private void setTitleText(String html) {
        if (StringUtils.isEmpty(html)) {
            return;
        }
        int fontSize = ExamConfigCenter.getInstance().getFontSize();
        if (StringUtils.containsTableOrImgAndOtherStyleLabel(html)) { // 包含表格
            mTitle.setVisibility(View.GONE);
            // A ViewStub can be inflated only once, so the inflated WebView is cached in mTitleWeb
            // and reused on later calls.
            if (mTitleWeb == null) { // 惰性加载
                mTitleWeb = (WebView) mTitleWebStub.inflate();
            }
            mTitleWeb.setVisibility(View.VISIBLE);
            mTitleWeb.setBackgroundColor(Color.TRANSPARENT);
            mTitleWeb.getSettings().setJavaScriptEnabled(true);
            mTitleWeb.setWebViewClient(new AdaptiveWebViewClient());
            String html1 = "<font color='#717378' style='font-size:" + fontSize + "px;'>" + html + "</font>";
            mTitleWeb.loadDataWithBaseURL("", html1, mimeType, encoding, "");
            // Consuming the long press keeps the WebView from starting text selection or a context
            // menu.
            mTitleWeb.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 拦截长按事件
                    return true;
                }
            });
        } else { // 普通文本
            mTitle.setHtml(html);
            mTitle.setTextSize(fontSize);
        }
    }

    /**
     * Shows the parent question's title in a dialog at 84% of the screen width and 70% of its
     * height, styled like the main title. It is only reachable when initData found a parent
     * question.
     */
    private void showMagnifierPopwindow() {
        final int fontSize = ExamConfigCenter.getInstance().getFontSize();
        mMagnifierDialog = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.exam_paper_title)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        WebView webView = (WebView) viewHolder.getView(R.id.webview);
                        webView.setWebViewClient(new AdaptiveWebViewClient());
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        String html = "<font color='#717378' style='font-size:" + fontSize + "px;'>" + mQuestion.getParentQuestion().getTitle() + "</font>";
                        webView.loadDataWithBaseURL("", html, mimeType, encoding, "");
                    }
                })
                .setScreenHeightAspect(0.7f)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(true)
                .create().show();

    }

    /**
     * Confirm runs the normal save path, and cancel leaves through onBackPressed unless the
     * activity is already finishing. All three buttons, the close icon included, dismiss the
     * dialog.
     */
    private void showNoticeDialog() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.addOnClickListener(R.id.iv_dialog_close)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                    viewHolder.setText(R.id.tv_dialog_title, "是否保存此次编辑内容？")
                            .setText(R.id.tv_dialog_content, "")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .setText(R.id.btn_dialog_confirm, "保存");
                }).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                if (view.getId() == R.id.btn_dialog_confirm) {
                    onSaveClick();
                } else if (view.getId() == R.id.btn_dialog_cancel){
                    if (!isFinishing()) {
                        // onBackPressed does not pass through onKeyDown, so this leaves the screen
                        // instead of reopening the dialog.
                        onBackPressed();
                    }
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (shouldShowHintDialog()) {
            showNoticeDialog();
            return true;
        } else {
            return super.onSupportNavigateUp();
        }
    }

    /**
     * 是否要弹窗提示退出编辑
     */
    private boolean shouldShowHintDialog() {
        if(!ObjectUtils.isEmpty(allImageList))
            return true;  //图片不为空弹窗

        String content = myAnswerEditText.getText().toString();
        return !StringUtils.isEmpty(content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed to the up-navigation check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onSupportNavigateUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //设置输入文本长度数字与提示文字显示与状态
    private void checkContentTextNum(int length) {
        if (length < CONTENT_TIPS) {      //文本小于提示边界
            mContentCountTv.setVisibility(View.GONE);
        } else if (length <= CONTENT_LIMIT) {   //文本大于提示边界，小于限制边界
            mContentCountTv.setVisibility(View.VISIBLE);
            mContentCountTv.setTextColor(getResources().getColor(R.color.text_light));  //正常字体
            mContentCountTv.setText(String.format(Locale.CHINA, "还可以输入%d个字", CONTENT_LIMIT - length));
        } else {                                    //文本超过限制边界
            mContentCountTv.setVisibility(View.VISIBLE);
            mContentCountTv.setTextColor(getResources().getColor(R.color.color_primary)); //警告颜色
            mContentCountTv.setText(String.format(Locale.CHINA, "已超过%d个字", Math.abs(CONTENT_LIMIT - length)));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideKeyboard(v, motionEvent)) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
