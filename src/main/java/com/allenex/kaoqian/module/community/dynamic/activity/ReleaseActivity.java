/*
 * A screen for writing a community post from text, up to nine images and one topic label. onCreate
 * fills the routed extras, binds views, seeds the image grid and wires listeners. The presenter
 * returns topics through topicLabel, and a result from ChooseTopicActivity moves a topic to the
 * front. A "punch card" image fetched from the server is held in media, and its index in
 * selectList is held in size. That index is restored after each gallery pick or preview deletion,
 * and both are sent with the publish request. The publish button is enabled whenever there is text
 * or at least one image.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.event.CommunityTabSelectEvent;
import com.allenex.kaoqian.lib.communication.event.CommunityTypeTabEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.PhotoImageAdapter;
import com.allenex.kaoqian.module.community.adapter.ReleaseAdapter;
import com.allenex.kaoqian.module.community.bean.TopicListBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.view.SoftKeyboard;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.entity.community.HotTopic;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布动态
 */

public class ReleaseActivity extends BaseMvpActivity<ReleasePresenter> implements ReleaseView, OnRefreshListener {
    private ReleaseAdapter adapter;
    private EditText releaseFragmentEt;
    private TextView releaseFragmentMoreTopic;
    private RecyclerView releaseFragmentTopicLabelRecycler;
    //发布
    private String content;
    private String topicId, typeConstant;
    private Dialog tDialog;
    private SmartRefreshLayout swipeRefresh;
    private PhotoImageAdapter photoImageAdapter;
    private int themeId;
    private RecyclerView recyclerView;
    /**
     * Images shown in the grid and sent on publish; each gallery or preview result replaces this
     * list wholesale.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Image count as last seen by the grid callbacks; the text watcher reads it so that clearing
     * the text keeps publishing enabled while images remain.
     */
    private int listSize = 0;
    private ImageView releaseFragmentCloseIv;
    private Button releaseFragmentReleaseTv;
    /**
     * Topics currently handed to the label adapter; rebuilt from recommendTopicList whenever
     * topics load or a topic is chosen.
     */
    List<HotTopic> list = new ArrayList<>();
    List<HotTopic> topicList = new ArrayList<>();
    List<HotTopic> recommendTopicList = new ArrayList<>();
    /**
     * Index of the punch-card image inside selectList, passed to publishDynamic; it stays 0 for an
     * image seeded from url.
     */
    private int size;
    /**
     * The punch-card image (or the url seed); while non-null, one gallery slot is reserved for it
     * and a new punch-card request is refused.
     */
    private LocalMedia media;
    /**
     * Local (non-http) images handed to the gallery as its pre-selection.
     */
    private List<LocalMedia> imgList = new ArrayList<>();
    private LottieAnimationView loadingView;
    /**
     * When 1, leaving sets result code 1 on back and result code 0 after a successful publish, so
     * the caller can tell them apart.
     */
    @Autowired
    int shareSource;
    /**
     * Last http image path seen; emptied at the start of each preview-delete result.
     */
    private String path;
    @Autowired
    String defaultSelectTopicId;
    @Autowired
    String defaultSelectTopicName;
    @Autowired
    String url;
    @Autowired
    boolean isPuPunchCard;
    /**
     * 选择话题二级页面
     */
    public static final int CHOOSE_TOPIC_CODE = 1;
    private NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are filled before any of the setup below reads url, isPuPunchCard and
        // defaultSelectTopicId.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // Clears any topic left from an earlier visit, so the CHOOSE_TOPIC_CODE result only
        // applies a topic picked from this screen.
        CommunitySp.setTopicId("");
        CommunitySp.setTopicName("");
        SoftKeyboard.assistActivity(this);
        getToolbar().setVisibility(View.GONE);
        findViewById();
        initData();
        setListener();
        // Runs last, after the views it uses have been bound.
        scrollToShowSubmitBtn(scrollView);
    }

    @Override
    protected void initStatusBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
    }

    private void findViewById() {
        releaseFragmentCloseIv = (ImageView) findViewById(R.id.release_fragment_close_iv);
        releaseFragmentReleaseTv = (Button) findViewById(R.id.release_fragment_release_tv);
        releaseFragmentEt = (EditText) findViewById(R.id.release_fragment_et);
        releaseFragmentMoreTopic = (TextView) findViewById(R.id.release_fragment_more_topic);
        releaseFragmentTopicLabelRecycler = (RecyclerView) findViewById(R.id.release_fragment_topic_label_recycler);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        scrollView = findViewById(R.id.release_scroll_view);
    }

    private void initData() {
        //图片选择器样式
        themeId = R.style.picture_style;
        swipeRefresh.setRefreshHeader(new DaRefreshHeader(this));
        swipeRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh only reloads topics; there is no paging of topics.
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        releaseFragmentTopicLabelRecycler.setLayoutManager(linearLayoutManager);
        // The image grid has three columns, so nine images fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoImageAdapter = new PhotoImageAdapter(this, onAddPicClickListener);
        // A url extra seeds the grid with one image and enables publishing right away. Either way
        // it is tracked as media so it keeps its slot in the grid.
        if (ObjectUtils.isNotEmpty(url)) {
            if (isPuPunchCard) {
                media = new LocalMedia();
                media.setPath(url);
                selectList.add(media);
            } else {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                selectList.add(localMedia);
                media = localMedia;
            }
            // With url set, listSize starts at 1, so emptying the text leaves the button enabled.
            listSize = selectList.size();

            releaseFragmentReleaseTv.setEnabled(true);
            releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        } else {
            releaseFragmentReleaseTv.setEnabled(false);
            releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(this, R.color.text_light));
        }
        photoImageAdapter.setList(selectList);
        //设置上传图片最多选择张数
        photoImageAdapter.setSelectMax(9);
        recyclerView.setAdapter(photoImageAdapter);
        photoImageAdapter.setOnItemClickListener(new PhotoImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens the preview with a delete-capable style; deletions made there come back as
                // request code 199.
                if (selectList.size() > 0) {
                    PictureSelector.create(ReleaseActivity.this)
                            .themeStyle(R.style.picture_preview_delete_style)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .obtainSelector()
                            .externalPicturePreview(position, selectList);
                }
            }

            @Override
            public void onItemDeleteClick(String path) {
                // Deleting the punch-card image from the grid drops media, which frees the ninth
                // gallery slot and lets the punch-card label fetch a new image.
                if (ObjectUtils.isNotEmpty(media)) {
                    String path1 = media.getPath();
                    if (path1.equals(path)) {
                        media = null;
                    }
                }
            }
        });
        adapter = new ReleaseAdapter(this);
        //important! setting OnTouchListener
        releaseFragmentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving, the parent is asked not to intercept, so drags
                // scroll the text box instead of the outer scroll view; the request is released on
                // ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves normal EditText touch handling (cursor, selection) in
                // place.
                return false;
            }
        });
    }

    private void setListener() {
        releaseFragmentCloseIv.setOnClickListener(v -> onBackPressed());
        releaseFragmentReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = releaseFragmentEt.getText().toString();
                // Input over 1000 characters is blocked with a toast giving the excess, e.g. 1012
                // characters shows "超出12个字".
                if (content.length() > 1000) {
                    showToast("超出" + (content.length() - 1000) + "个字");
                } else if (NetworkUtils.isConnected()) {
                    // Sends the text, the images, the chosen topic id and type, and the punch-card
                    // index; topicId or typeConstant may be null if no label was chosen.
                    getPresenter().publishDynamic(content, CommunityUtils.PUBLISH_PHOTO, selectList, topicId, typeConstant, size);
                    AnalyticsManager.getInstance().communityCreate(CommunicationSp.getExamId() + "", 1);
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });
        //启动更多话题页面
        releaseFragmentMoreTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReleaseActivity.this.startActivityForResult(new Intent(ReleaseActivity.this, ChooseTopicActivity.class), CHOOSE_TOPIC_CODE);
            }
        });
        //文字输入监控
        releaseFragmentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The button is disabled only when the text is empty and listSize is 0 or less, so
            // either text or an image is enough to publish.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //内容发生改变时触发
                if (TextUtils.isEmpty(s) && listSize <= 0) {
                    releaseFragmentReleaseTv.setEnabled(false);
                    releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(ReleaseActivity.this, R.color.text_light));
                } else {
                    releaseFragmentReleaseTv.setEnabled(true);
                    releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(ReleaseActivity.this, R.color.color_primary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    protected ReleasePresenter createPresenter() {
        return new ReleasePresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.release_activity;
    }

    @Override
    public void topicLabel(TopicListBean topicListBean) {

        // Stops the pull-to-refresh spinner if this load came from onRefresh.
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        list.clear();
        recommendTopicList.clear();
        // These two fixed labels carry only a name and a type constant, and no topic id.
        HotTopic param = new HotTopic();
        param.setTopicName("学习打卡");
        param.setTypeConstant("4");
        HotTopic param2 = new HotTopic();
        param2.setTopicName("问题求助");
        param2.setTypeConstant("5");
        if (topicListBean != null) {
            List<HotTopic> topicList = topicListBean.getHotTopicList();
            // At most the first seven hot topics are taken, and the one matching
            // defaultSelectTopicId is skipped so it appears only once, at the front.
            for (int i = 0; i < topicList.size(); i++) {
                if (i < 7) {
                    if (!TextUtils.isEmpty(defaultSelectTopicId)) {
                        if (!topicList.get(i).getTopicId().equals(defaultSelectTopicId)) {
                            recommendTopicList.add(topicList.get(i));
                        }
                    } else {
                        recommendTopicList.add(topicList.get(i));
                    }
                }
            }
        }
        // Order after this and insertDefaultTopic: default topic (if any), the two fixed labels,
        // then hot topics. For example, with 10 hot topics and a default id equal to the third,
        // the list holds 1 + 2 + 6 = 9 entries.
        recommendTopicList.add(0, param);
        recommendTopicList.add(1, param2);
        insertDefaultTopic();
        if (recommendTopicList.size() > 0) {
            list.addAll(recommendTopicList);
        }
        adapter.setNewData(list);
        // The adapter's selection key is the topic name followed by "0"; with no default topic
        // this marks "学习打卡" as the first entry.
        if (ObjectUtils.isNotEmpty(url)) {
            adapter.setSelectedId(list.get(0).getTopicName() + "0");
        }
        releaseFragmentTopicLabelRecycler.setAdapter(adapter);
        // The listener is set again on every topic reload.
        adapter.setOnItemClickListener(new ReleaseAdapter.OnItemClickListener() {
            @Override
            public void onPunchCardClick() {
                if (NetworkUtils.isConnected()) {
                    // media is set to a placeholder at once, so repeated taps while the request
                    // runs are ignored.
                    if (ObjectUtils.isEmpty(media)) {
                        media = new LocalMedia();
                        View view = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.release_activity_study_dialog, null);
                        loadingView = view.findViewById(R.id.loading);
                        tDialog = new Dialog.Builder(getSupportFragmentManager())
                                .setDimAmount(0.6f)
                                .setDialogView(view)
                                .setCancelableOutside(true)
                                .create();
                        tDialog.show();
                        loadingView.playAnimation();
                        // The response is read as JSON; only its "url" field is used.
                        getPresenter().studyPunchCard(CommunicationSp.getExamId()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                JSONObject jsonObject = new JSONObject(s);
                                String url = jsonObject.optString("url", "");
                                // With no url, media is reset so the label can be tapped again;
                                // the same happens in the error handler below.
                                if (ObjectUtils.isEmpty(url)) {
                                    media = null;
                                    hideLoading();
                                    showError("");
                                } else {
                                    punchCard(url);
                                }
                            }
                        }, new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable t) throws Exception {
                                media = null;
                                hideLoading();
                                showToast(t.getMessage());
                            }
                        });
                    }
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }

            @Override
            public void onItemClick(String id, String typeConstant) {
                // The chosen label's id and type are kept for publishDynamic.
                topicId = id;
                ReleaseActivity.this.typeConstant = typeConstant;
            }
        });
    }

    private void insertDefaultTopic() {
        // Puts the routed default topic at index 0 and selects it; this runs after the fixed
        // labels are placed, so it pushes them to indexes 1 and 2.
        if (!TextUtils.isEmpty(defaultSelectTopicId)) {
            HotTopic param = new HotTopic();
            param.setTopicName(defaultSelectTopicName);
            param.setTopicId(defaultSelectTopicId);
            recommendTopicList.add(0, param);
            adapter.setSelectedId(defaultSelectTopicName + "0");
            topicId = defaultSelectTopicId;
            // The default topic has no type constant, so any type from an earlier label choice is
            // cleared.
            typeConstant = null;
        }
    }

    @Override
    public void publishDynamicSuccess() {
        showToast("发布成功");
        CommunitySp.setIsFirstStart(true);
        CommunitySp.setIsRelease(true);
        // Result code 0 tells a caller with shareSource 1 that the post was published;
        // onBackPressed uses 1.
        if (shareSource == 1) {
            setResult(0);
        }
        Router.goToHomeCommunicationActivity();
        // Both events select tab 0 in the community screen that the router just opened.
        RxBus.getDefault().post(new CommunityTabSelectEvent(0));
        RxBus.getDefault().post(new CommunityTypeTabEvent(0));
        finish();
    }

    @Override
    public void punchCard(String url) {
        imgList.clear();
        hideLoading();
        path = url;
        media.setPath(url);
        // Index taken before appending, so it points at the new item; e.g. with two images the
        // punch card lands at index 2 and size becomes 2.
        size = selectList.size();
        selectList.add(selectList.size(), media);
        photoImageAdapter.setList(selectList);
        photoImageAdapter.notifyDataSetChanged();
        listSize = selectList.size();
        // The list now holds at least the punch-card image, so this check enables the button.
        if (selectList.size() > 0 || releaseFragmentEt.getText().length() > 0) {
            releaseFragmentReleaseTv.setEnabled(true);
            releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        } else {
            releaseFragmentReleaseTv.setEnabled(false);
            releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(this, R.color.text_light));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, including the topic choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The gallery result holds only the picks made there, so the punch-card image
                    // is put back at its recorded index.
                    if (ObjectUtils.isNotEmpty(media)) {
                        // 打卡图片原位置超出新列表时放到末尾
                        if (size > selectList.size()) {
                            // If the index is past the end of the new list, it is clamped so the
                            // image is appended; e.g. size 3 with two new picks becomes 2.
                            size = selectList.size();
                        }
                        // Inserts unless the item already at that index has the same path, so the
                        // image is never added twice.
                        if (size == selectList.size() || !selectList.get(size).getPath().equals(media.getPath())) {
                            selectList.add(size, media);
                        }
                    }
                    photoImageAdapter.setList(selectList);
                    photoImageAdapter.notifyDataSetChanged();
                    listSize = selectList.size();
                    if (selectList.size() > 0 || releaseFragmentEt.getText().length() > 0) {
                        releaseFragmentReleaseTv.setEnabled(true);
                        releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(ReleaseActivity.this, R.color.color_primary));
                    } else {
                        releaseFragmentReleaseTv.setEnabled(false);
                        releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(ReleaseActivity.this, R.color.text_light));
                    }
                    break;
                case 199:
                    // 图片删除回调
                    path = "";
                    // The preview returns the remaining list; the code treats any path containing
                    // "http" as the punch-card image and records the last such index in size.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            String path1 = selectList.get(i).getPath();
                            if (path1.contains("http")) {
                                path = path1;
                                size = i;
                            }
                        }
                    } else {
                        media = null;
                    }
                    // No http path left means the punch-card image was deleted, so media is
                    // dropped and a new one can be fetched.
                    if (ObjectUtils.isEmpty(path)) {
                        media = null;
                    }
                    photoImageAdapter.setList(selectList);
                    photoImageAdapter.notifyDataSetChanged();
                    listSize = selectList.size();
                    if (selectList.size() > 0 || releaseFragmentEt.getText().length() > 0) {
                        releaseFragmentReleaseTv.setEnabled(true);
                        releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(ReleaseActivity.this, R.color.color_primary));
                    } else {
                        releaseFragmentReleaseTv.setEnabled(false);
                        releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(ReleaseActivity.this, R.color.text_light));
                    }
                    break;
                case CHOOSE_TOPIC_CODE:
                    // The chosen topic arrives through CommunitySp rather than the Intent, and is
                    // applied only when both its name and id are set.
                    if (!TextUtils.isEmpty(CommunitySp.getTopicName()) && !TextUtils.isEmpty(CommunitySp.getTopicId())) {
                        list.clear();
                        HotTopic hotTopic = new HotTopic();
                        if (recommendTopicList.size() > 0) {
                            // Any existing copy of the chosen topic is removed, so it appears once
                            // at the front; e.g. [A, B, C] with B chosen becomes [B, A, C].
                            // hotTopic always ends with the chosen id.
                            Iterator<HotTopic> it = recommendTopicList.iterator();
                            while (it.hasNext()) {
                                HotTopic param = it.next();
                                if (ObjectUtils.isNotEmpty(param.getTopicId()) && param.getTopicId().equals(CommunitySp.getTopicId())) {
                                    hotTopic.setTopicName(param.getTopicName());
                                    hotTopic.setTopicId(param.getTopicId());
                                    it.remove();
                                } else {
                                    hotTopic.setTopicName(CommunitySp.getTopicName());
                                    hotTopic.setTopicId(CommunitySp.getTopicId());
                                }
                            }

                        } else {
                            hotTopic.setTopicName(CommunitySp.getTopicName());
                            hotTopic.setTopicId(CommunitySp.getTopicId());
                        }
                        recommendTopicList.add(0, hotTopic);
                        list.addAll(recommendTopicList);
                        adapter.setNewData(list);
                        // Same name-plus-"0" selection key as in topicLabel, pointing at the entry
                        // just placed at index 0.
                        adapter.setSelectedId(list.get(0).getTopicName() + "0");
                        topicId = hotTopic.getTopicId();
                        // A topic from the chooser carries no type constant, so any earlier one is
                        // cleared.
                        typeConstant = null;
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 打开相册选择图片，maxSelectNum 为最多可选张数
     */
    public void choosePhone(int maxSelectNum) {

        // Only local images are passed back as pre-selected; the http punch-card image is kept out
        // of the gallery and re-inserted from media when the result returns.
        imgList.clear();
        if (selectList.size() > 0) {
            for (LocalMedia media : selectList) {
                String path2 = media.getPath();
                if (!path2.contains("http")) {
                    imgList.add(media);
                }
            }
        }
        // Picks images only, at least one, with compression; the result arrives in
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(ReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .openClickSound(false)
                .selectionMedia(imgList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The selection is cleared before reloading; topicLabel then restores defaultSelectTopicId
        // if one was routed.
        topicId = null;
        typeConstant = null;
        getPresenter().getData();
    }

    /**
     * scrollVertical
     *
     * @param scrollView
     * @param height
     */
    protected void scrollVertical(NestedScrollView scrollView, int height) {
        // The 100 ms delay lets layout finish first, so the target height is reached after the
        // views are measured.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, height);
            }
        }, 100);
    }

    /**
     * scrollSubmitBtn
     *
     * @param scrollView
     */
    protected void scrollToShowSubmitBtn(NestedScrollView scrollView) {
        // Focusing the text box brings up the keyboard, and adjust-resize shrinks the window to
        // make room for it.
        releaseFragmentEt.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The first delay lets the scroll view get its size after the resize; the second pass then
        // scrolls down by that height, toward the bottom of the content.
        scrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollVertical(scrollView, scrollView.getHeight());
            }
        }, 100);
    }

    private void hideLoading() {
        // tDialog and loadingView are created together on the first punch-card tap, so a non-null
        // dialog means the animation view exists too.
        if (tDialog != null) {
            loadingView.pauseAnimation();
            tDialog.dismiss();
        }
    }

    @Override
    public void showDialogLoading() {
        super.showDialogLoading();
    }

    private PhotoImageAdapter.onAddPicClickListener onAddPicClickListener = new PhotoImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Without storage permission, a request is made with code 1;
            // onRequestPermissionsResult then opens the gallery.
            if (PermissionChecker.checkSelfPermission(ReleaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PictureFileUtils.deleteAllCacheDirFile(ReleaseActivity.this);
                // One slot is kept for the punch-card image, so local picks are capped at 8 while
                // it is present.
                if (ObjectUtils.isNotEmpty(media)) {
                    choosePhone(8);
                } else {
                    choosePhone(9);
                }
            } else {
                PermissionChecker.requestPermissions(ReleaseActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        //根据图片删除后的size来改变发布按钮的状态
        @Override
        public void onItemDeleteClick(int size1) {
            // size1 is the image count after the deletion, reported by the adapter.
            if (size1 > 0 || releaseFragmentEt.getText().length() > 0) {
                releaseFragmentReleaseTv.setEnabled(true);
                releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(ReleaseActivity.this, R.color.color_primary));
            } else {
                releaseFragmentReleaseTv.setEnabled(false);
                releaseFragmentReleaseTv.setTextColor(ContextCompat.getColor(ReleaseActivity.this, R.color.text_light));
            }
            listSize = size1;
            if (selectList.size() > 0) {
                // The punch-card index is recomputed as the last http path, since deleting an
                // earlier image shifts it down.
                for (int i = 0; i < selectList.size(); i++) {
                    String path1 = selectList.get(i).getPath();
                    if (path1.contains("http")) {
                        size = i;
                    }
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request made in onAddPicClick.
        switch (requestCode) {
            case 1:
                // 存储权限
                for (int i = 0; i < grantResults.length; i++) {
                    // Only one permission is requested, so normally there is a single result; a
                    // grant opens the gallery with the same 8-or-9 limit.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        PictureFileUtils.deleteCacheDirFile(ReleaseActivity.this, PictureMimeType.ofImage());
                        if (ObjectUtils.isNotEmpty(media)) {
                            choosePhone(8);
                        } else {
                            choosePhone(9);
                        }
                    } else {
                        // Permission Denied
                        ToastUtils.showShort(getString(R.string.picture_jurisdiction));
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 1 marks a plain exit to a caller with shareSource 1, as opposed to 0 after
        // publishing.
        if (shareSource == 1) {
            setResult(1);
        }
        super.onBackPressed();
    }
}
