/*
 * Screen where the user sets an avatar and nickname. The presenter answers through view callbacks.
 * getHeadImgAndNickName shows the original or random avatar plus a suggested name.
 * judgeAvatarOrNickName records a review status and locks the matching control. getRandomNickName
 * swaps in a new name. On submit, a freshly picked cropped image is uploaded first (postImage,
 * then postHeadImg, then updateAvatarAndNickname); otherwise the update is sent directly.
 * updateSuccess caches the image and name in CommunicationSp and opens
 * CompleteUserInfoMoreActivity. The submit button is re-evaluated after each text change and each
 * server fill, and it is enabled when both the nickname text and userInfoImg are non-empty.
 */
package com.allenex.kaoqian.module.user.usercomplete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.usercomplete.bean.CompleteUserInfoBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.PhotoPathBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.view.common.CommonButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善头像及昵称
 */
public class CompleteUserInfoActivity extends BaseMvpActivity<CompleteUserInfoPresenter> implements CompleteUserInfoView {

    private ImageView back;
    private RelativeLayout completeUserInfoHeadRl;
    private ImageView completeUserInfoHeadIv;
    private Button completeUserInfoHeadBtn;
    private EditText completeUserInfoEt;
    private CommonButton completeUserInfoBtn;
    /**
     * Holds the picture chosen in the gallery; when it is non-empty, submit uploads its crop path
     * instead of sending the update directly.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ImageView completeUserInfoHeadCameraIv;
    private ImageView completeUserInfoRandom;
    /**
     * Last nickname supplied by the server, either initial or random; when the edit text still
     * equals it, the nickname is sent as unchanged.
     */
    private String nickName;
    private int themeId;
    /**
     * Middle-size URL of the avatar currently applied; comparing it with originalMiddleAvatar
     * decides whether the original avatar URLs are sent.
     */
    private String userInfoImg;
    private String originalMiddleAvatar;
    private String originalBigAvatar;
    private String originalSmallAvatar;
    private int randomAvatarId;
    /**
     * Last review status from judgeAvatarOrNickName; 10401 blocks picking a photo and 10407 blocks
     * random names. Avatar and nickname results share this one field, so whichever arrived last
     * wins.
     */
    private int code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonToolbar toolbar = getToolbar();
        toolbar.setVisibility(View.GONE);
        // Reports the visibility change to the GrowingIO agent, matching the setVisibility call
        // above.
        VdsAgent.onSetViewVisibility(toolbar, View.GONE);

