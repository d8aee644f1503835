/*
 * Opens a screen that renders an HTML table, passed as the "tableData" intent extra, in a WebView.
 * A back image closes the screen.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenex.kaoqian.phone.R;

public class ExamShowTableActivity extends AppCompatActivity {

    @BindView(R.id.exam_paper_show_table_back_img)
    ImageView imageView_back;

    @BindView(R.id.exam_paper_show_table_wv)
    WebView webView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_paper_show_table);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra is rendered as text/html with UTF-8 encoding.
        webView.loadDataWithBaseURL("", getIntent().getStringExtra("tableData"), "text/html", "UTF-8", "");
    }


}
