// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
// Written from this app's callers: only the members they use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Where one tab title lies in the title strip: its frame and its content box, in pixels.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int horizontalCenter() {
        return mLeft + (mRight - mLeft) / 2;
    }
}
