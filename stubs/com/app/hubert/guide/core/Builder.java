// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/** Collects a guide's label, pages and listener; show() puts it on screen. */
public class Builder {

    final Activity activity;
    String label;
    View anchor;
    int showCounts = 1;
    OnGuideChangedListener onGuideChangedListener;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The key under which the number of showings is stored. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** The view the guide is laid over (a FrameLayout); by default the window's decor view. */
    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** How many times in all the guide with this label is shown. */
    public Builder setShowCounts(int count) {
        showCounts = count;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        onGuideChangedListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
