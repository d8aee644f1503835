// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex { previous, current, next }
}
