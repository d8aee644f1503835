/* Stand-in for the Zeusees face tracker (zeusees.tracking, a native library not served by any registry). */
package zeusees.tracking;

public class Face {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int Mode;
    /** 106 points as x0, y0, x1, y1, ... */
    public int[] landmarks = new int[212];
}
