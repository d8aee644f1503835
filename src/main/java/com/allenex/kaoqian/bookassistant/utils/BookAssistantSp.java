/*
 * Stores whether the answer-page guide has been shown, as one boolean key in a named preference
 * file; getSp looks up that store for each read and write.
 */
package com.allenex.kaoqian.bookassistant.utils;

import com.allenex.lib.base.utils.SPUtils;

public class BookAssistantSp {

    private static final String NAME = "book_assistant_sp";

    private static final String IS_ANSWER_GUIDE_SHOWN = "isAnswerPageGuideShown";

    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    /**
     * 答案引导页是否有显示过
     */
    public static boolean isAnswerPageGuideShown() {
        // Returns false until setAnswerPageGuideShown has stored a value.
        return getSp().getBoolean(IS_ANSWER_GUIDE_SHOWN, false);
    }

    public static void setAnswerPageGuideShown(boolean isAnswerPageGuideShown) {
        getSp().put(IS_ANSWER_GUIDE_SHOWN, isAnswerPageGuideShown);
    }
}
