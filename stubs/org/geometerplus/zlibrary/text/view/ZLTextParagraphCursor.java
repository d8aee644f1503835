// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class ZLTextParagraphCursor {
    public final ZLTextModel Model;
    public final int Index;

    public ZLTextParagraphCursor(ZLTextModel model, int index) {
        Model = model;
        Index = index;
    }
}
