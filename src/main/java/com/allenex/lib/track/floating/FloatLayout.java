/*
 * Draws the floating overlay, lets the user drag it around the screen, and treats a short tap as a
 * request to upload at once. Touch events update the LayoutParams object handed in by setParams
 * and relayout the window. A tap calls Track.uploadNow with a callback that reports the outcome in
 * the text view. The close button calls Track's disableNetworkTrackWithHideFloating.
 */
package com.allenex.lib.track.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.lib.track.R;
import com.allenex.lib.track.Track;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.util.LogUtils;

public class FloatLayout extends FrameLayout {
    private final TextView tvUpload;
    private WindowManager.LayoutParams mWmParams;

    private float mTouchStartX;
    private float mTouchStartY;
    private long startTime;
    private long endTime;
    private boolean isClick;
    private boolean isMoved;
    private UploadCallback mUploadCallback;

    private final WindowManager mWindowManager;

    public FloatLayout(Context context) {
        this(context, null);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_layout, this);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Track.getInstance().disableNetworkTrackWithHideFloating();
            }
        });
        tvUpload = findViewById(R.id.tv_upload);
        mUploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(Object data) {
                // post queues the text change on the view's UI thread whichever thread delivers
                // the result. Clearing mUploadCallback after a success stops later taps from
                // uploading again.
                post(() -> {
                    tvUpload.setText("上传成功");
                    mUploadCallback = null;
                });
            }

            @Override
            public void onFail(Throwable throwable) {
                // On failure the callback is kept, so another tap retries the upload.
                post(() -> {
                    tvUpload.setText("上传失败");
                    LogUtils.e(throwable, "立即上传失败");
                });
            }

        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startTime = System.currentTimeMillis();
                isClick = false;
                isMoved = false;
                // getX and getY are relative to this view, so they record where inside the view
                // the finger landed. Drags later subtract this offset from the raw screen
                // position.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Both axes must differ from the down position, in view coordinates, by more than
                // 3 px. A drag of 50 px across and only 2 px down never moves the window.
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3 && Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    // 更新浮动窗口位置参数
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    // Subtracting the in-view offset keeps the grabbed point under the finger. For
                    // example, raw (300, 500) with offset (20, 30) puts the window's top-left at
                    // (280, 470). mWmParams must already be set, or this throws
                    // NullPointerException.
                    mWmParams.y = (int) (rawY - mTouchStartY);
                    // 手指移动的时候更新小悬浮窗的位置
                    mWindowManager.updateViewLayout(this, mWmParams);
                    isMoved = true;
                    // Returning here skips the tap check below, and isMoved now blocks this
                    // gesture from counting as a tap.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // For example, down at 1000 ms and up at 1400 ms without a drag counts as a tap,
                // while up at 1600 ms does not.
                endTime = System.currentTimeMillis();
                // 按下到抬起的时间差小于0.5秒则视为点击
                isClick = !isMoved && endTime - startTime < 500;
                break;
            }

        }
        // isClick becomes true only on up and is reset on the next down, so each tap triggers one
        // upload. After a success the null callback disables further uploads.
        if (isClick && mUploadCallback != null) {
            tvUpload.setText("正在上传");
            Track.getInstance().uploadNow(mUploadCallback);
        }

        return true;
    }


    /**
     * Must be called before the first drag. The object is kept by reference, so drag positions
     * written into it also apply when FloatWindowManager re-adds the view with the same params.
     */
    public void setParams(WindowManager.LayoutParams wmParams) {
        mWmParams = wmParams;
    }
}
