// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.ui.android.view.animation.simulation;

/** Two facing pages and the state of the flip between them; the host has no GL surface to draw frames on. */
public class PageFlip {
    private final Page myFirst;
    private final Page mySecond;
    private PageFlipState myState = PageFlipState.END_FLIP;
    private boolean myAnimating;

    public PageFlip(Page first, Page second) {
        myFirst = first;
        mySecond = second;
    }

    public Page getFirstPage() {
        return myFirst;
    }

    public Page getSecondPage() {
        return mySecond;
    }

    public void deleteUnusedTextures() {
        if (!myAnimating) {
            myFirst.deleteUnused();
            mySecond.deleteUnused();
        }
    }

    public void drawFlipFrame() {
        myAnimating = false;
        myState = PageFlipState.END_WITH_FORWARD;
    }

    public void drawPageFrame() {
        myState = PageFlipState.END_FLIP;
    }

    public boolean animating() {
        return myAnimating;
    }

    public PageFlipState getFlipState() {
        return myState;
    }
}
