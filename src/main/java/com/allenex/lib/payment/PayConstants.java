/*
 * String constants for payment channels: short channel keys, channel ids, and two ids that switch
 * between two values on the build's IS_ONLINE flag.
 */
package com.allenex.lib.payment;

public class PayConstants {

    public static final String ALI_PAY = "ali";
    public static final String WX_PAY = "wx";
    public static final String HB_PAY = "hb";

    public static final String ALI_PAY_ID = "24";
    public static final String WX_PAY_ID = "47";

    public static final String M_ID = BuildConfig.IS_ONLINE?"47":"33";
    public static final String HB_PAY_ID = BuildConfig.IS_ONLINE ? "53" : "56";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
