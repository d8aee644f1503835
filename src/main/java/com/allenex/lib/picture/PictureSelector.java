package com.allenex.lib.picture;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择入口: the app's front to the PictureSelector library (com.luck.picture). It opens the
 * gallery or camera for a result, and previews pictures given either as {@link LocalMedia} or as
 * plain paths / URLs.
 */
public final class PictureSelector {

    private final com.luck.picture.lib.PictureSelector selector;

    private PictureSelector(com.luck.picture.lib.PictureSelector selector) {
        this.selector = selector;
    }

    /**
     * Results come back to the activity's onActivityResult.
     */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(com.luck.picture.lib.PictureSelector.create(activity));
    }

    /**
     * Results come back to the fragment's onActivityResult.
     */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(com.luck.picture.lib.PictureSelector.create(fragment));
    }

    /**
     * 选择结果: the media picked, read from the result intent; an empty list when there is none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
    }

    /**
     * 打开相册, e.g. {@code openGallery(PictureMimeType.ofImage())}.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, selector.openGallery(chooseMode));
    }

    /**
     * 打开相机
     */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, selector.openCamera(chooseMode));
    }

    /**
     * 预览主题: starts a preview set-up, finished by {@link PictureSelectionModel#obtainSelector()}
     * and {@link #externalPicturePreview(int, List)}.
     */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, selector.themeStyle(themeStyleId));
    }

    /**
     * 外部预览 of a list of pictures, starting at {@code position}. Elements may be
     * {@link LocalMedia} or {@link CharSequence} paths / URLs (each becomes an image
     * {@link LocalMedia}); null elements and other types are skipped.
     */
    public void externalPicturePreview(int position, List<?> medias) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (medias != null) {
            for (Object item : medias) {
                if (item instanceof LocalMedia) {
                    list.add((LocalMedia) item);
                } else if (item instanceof CharSequence) {
                    String path = item.toString();
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    // The type is taken from the file name, without any URL query.
                    int query = path.indexOf('?');
                    media.setMimeType(PictureMimeType.getImageMimeType(query >= 0 ? path.substring(0, query) : path));
                    list.add(media);
                }
            }
        }
        if (list.isEmpty()) {
            return;
        }
        int start = Math.max(0, Math.min(position, list.size() - 1));
        selector.externalPicturePreview(start, list, 0);
    }
}
