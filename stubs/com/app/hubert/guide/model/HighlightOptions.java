// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.app.hubert.guide.model;

import android.view.View;

/** Extra settings of one highlight: what a tap inside it does. */
public class HighlightOptions {

    public View.OnClickListener onClickListener;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
