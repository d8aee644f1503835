// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

/** Told when a guide appears and when it is removed. */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
