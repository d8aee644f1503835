// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.view;

public class ZLTextHyperlinkControlElement extends ZLTextElement {
    public ZLTextHyperlink Hyperlink;

    public ZLTextHyperlinkControlElement(ZLTextHyperlink hyperlink) {
        Hyperlink = hyperlink;
    }
}
