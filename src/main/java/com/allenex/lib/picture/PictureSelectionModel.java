package com.allenex.lib.picture;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选择配置: the chained settings of one {@link PictureSelector} request, handed on to the
 * library's own model. {@link #forResult(int)} starts the gallery or camera;
 * {@link #obtainSelector()} goes back to the selector for a preview.
 */
public final class PictureSelectionModel {

    private final PictureSelector selector;
    private final com.luck.picture.lib.PictureSelectionModel model;
    private ImageEngine imageEngine;
    private int overrideWidth;
    private int overrideHeight;

    PictureSelectionModel(PictureSelector selector, com.luck.picture.lib.PictureSelectionModel model) {
        this.selector = selector;
        this.model = model;
    }

    /** 图片加载引擎 (required by the library before it shows images). */
    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        model.imageEngine(engine);
        applyOverride();
        return this;
    }

    /** 主题样式 */
    public PictureSelectionModel theme(int themeStyleId) {
        model.theme(themeStyleId);
        return this;
    }

    /** 屏幕方向 (an ActivityInfo.SCREEN_ORIENTATION_* value) of the selector's screens. */
    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        model.setRequestedOrientation(requestedOrientation);
        return this;
    }

    /** 单选 (PictureConfig.SINGLE) or 多选 (PictureConfig.MULTIPLE) */
    public PictureSelectionModel selectionMode(int selectionMode) {
        model.selectionMode(selectionMode);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        model.maxSelectNum(maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        model.minSelectNum(minSelectNum);
        return this;
    }

    /** 每行显示个数 */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        model.imageSpanCount(imageSpanCount);
        return this;
    }

    /** 已选图片; null means none. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        model.selectionData(selectionMedia);
        return this;
    }

    /** 是否压缩 */
    public PictureSelectionModel compress(boolean isCompress) {
        model.isCompress(isCompress);
        return this;
    }

    /** 同步(true)或异步(false)压缩 */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        model.synOrAsy(synOrAsy);
        return this;
    }

    /** 小于该大小(KB)的图片不压缩 */
    public PictureSelectionModel minimumCompressSize(int size) {
        model.minimumCompressSize(size);
        return this;
    }

    /**
     * Glide 加载宽高 of the grid thumbnails; applies when the engine is a {@link GlideEngine}.
     */
    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        applyOverride();
        return this;
    }

    /** 是否开启点击声音 */
    public PictureSelectionModel openClickSound(boolean openClickSound) {
        model.isOpenClickSound(openClickSound);
        return this;
    }

    /** 是否可预览图片 */
    public PictureSelectionModel previewImage(boolean previewImage) {
        model.isPreviewImage(previewImage);
        return this;
    }

    /** 是否可预览视频 */
    public PictureSelectionModel previewVideo(boolean previewVideo) {
        model.isPreviewVideo(previewVideo);
        return this;
    }

    /** 是否显示拍照按钮 */
    public PictureSelectionModel isCamera(boolean isCamera) {
        model.isCamera(isCamera);
        return this;
    }

    /** 是否裁剪 */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        model.isEnableCrop(enableCrop);
        return this;
    }

    /** 预览图片时是否增强左右滑动图片体验 */
    public PictureSelectionModel previewEggs(boolean previewEggs) {
        model.isPreviewEggs(previewEggs);
        return this;
    }

    /** 裁剪比例, e.g. 1:1 */
    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        model.withAspectRatio(aspectRatioX, aspectRatioY);
        return this;
    }

    /** 是否隐藏裁剪菜单栏 */
    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        model.hideBottomControls(hideBottomControls);
        return this;
    }

    /** 裁剪框是否可拖拽 */
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        model.freeStyleCropEnabled(freeStyleCropEnabled);
        return this;
    }

    /** 是否显示裁剪矩形边框 */
    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        model.showCropFrame(showCropFrame);
        return this;
    }

    /** 是否显示裁剪矩形网格 */
    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        model.showCropGrid(showCropGrid);
        return this;
    }

    /**
     * Starts the gallery or camera; the picked media come back to onActivityResult with
     * {@code requestCode} (read them with {@link PictureSelector#obtainMultipleResult}).
     */
    public void forResult(int requestCode) {
        model.forResult(requestCode);
    }

    /**
     * 返回选择器, with this model's theme and engine in force, for
     * {@link PictureSelector#externalPicturePreview(int, List)}.
     */
    public PictureSelector obtainSelector() {
        return selector;
    }

    private void applyOverride() {
        if (imageEngine instanceof GlideEngine && overrideWidth > 0 && overrideHeight > 0) {
            ((GlideEngine) imageEngine).overrideWidth = overrideWidth;
            ((GlideEngine) imageEngine).overrideHeight = overrideHeight;
        }
    }
}
