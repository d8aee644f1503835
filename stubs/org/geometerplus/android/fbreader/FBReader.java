// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.content.res.Resources;

/** The reading screen as the engine's business action sees it. */
public interface FBReader {
    Context getApplicationContext();

    Resources getResources();

    boolean isCurrentBookCanQuery();

    void onCurrentPageKnowledgesAddAction(String catalogId);
}
