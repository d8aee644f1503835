/*
 * Uploads each bitmap through the presenter's COS upload helper, under "book/ocr/" plus the
 * presenter's date folder and a random .jpg name. It emits what uploadBitMap returns, and the
 * search request uses that string as the image URL.
 */
package com.allenex.kaoqian.bookassistant.camera;

import android.graphics.Bitmap;

import com.allenex.kaoqian.cos.CosUploadUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class BitmapUploadFunction implements Function<Bitmap, ObservableSource<String>> {
    final CameraAnalysisPresenter presenter;

    BitmapUploadFunction(CameraAnalysisPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<String> apply(Bitmap bitmap) throws Exception {
        return this.presenter.mCosUploadUtil.uploadBitMap(bitmap, "book/ocr/" + this.presenter.dataPath, CosUploadUtil.getRandomName("jpg"));
    }
}
