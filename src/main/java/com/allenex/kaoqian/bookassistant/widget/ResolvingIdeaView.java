/*
 * Shows an exercise's solution-approach text in an inflated layout, rendering it through either a
 * WebView or an HtmlTextView. The constructors inflate the layout and look up a container and a
 * ViewStub. setAnalysis then reveals the container and fills the stub with one of two layouts,
 * depending on whether the text holds table or image markup.
 */
package com.allenex.kaoqian.bookassistant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;
import com.allenex.lib.view.webview.DeCrashWebView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 解题思路
 */

public class ResolvingIdeaView extends LinearLayout {


    private LinearLayout llResolvingIdea;
    private ViewStub vsResolvingIdea;


    public ResolvingIdeaView(Context context) {
        this(context, null);
    }

    public ResolvingIdeaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResolvingIdeaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaching to this view itself (attachToRoot true) lets the findViewById calls below
        // reach the inflated children.
        LayoutInflater.from(context).inflate(R.layout.resolving_idea_view, this, true);
        llResolvingIdea = (LinearLayout) findViewById(R.id.ll_resolving_idea);
        vsResolvingIdea = (ViewStub) findViewById(R.id.vs_resolving_idea);
    }


    public void setAnalysis(String analyse) {
        // Null or empty text leaves the container's visibility untouched and inflates nothing.
        if (ObjectUtils.isNotEmpty(analyse)) {
            llResolvingIdea.setVisibility(View.VISIBLE);
            setTextContentView(analyse);
        }
    }

    private void setTextContentView(String analyse) {

        // Text that the helper flags as containing tables or images goes to a WebView with
        // JavaScript on, which renders full HTML. All other text goes to the lighter HtmlTextView.
        if (StringUtils.containsTableOrImgLabel(analyse)) {
            vsResolvingIdea.setLayoutResource(R.layout.exercise_analysis_html_inflate);
            DeCrashWebView webView = (DeCrashWebView) vsResolvingIdea.inflate();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new AdaptiveWebViewClient());
            webView.loadDataWithBaseURL("", analyse, "text/html", "utf-8", "");
        } else {
            vsResolvingIdea.setLayoutResource(R.layout.exercise_analysis_string_inflate);
            HtmlTextView tvExerciseResolvingIdeaTop = (HtmlTextView) vsResolvingIdea.inflate();
            // The placeholder only applies to empty text; when reached through setAnalysis, the
            // text here is already non-empty.
            tvExerciseResolvingIdeaTop.setHtml(TextUtils.isEmpty(analyse) ? "暂无解析" : analyse);
        }
    }
}
