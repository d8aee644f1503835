// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.ui.android.view.animation.simulation;

public enum PageFlipState {
    BEGIN_FLIP, FORWARD_FLIP, BACKWARD_FLIP, RESTORE_FLIP, END_FLIP, END_WITH_FORWARD, END_WITH_BACKWARD, END_WITH_RESTORE
}
