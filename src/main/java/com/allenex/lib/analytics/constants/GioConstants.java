/*
 * Holds a JSON template with the exam ID filled in by format, e.g. String.format(HOME_ID, "7")
 * yields {"eventId":"homeID","examid_var":"7"}.
 */
package com.allenex.lib.analytics.constants;

/**
 * Gio常量类
 */
@Deprecated
public class GioConstants {

    public static final String HOME_ID = "{" +
            "\"eventId\":\"homeID\"," +                    //eventId以示识别
            "\"examid_var\":\"%s\"" +    //考试ID
            "}";
}
