/*
 * A TextureView that sizes itself from the video's pixel size and a display mode. setVideoSize
 * stores the size and asks for a new layout only when the size changes. setDisplay only stores the
 * mode, which takes effect at the next measure. onMeasure starts from the size the parent allows,
 * then fits the video inside it, crops it to fill it, or uses the raw video size.
 */
package com.example.asd.playerlib.player;

import android.content.Context;
import android.view.TextureView;

import com.example.asd.playerlib.core.ConstConfig;

/**
 * The view a video is drawn on; it sizes itself to the video by the display type
 * (ConstConfig.VideoDisplayType).
 */
public class DaTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;
    private int display = ConstConfig.VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT;

    public DaTextureView(Context context) {
        super(context);
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For AT_MOST and EXACTLY specs, getDefaultSize returns the spec's size; it returns
        // videoWidth only for UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // This check skips the mode logic until a size is known, so the divisions below never see
        // a zero.
        if (videoWidth > 0 && videoHeight > 0) {
            switch (display) {
                case ConstConfig.VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_ADJUST_ADAPTER:
                    // The aspect ratios are compared by cross-multiplying, which avoids floats.
                    // For example, a 1920x1080 video in a 1000x1000 area gives 1920000 > 1080000,
                    // so the video is wider and the height shrinks to 1000*1080/1920 = 562.
                    if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    } else {
                        width = height * videoWidth / videoHeight;
                    }
                    break;
                case ConstConfig.VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP:
                    // This uses the same comparison with the opposite change. A wider video keeps
                    // the height and widens to 1000*1920/1080 = 1777, so the view overflows the
                    // parent and the video is cropped.
                    if (videoWidth * height > width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else {
                        height = width * videoHeight / videoWidth;
                    }
                    break;
                case ConstConfig.VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL:
                    width = videoWidth;
                    height = videoHeight;
                    break;
                default:
                    break;
            }
        }
        setMeasuredDimension(width, height);
    }
}
