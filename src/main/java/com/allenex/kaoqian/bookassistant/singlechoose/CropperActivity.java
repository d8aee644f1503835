/*
 * Screen that lets the user crop and rotate a picture supplied by the query module's cropper
 * listener, then passes the cropped bitmap to CameraAnalysisActivity together with the exam and
 * subject ids given to startCropperActivity. onCreate wires the views and the crop-complete
 * listener, then reads the intent extras, and only then loads the preview. Loading comes last
 * because initData needs the cropImageView and cropperListener that initView sets. Confirming
 * starts an asynchronous crop; its completion opens the analysis screen when a listener exists and
 * finishes this activity either way.
 */
package com.allenex.kaoqian.bookassistant.singlechoose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.camera.CameraAnalysisActivity;
import com.allenex.kaoqian.lib.communication.query.ICropperListener;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.lib.base.core.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropperActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once from QueryInstance in initView; when it is null no image is loaded and confirming
     * only closes the screen.
     */
    private ICropperListener cropperListener;
    private ImageView close, sure, rotate;
    private CropImageView cropImageView;
    private Bitmap bitmap;
    private long mExamId;
    private long mSubjectId;

    /**
     * The ids travel as long extras; if they are missing, initBundleData reads them back as 0.
     */
    public static void startCropperActivity(Context context,long examId,long subjectId) {
        Intent intent = new Intent(context, CropperActivity.class);
        intent.putExtra("examId",examId);
        intent.putExtra("subjectId",subjectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which uses the crop view and the listener that
        // initView assigns.
        initView();
        initBundleData();
        initData();
    }

    private void initBundleData() {
        Intent intent = getIntent();
        mExamId = intent.getLongExtra("examId",0);
        mSubjectId = intent.getLongExtra("subjectId",0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.book_cropper_activity;
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener and clearing the image release what the crop view holds once the
        // screen goes away.
        if (cropImageView != null) {
            cropImageView.setOnCropImageCompleteListener(null);
            cropImageView.clearImage();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the click is dispatched.
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == R.id.img_close) {
            finish();
        } else if (viewId == R.id.img_sure) {
            // The crop runs asynchronously; its result arrives in the completion listener
            // registered in initView.
            cropImageView.getCroppedImageAsync();
        } else if (viewId == R.id.img_rotate) {
            // Each tap turns the image another 90 degrees.
            cropImageView.rotateImage(90);
        }
    }

    private void initView() {
        close = findViewById(R.id.img_close);
        sure = findViewById(R.id.img_sure);
        rotate = findViewById(R.id.img_rotate);
        close.setOnClickListener(this);
        sure.setOnClickListener(this);
        rotate.setOnClickListener(this);
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                if (null != cropperListener) {
                    // The cropped bitmap reaches the analysis screen through a static setter, and
                    // that setter is called before the analysis screen is started.
                    bitmap = view.getCroppedImage();
                    CameraAnalysisActivity.setSingleQuestionBitmap(Bitmap.createBitmap(bitmap));
                    CameraAnalysisActivity.startCameraAnalysisActivity(CropperActivity.this,mExamId,mSubjectId,true);
                    bitmap.recycle();
                }
                // Runs whether or not a listener was present, so confirming always leaves this
                // screen.
                finish();
            }
        });
        cropperListener = QueryInstance.getInstance().getCropperListener();
    }

    private void initData() {
        if (null != cropperListener) {
            Bitmap bitmap = cropperListener.getPreImage();
            cropImageView.setImageBitmap(bitmap);
            // FIT_CENTER shows the whole preview inside the view, and guidelines are turned off.
            cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
            cropImageView.setGuidelines(CropImageView.Guidelines.OFF);
        }
    }

    // Scales the bitmap up by the larger of the width and height ratios when it is smaller than the screen
    public Bitmap getBitmap(Bitmap originalBitmapInfo) {
        WindowManager wm = (WindowManager) getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Both ratios default to 1, so a bitmap at least as large as the screen in both directions
        // keeps its size; for example, 540x960 on a 1080x1920 screen gives is_x = is_y = 2 and is
        // doubled.
        float pictureRotio = 1, is_x = 1, is_y = 1;
        if (originalBitmapInfo.getWidth() < screenWidth) {
            if (originalBitmapInfo.getWidth() < 1) {
                is_x = ((float) screenWidth / originalBitmapInfo.getWidth());
            } else {
                is_x = ((float) screenWidth / originalBitmapInfo.getWidth());
            }

        }
        if (originalBitmapInfo.getHeight() < screenHeight) {
            if (originalBitmapInfo.getHeight() < 1) {
                is_y = ((float) screenHeight / originalBitmapInfo.getHeight());
            } else {
                is_y = ((float) screenHeight / originalBitmapInfo.getHeight());
            }
        }

        // Taking the larger ratio means that when only one side is short, as with 1080x960 on
        // 1080x1920, the scale is 2 and the result is 2160x1920, wider than the screen.
        if (is_x > is_y) {
            pictureRotio = is_x;
        } else {
            pictureRotio = is_y;
        }

        Matrix m = new Matrix();
        m.postScale(pictureRotio, pictureRotio);
        // The matrix is applied with filtering on, producing a bitmap scaled by the same factor in
        // both directions.
        return Bitmap.createBitmap(originalBitmapInfo, 0, 0, originalBitmapInfo.getWidth(), originalBitmapInfo.getHeight(), m, true);
    }
}
