// Replacement for TBS's TbsReaderView: the served tbssdk 44286 jar throws "Current SDK not support
// TbsReaderView" from its constructor. Only the members the app calls; it shows a plain-text file's
// text and leaves other formats blank (no document engine here).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TbsReaderView extends FrameLayout {
    private final ReaderCallback callback;
    private final TextView textView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        ScrollView scrollView = new ScrollView(context);
        textView = new TextView(context);
        textView.setPadding(32, 32, 32, 32);
        scrollView.addView(textView);
        addView(scrollView);
    }

    /** Whether a file of this extension can be shown. */
    public boolean preOpen(String fileExt, boolean download) {
        return "txt".equalsIgnoreCase(fileExt);
    }

    /** Shows the file at "filePath". */
    public void openFile(Bundle bundle) {
        try {
            textView.setText(new String(Files.readAllBytes(new File(bundle.getString("filePath")).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            textView.setText(e.getMessage());
        }
    }

    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer action, Object param, Object obj);
    }
}