        // Views must be bound before initData and setListener touch them.
        findViewById();
        initData();
        setListener();

    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
    }

    private void findViewById() {

        back = (ImageView) findViewById(R.id.back);
        completeUserInfoHeadRl = (RelativeLayout) findViewById(R.id.complete_user_info_head_rl);

        completeUserInfoHeadIv = findViewById(R.id.complete_user_info_head_iv);
        completeUserInfoHeadBtn = (Button) findViewById(R.id.complete_user_info_head_btn);
        completeUserInfoHeadCameraIv = findViewById(R.id.complete_user_info_head_camera_iv);
        completeUserInfoEt = (EditText) findViewById(R.id.complete_user_info_et);
        completeUserInfoRandom = findViewById(R.id.complete_user_info_random);
        completeUserInfoBtn = (CommonButton) findViewById(R.id.complete_user_info_btn);
    }

    private void initData() {
        // Theme passed to the gallery picker in selectPhoto.
        themeId = R.style.picture_style;
        completeUserInfoEt.requestFocus();
        // Resizes the window for the keyboard instead of panning it, since the nickname field
        // takes focus on open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        completeUserInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable rule as the server callbacks: a non-empty name and a known avatar
                // URL.
                if (!TextUtils.isEmpty(s) && ObjectUtils.isNotEmpty(userInfoImg)) {
                    completeUserInfoBtn.setEnabled(true);
                } else {
                    completeUserInfoBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Drops the whole insertion and shows a toast when the resulting nickname would exceed 10
        // chars. For example, pasting 3 chars into an 8-char nickname gives 11, so it is rejected.
        // Returning null keeps the input unchanged.
        InputFilter[] filters = {(source, start, end, dest, dstart, dend) -> {

            if (dest.length() - (dend - dstart) + (end - start) > 10) {
                showToast("设置10个字以内的个性昵称");
                return "";
            }
            return null;
        }};
        // setFilters replaces any filters set earlier on the field, including one declared in the
        // layout.
        completeUserInfoEt.setFilters(filters);

        completeUserInfoHeadCameraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // While the avatar is under review, the picker is not opened.
                if (code == 10401) {
                    showToast("头像正在审核，请稍后操作");
                } else {
                    selectPhoto();
                }

            }
        });

        completeUserInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A picked image is uploaded first; postHeadImg then sends the update with the
                // uploaded URLs.
                if (selectList.size() > 0) {
                    String path = selectList.get(0).getCutPath();
                    getPresenter().postImage(path);

                } else {
                    //判断昵称是否被用户更换了
                    if (completeUserInfoEt.getText().toString().equals(nickName)) {
                        // 判断是否是原始头像
                        if (userInfoImg.equals(originalMiddleAvatar)) {
                            // An unchanged name sends an empty new name with flag 0. The trailing
                            // URLs with 1 submit the original avatar, while the next branch sends
                            // blanks with 0 and relies on randomAvatarId.
                            getPresenter().updateAvatarAndNickname(nickName, "", 0, randomAvatarId, originalBigAvatar, originalMiddleAvatar, originalSmallAvatar, 1);
                        } else {
                            getPresenter().updateAvatarAndNickname(nickName, "", 0, randomAvatarId, "", "", "", 0);
                        }
                    } else {
                        if (userInfoImg.equals(originalMiddleAvatar)) {
                            // The name differs from nickName here, so the typed text is sent with
                            // flag 1.
                            getPresenter().updateAvatarAndNickname(nickName, completeUserInfoEt.getText().toString(), 1, randomAvatarId, originalBigAvatar, originalMiddleAvatar, originalSmallAvatar, 1);

                        } else {
                            getPresenter().updateAvatarAndNickname(nickName, completeUserInfoEt.getText().toString(), 1, randomAvatarId, "", "", "", 0);
                        }
                    }
                }

            }
        });

        completeUserInfoRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                InputMethodManager m = (InputMethodManager) CompleteUserInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard with HIDE_NOT_ALWAYS before a new name is requested.
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                if (code == 10407) {
                    showToast("昵称正在审核，请稍后操作");
                } else {
                    // The reply arrives through getRandomNickName, which overwrites both the field
                    // and nickName.
                    getPresenter().getRandomNickName();
                }

            }
        });


    }

    /**
     * 选择头像图片
     */
    private void selectPhoto() {

        // Opens a one-image gallery with a square crop and compression. The result returns to
        // onActivityResult under CHOOSE_REQUEST, and passing selectList pre-marks the current
        // pick.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(themeId)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }

    @Override
    protected CompleteUserInfoPresenter createPresenter() {
        return new CompleteUserInfoPresenter(ServiceGenerator.createService(CompleteUserInfoService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.complete_user_info_activity;
    }

    @Override
    public void getHeadImgAndNickName(CompleteUserInfoBean infoBean, boolean isGetted) {
        // Transparent placeholders keep the view blank while loading or on failure, instead of
        // showing a stock image.
        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadingResId = android.R.color.transparent;
        options.loadErrorResId = android.R.color.transparent;

        // 存在原始头像时显示原始头像，否则显示随机头像
        if (ObjectUtils.isNotEmpty(infoBean.getOriginalMiddleAvatar())) {

            originalMiddleAvatar = infoBean.getOriginalMiddleAvatar();
            originalBigAvatar = infoBean.getOriginalBigAvatar();
            originalSmallAvatar = infoBean.getOriginalSmallAvatar();

            userInfoImg = originalMiddleAvatar;
            ILFactory.getLoader().loadCircle(completeUserInfoHeadIv, infoBean.getOriginalMiddleAvatar(), options);
            completeUserInfoBtn.setEnabled(true);

        } else if (ObjectUtils.isNotEmpty(infoBean.getRandomMiddleAvatar())) {  //显示随机头像

            userInfoImg = infoBean.getRandomMiddleAvatar();
            completeUserInfoBtn.setEnabled(true);

            ILFactory.getLoader().loadCircle(completeUserInfoHeadIv, infoBean.getRandomMiddleAvatar(), options);

        }
        // The suggested name becomes the baseline for the changed-or-not test in submit and
        // postHeadImg.
        nickName = infoBean.getRandomNickname();
        randomAvatarId = infoBean.getRandomAvatarId();
        completeUserInfoEt.setText(infoBean.getRandomNickname());
        // Puts the cursor after the inserted name.
        completeUserInfoEt.setSelection(infoBean.getRandomNickname().length());

        // Final recheck after both image and name are set; for example, with no avatar URL
        // userInfoImg stays null and the button is disabled even with a name.
        if (ObjectUtils.isNotEmpty(completeUserInfoEt.getText()) && ObjectUtils.isNotEmpty(userInfoImg)) {
            completeUserInfoBtn.setEnabled(true);
        } else {
            completeUserInfoBtn.setEnabled(false);
        }
    }


    @Override
    public void getRandomNickName(String name) {
        // Replaces the baseline as well, so an untouched random name counts as unchanged on
        // submit.
        nickName = name;
        completeUserInfoEt.setText(name);
        completeUserInfoEt.setSelection(name.length());
        if (ObjectUtils.isNotEmpty(completeUserInfoEt.getText()) && ObjectUtils.isNotEmpty(userInfoImg)) {
            completeUserInfoBtn.setEnabled(true);
        } else {
            completeUserInfoBtn.setEnabled(false);
        }
    }

    @Override
    public void updateSuccess() {
        // The image cached here is the one set on the server path: original, random or uploaded.
        CommunicationSp.setUserInfoImg(userInfoImg);
        CommunicationSp.setUserInfoName(completeUserInfoEt.getText().toString());
        startActivity(new Intent(CompleteUserInfoActivity.this, CompleteUserInfoMoreActivity.class));
        // Finishing removes this screen, so back from the next screen does not return here.
        finish();
    }

    @Override
    public void postHeadImg(PhotoPathBean bean) {
        // Points userInfoImg at the uploaded image so updateSuccess caches it. The uploaded URLs
        // are always sent with flag 1, and the name rule matches the submit button.
        userInfoImg = bean.getAvatarMiddle();
        if (completeUserInfoEt.getText().toString().equals(nickName)) {
            getPresenter().updateAvatarAndNickname(nickName, "", 0, randomAvatarId, bean.getAvatarBig(), bean.getAvatarMiddle(), bean.getAvatarSmall(), 1);
        } else {
            getPresenter().updateAvatarAndNickname(nickName, completeUserInfoEt.getText().toString(), 1, randomAvatarId, bean.getAvatarBig(), bean.getAvatarMiddle(), bean.getAvatarSmall(), 1);
        }
    }


    @Override
    public void judgeAvatarOrNickName(int code, String from) {
        this.code = code;
        // Only "head" means the avatar status; any other value is handled as the nickname status.
        if (from.equals("head")) {
            if (code == 10401) {
                // Under review, the status button replaces the camera icon, so photo picking
                // cannot start.
                completeUserInfoHeadBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(completeUserInfoHeadBtn, View.VISIBLE);
                completeUserInfoHeadCameraIv.setVisibility(View.GONE);
            } else {
                completeUserInfoHeadBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(completeUserInfoHeadBtn, View.GONE);
                completeUserInfoHeadCameraIv.setVisibility(View.VISIBLE);
            }
        } else {
            if (code == 10407) {
                completeUserInfoRandom.setEnabled(false);
            } else {
                completeUserInfoRandom.setEnabled(true);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                ILoader.Options options = ILoader.Options.defaultOptions();
                options.loadingResId = android.R.color.transparent;
                options.loadErrorResId = android.R.color.transparent;
                if (ObjectUtils.isNotEmpty(selectList)) {
                    // Shows the cropped local file, the same path that submit uploads.
                    ILFactory.getLoader().loadCircle(completeUserInfoHeadIv, selectList.get(0).getCutPath(), options);
                }
            }
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // After a failure, the screen refetches both review statuses and the avatar and name data.
        getPresenter().judgeAllowedReplaceAvatar();
        getPresenter().judgeAllowedReplaceNickname();
        getPresenter().getImgUrl();
    }
}
