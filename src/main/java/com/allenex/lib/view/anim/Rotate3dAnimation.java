/*
 * Rotates a view about the Y axis, adding a z translation for depth, by rebuilding a Camera
 * transform on every frame. initialize records the view's centre and creates the Camera that
 * applyTransformation needs. The Animation framework calls initialize before it applies any
 * transformation.
 */
package com.allenex.lib.view.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical centre line, from fromDegrees to toDegrees. With reverse the view
 * also moves away (deeper) as it turns; without it, it comes back from that depth.
 */
public class Rotate3dAnimation extends Animation {

    /**
     * This is the depth reached at the far end of the move. With reverse set, z goes from 0 to 310
     * over the animation; without it, z goes from 310 back to 0.
     */
    private static final float DEPTH_Z = 310.0f;

    private final float fromDegrees;
    private final float toDegrees;
    private final boolean reverse;
    private float centerX;
    private float centerY;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is interpolated linearly between the two ends: from 0 to 90 degrees at time
        // 0.5 it gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep this frame's translate and rotate off the Camera, so the next
        // frame starts from identity again.
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, DEPTH_Z * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, DEPTH_Z * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Translating by the centre before and after moves the pivot from the view's top-left
        // corner to its centre.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
