/*
 * Lets the user enter an admission number, attach one jpg, jpeg or png image from the camera or
 * gallery, and upload it. Picking starts in verifyStoragePermissions, which asks for storage
 * access if needed before showing a bottom dialog. The picker result arrives in onActivityResult
 * under request code 188, where the image is checked, shown as a downsampled preview and kept in
 * mImageUrl. The upload button is enabled only while both a number and an image are present. After
 * ReStudyPresenter uploads, uploadSuccess hands the url and number back to the caller and
 * finishes.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.widget.MineTextWatch;
import com.allenex.lib.base.constants.PermissionConstants;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

public class ReStudyActivity extends BaseMvpActivity<ReStudyPresenter> implements View.OnClickListener, ReStudyView {

    private EditText editAdmissionNumber;
    private ImageView imgClear;
    private LinearLayout llResetAdmissionContent;
    private ImageView imgAdmissionPhoto;
    private TextView tvUploadAdmission;
    private TextView tvResetAdmission;
    private CommonButton btUpload;
    /**
     * Local path of the accepted image. It is empty until onActivityResult accepts an image, and
     * both the enable rule and the upload click require it.
     */
    private String mImageUrl;
    /**
     * Request code for the storage permission group asked for in verifyStoragePermissions; code 1
     * is used separately for the gallery's own write-permission request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 0x42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("重修申请");
        initView();
    }

    @Override
    protected ReStudyPresenter createPresenter() {
        return new ReStudyPresenter();
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_restudy_activity;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.img_clear) {
            editAdmissionNumber.setText("");

        } else if (id == R.id.tv_reset_admission || id == R.id.tv_upload_admission) {
            // Choosing an image and replacing it share one path, so a new pick overwrites
            // mImageUrl.
            verifyStoragePermissions(this);

        } else if (id == R.id.bt_upload) {
            if (NetworkUtils.isConnected()) {
                // Without an image nothing is sent, even when online; the button is normally
                // disabled in that case anyway.
                if (!TextUtils.isEmpty(mImageUrl)) {
                    getPresenter().uploadEvidence(mImageUrl);
                }
            } else {
                showToast(getResources().getString(R.string.no_network_view_hint));
            }

        }
    }

    @Override
    public void uploadSuccess(String url) {
        // Reuses the launching intent and adds the uploaded url and the trimmed admission number
        // as extras for the caller.
        Intent intent = getIntent();
        intent.putExtra("url", url);
        intent.putExtra("number", getAdmissionNumber());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initView() {
        editAdmissionNumber = (EditText) findViewById(R.id.edit_admission_number);
        imgClear = (ImageView) findViewById(R.id.img_clear);
        imgAdmissionPhoto = (ImageView) findViewById(R.id.img_admission_photo);
        tvUploadAdmission = (TextView) findViewById(R.id.tv_upload_admission);
        llResetAdmissionContent = (LinearLayout) findViewById(R.id.ll_reset_admission_content);
        tvResetAdmission = (TextView) findViewById(R.id.tv_reset_admission);
        btUpload = (CommonButton) findViewById(R.id.bt_upload);
        imgClear.setOnClickListener(this);
        btUpload.setOnClickListener(this);
        tvUploadAdmission.setOnClickListener(this);
        tvResetAdmission.setOnClickListener(this);
        editAdmissionNumber.addTextChangedListener(new MineTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, matching the trim in getAdmissionNumber;
                // the button is enabled only if an image has also been chosen.
                if (s.toString().trim().length() > 0) {
                    if (!TextUtils.isEmpty(mImageUrl)) {
                        btUpload.setEnabled(true);
                    } else {
                        btUpload.setEnabled(false);
                    }
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                    btUpload.setEnabled(false);
                }
            }
        });

    }

    /**
     * Gallery picker for one image. The camera uses the same request code, 188, so
     * onActivityResult handles both results the same way.
     */
    private void choosePhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .compress(false)//是否返回图片压缩路径
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * Camera capture with the same options and request code as choosePhoto.
     */
    private void openCarema() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .compress(false)//是否返回图片压缩路径
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * Bottom sheet offering camera, gallery or cancel; every branch dismisses it.
     */
    private void showDialogSelected() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.mine_restudy_dialog)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_open_camera, R.id.tv_open_photo, R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog tDialog) {
                        int id = v.getId();
                        if (id == R.id.tv_open_camera) {
                            openCarema();
                            tDialog.dismiss();
                        } else if (id == R.id.tv_open_photo) {
                            // The gallery needs write access. If it is granted, cached picture
                            // files are cleared before opening; otherwise request code 1 is sent
                            // and onRequestPermissionsResult opens the gallery after a grant.
                            if (PermissionChecker.checkSelfPermission(ReStudyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // 已授权

                                PictureFileUtils.deleteAllCacheDirFile(ReStudyActivity.this);
                                choosePhoto();

                            } else {
                                PermissionChecker.requestPermissions(ReStudyActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1); // 去申请权限
                            }
                            tDialog.dismiss();
                        } else if (id == R.id.tv_cancel) {
                            tDialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks with data under code 188 are handled; a cancelled pick leaves the
        // previous image in place.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 188) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (ObjectUtils.isNotEmpty(localMedias)) {
                    String imagePath;
                    // Prefers the Android Q path when the picker supplies one, otherwise the plain
                    // path.
                    if (ObjectUtils.isNotEmpty(localMedias.get(0).getAndroidQToPath())) {
                        imagePath = localMedias.get(0).getAndroidQToPath();
                    } else {
                        imagePath = localMedias.get(0).getPath();
                    }
                    // Takes the text after the last dot, e.g. "/dcim/IMG_01.JPG" gives "JPG",
                    // which passes the case-insensitive check. A path with no dot yields the whole
                    // path, so it fails the check.
                    String suffix = imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length());
                    if (!suffix.equalsIgnoreCase("jpg") && !suffix.equalsIgnoreCase("jpeg") && !suffix.equalsIgnoreCase("png")) { //仅支持jpg、jpeg、png格式
                        // A rejected file only shows a toast and leaves mImageUrl and the preview
                        // unchanged.
                        showToast("仅支持png, jpg, jpeg格式的图片");
                    } else {
                        mImageUrl = imagePath;
                        tvUploadAdmission.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvUploadAdmission, View.GONE);
                        llResetAdmissionContent.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llResetAdmissionContent, View.VISIBLE);
                        // The first decode only reads the dimensions into opts, and the second
                        // decode uses them to downsample to the preview's size.
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, opts);
                        opts.inJustDecodeBounds = false;
                        // Uses the image view's current size, so the view must already be laid
                        // out; with a width or height of 0, the loop keeps halving until both
                        // dimensions reach 0.
                        opts.inSampleSize = calculateInSampleSize(opts, imgAdmissionPhoto.getWidth(), imgAdmissionPhoto.getHeight());

                        Bitmap bm = BitmapFactory.decodeFile(imagePath, opts);
                        imgAdmissionPhoto.setImageBitmap(bm);
                        // The number may have been typed before the image was chosen, so the
                        // enable rule is checked again here.
                        btUpload.setEnabled(!TextUtils.isEmpty(getAdmissionNumber()));
                    }
                }
            }
        }
    }

    public String getAdmissionNumber() {
        return editAdmissionNumber.getText().toString().trim();
    }

    /**
     * Doubles the sample size until the halved image fits both limits, which always gives a power
     * of two. For 4000x3000 into 500x400 the steps are 2000x1500 (2), 1000x750 (4) and 500x375
     * (8). The loop then stops because 500 is not greater than 500 and 375 fits, so the result is
     * 8.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (height > reqHeight || width > reqWidth) {
            height = height >> 1;
            width = width >> 1;
            inSampleSize = inSampleSize << 1;
        }
        return inSampleSize;
    }

    /**
     * When write access is missing, requests the storage permission group under
     * REQUEST_EXTERNAL_STORAGE; otherwise shows the picker dialog directly. After a grant,
     * onRequestPermissionsResult shows the dialog.
     */
    public boolean verifyStoragePermissions(Activity activity) {
        try { //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {// 没有写的权限，去申请存储权限
                ActivityCompat.requestPermissions(activity, PermissionConstants.getPermissions("android.permission-group.STORAGE"), REQUEST_EXTERNAL_STORAGE);
            } else {
                showDialogSelected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // 0 equals PackageManager.PERMISSION_GRANTED. Only the first result is checked, and a
            // denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == 0) { //同意了存储权限
                showDialogSelected();
            }
            return;
        } else if (requestCode == 1) {
            // Request 1 asks for a single permission, so there is normally one result. A grant
            // clears cached images and opens the gallery; a denial shows a toast.
            for (int i = 0; i < grantResults.length; i++) {//判断是否有不允许的权限
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
                    choosePhoto();
                } else {
                    ToastUtils.showShort(getString(R.string.picture_jurisdiction));
                }
            }
        }
        // Reached only for codes other than REQUEST_EXTERNAL_STORAGE, which returns early.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
