package com.allenex.kaoqian.bookassistant.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * The photo search screen: the marking screen's layout and presenter, searching the photo's
 * questions instead of marking them. A single question cropped from the photo comes as a bitmap.
 */
public class CameraAnalysisActivity extends CameraMarkActivity {
    private static Bitmap singleQuestionBitmap;

    public static void setSingleQuestionBitmap(Bitmap bitmap) {
        singleQuestionBitmap = bitmap;
    }

    public static void startCameraAnalysisActivity(Context context, long examId, long subjectId, boolean isSingleQuestion) {
        Intent intent = new Intent(context, CameraAnalysisActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("isSingleQuestion", isSingleQuestion);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bitmap bitmap = singleQuestionBitmap;
        if (!isFinishing() && bitmap != null && getIntent().getBooleanExtra("isSingleQuestion", false)) {
            singleQuestionBitmap = null;
            showImage(bitmap);
            getPresenter().searchQuestionByImage(bitmap, getIntent().getLongExtra("examId", 0L),
                    getIntent().getLongExtra("subjectId", 0L), true);
        }
    }

    @Override
    public int getSearchOrMarkState() {
        return 1;
    }
}
