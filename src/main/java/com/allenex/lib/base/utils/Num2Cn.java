package com.allenex.lib.base.utils;

/**
 * Writes numbers in Chinese numerals.
 */
public class Num2Cn {

    /**
     * The number in Chinese numerals, for example 3 gives "三" and 12 gives "十二".
     */
    public String cvt(int number) {
        return StringUtils.numberToChinese(number);
    }
}
