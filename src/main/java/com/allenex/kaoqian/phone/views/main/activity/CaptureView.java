/*
 * MvpView contract with one callback that resumes the camera preview.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.data.mvp.MvpView;

public interface CaptureView extends MvpView {
    void resumeCameraPreview();
}
