// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.view;

/** A link of the text; the app marks knowledge points, high-frequency words (type 5) and glossary terms with it. */
public class ZLTextHyperlink {
    public final String Id;
    public byte Type;
    public boolean isMingciTag;
    public String mingciKey;

    public ZLTextHyperlink(byte type, String id) {
        Type = type;
        Id = id;
    }

    public void setType(byte type) {
        Type = type;
    }
}
