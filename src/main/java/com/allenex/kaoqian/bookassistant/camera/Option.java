/*
 * Wraps one CameraView setting behind a typed get and set pair, so callers change it without
 * calling the view directly. Flash, the only setting defined here, forwards to setFlash and
 * getFlash.
 */
package com.allenex.kaoqian.bookassistant.camera;

import com.otaliastudios.cameraview.CameraView;

/**
 * A camera setting that can be applied to a CameraView.
 */
public abstract class Option<T> {

    public abstract void set(CameraView view, T value);

    public abstract T get(CameraView view);

    public static class Flash extends Option<com.otaliastudios.cameraview.controls.Flash> {
        @Override
        public void set(CameraView view, com.otaliastudios.cameraview.controls.Flash value) {
            view.setFlash(value);
        }

        @Override
        public com.otaliastudios.cameraview.controls.Flash get(CameraView view) {
            return view.getFlash();
        }
    }
}
