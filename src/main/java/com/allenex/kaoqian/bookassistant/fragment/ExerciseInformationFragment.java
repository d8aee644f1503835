/*
 * Displays a question's supplementary information as an overlay panel, with the text passed under
 * the "data" argument by newInstance. init wires the close button, prepares both a
 * JavaScript-enabled web view and an HTML text view, then calls setInformation to pick one of the
 * two. The close button hides the fragment with a slide-out animation instead of removing it, so
 * the same instance can be shown again and refilled through setInformation.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;
import com.allenex.lib.view.webview.DeCrashWebView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ExerciseInformationFragment extends BaseFragment implements View.OnClickListener {


    private DeCrashWebView dcwvExerciseAnalysisInflate;
    private HtmlTextView htvExerciseAnalysisInflate;

    public static ExerciseInformationFragment newInstance(String information) {

        Bundle args = new Bundle();
        args.putString("data",information);
        ExerciseInformationFragment fragment = new ExerciseInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exercise_information_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // The two-argument getString returns the given default when the key is absent, so the
        // argument never passes null to setInformation.
        String data = getArguments().getString("data", "");
        ImageView ivExerciseInformationClose = view.findViewById(R.id.iv_exercise_information_close);
        ivExerciseInformationClose.setOnClickListener(this);
        dcwvExerciseAnalysisInflate = view.findViewById(R.id.dcwv_exercise_analysis_inflate);
        WebSettings webSettings = dcwvExerciseAnalysisInflate.getSettings();
        webSettings.setJavaScriptEnabled(true);
        dcwvExerciseAnalysisInflate.setWebViewClient(new AdaptiveWebViewClient());
        htvExerciseAnalysisInflate = view.findViewById(R.id.htv_exercise_analysis_inflate);
        // A scrolling movement method lets long information scroll inside the text view itself.
        htvExerciseAnalysisInflate.setMovementMethod(new ScrollingMovementMethod());
        setInformation(data);
    }

    /**
     * Must run after init, since both views are assigned there. Each branch hides one view and
     * shows the other, so exactly one is visible. For example, content with a table or image tag
     * goes to the web view, and plain formatted text goes to the HTML text view.
     */
    public void setInformation(String data) {
        //含表格或图片时用WebView显示
        if(StringUtils.containsTableOrImgLabel(data)){
            htvExerciseAnalysisInflate.setVisibility(View.GONE);
            // The content is loaded as HTML decoded as UTF-8.
            dcwvExerciseAnalysisInflate.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
            dcwvExerciseAnalysisInflate.setVisibility(View.VISIBLE);
        }else{
            dcwvExerciseAnalysisInflate.setVisibility(View.GONE);
            htvExerciseAnalysisInflate.setHtml(data);
            htvExerciseAnalysisInflate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // getFragmentManager is null once the fragment is detached, and then the click does
        // nothing.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // commitAllowingStateLoss lets the hide run even after the host has saved its state,
            // at the cost of the hide possibly not being restored later.
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out).hide(this).commitAllowingStateLoss();
        }
    }
}
