/*
 * Implements the arithmetic and display logic of a keypad calculator. Each digit, operator,
 * square-root, equals and memory key calls a public method, which edits the first or second
 * operand held as text in StringBuilders and then pushes a rebuilt display string to a
 * CalculatorListener. The isClickCalculateBt flag decides which operand receives digits, and
 * isJustCalculate marks a fresh result that the next digit replaces instead of extending. Pressing
 * any operator first finishes a pending operation, so "3 + 4 +" leaves "7+". The static helpers
 * route each operation through BigDecimal, and getResultFormatStr turns the double result back
 * into operand text.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.calculate;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 计算功能类
 */

public class Calculator {
    //计算状态
    private final int CALCULATE_TYPE_DIVIDE = 2;
    private final int CALCULATE_TYPE_RIDE = 3;
    private final int CALCULATE_TYPE_REDUCE = 4;
    private final int CALCULATE_TYPE_PLUS = 5;

    /**
     * Holds the pending operator as one of the codes 2 to 5, which calculate() uses to pick the
     * operation and createShowBuilder() uses to pick the symbol; -1, set by equals, matches no
     * case, so calculate() then does nothing.
     */
    private int current_calculate_type = -1;
    //当前计算数值
    private double firstDouble;
    //参与计算的数值
    private double secendDouble;
    //缓存的double数值
    private double cahceDouble;
    //第一个参与计算的数字
    private StringBuilder firstNum = new StringBuilder();
    //第二个参与计算的数字
    private StringBuilder secendNum = new StringBuilder();
    //做了缓存功能缓存的数值
    private StringBuilder cacheNum = new StringBuilder();
    /**
     * 点击了运算按钮
     * 用于确定当前点击是针对第一个数字还是针对第二个数字
     */
    private boolean isClickCalculateBt;

    /**
     * 刚刚做完计算，点击数字时清空计算
     */
    private boolean isJustCalculate;

    /**
     * Receives every display update and message; while it is null, showNumToListener builds no
     * display text and ms_click returns false.
     */
    private CalculatorListener calculatorListener;
    /**
     * Rebuilt from scratch by createShowBuilder before each display update.
     */
    private StringBuilder showNum = new StringBuilder();

    /**
     * Set by ms_click and cleared by mc_click; mr_click and mPlus_click only use the memory while
     * it is true.
     */
    private boolean isHaveCacheNum;

    /**
     * Seeds the first operand with "0", so appending, parsing and the zero checks start from a
     * number.
     */
    Calculator() {
        firstNum.append("0");
    }

    /**
     * Empties both operands and the display text but not the operator code or the memory; callers
     * append "0" or a result right after so the first operand stays parseable.
     */
    private void clearBuilder() {
        firstNum.delete(0, firstNum.length());
        secendNum.delete(0, secendNum.length());
        showNum.delete(0, showNum.length());
    }

    /**
     * Leaves the memory and the last operator code in place; only operands, flags and the scratch
     * doubles return to their start state before "0" is shown.
     */
    public void resetCalculator() {
        isClickCalculateBt = false;
        isJustCalculate = false;
        clearBuilder();
        firstDouble = 0;
        secendDouble = 0;
        firstNum.append("0");
        showNumToListener();
    }

    private void createShowBuilder() {
        if (showNum.length() > 0) {
            showNum.delete(0, showNum.length());
        }
        // While the pending operator is minus and the first operand is still "0", the zero is
        // hidden, so pressing minus then 5 shows "-5", which reads as a negative number and
        // computes 0 - 5.
        if (!(current_calculate_type == CALCULATE_TYPE_REDUCE && firstNum.toString().equals("0"))) {
            showNum.append(firstNum);
        }
        // The operator and second operand appear only while an operator is pending and no result
        // has just been produced, so a finished operation shows its bare result.
        if (isClickCalculateBt && !isJustCalculate) {
            switch (current_calculate_type) {
                case CALCULATE_TYPE_DIVIDE:
                    showNum.append("÷");
                    break;
                case CALCULATE_TYPE_RIDE:
                    showNum.append("x");
                    break;
                case CALCULATE_TYPE_REDUCE:
                    showNum.append("-");
                    break;
                case CALCULATE_TYPE_PLUS:
                    showNum.append("+");
                    break;
            }
            if (secendNum.length() > 0) {
                showNum.append(secendNum);
            }
        }
    }

    /**
     * 退格
     */
    public void deleteBack() {
        // Before an operator, this trims the first number and puts back "0" once it is empty or a
        // lone minus sign, so "7" becomes "0". After an operator, it trims the second number; once that is empty, the
        // next press drops the operator and editing returns to the first number.
        isJustCalculate = false;
        if (!isClickCalculateBt) {
            firstNum.deleteCharAt(firstNum.length() - 1);
            if (firstNum.length() == 0 || firstNum.toString().equals("-")) firstNum.replace(0, firstNum.length(), "0");
        } else {
            if (secendNum.length() >= 1) {
                secendNum.deleteCharAt(secendNum.length() - 1);
            } else {
                // Only the flag is dropped; current_calculate_type keeps its code until another
                // operator or equals replaces it.
                isClickCalculateBt = false;
            }
        }
        showNumToListener();
    }

    /**
     * 数字点击
     *
     * @param nullStr
     */
    public void appendNum(String nullStr) {
        // Digits go to the first operand until an operator is pressed; a digit typed right after a
        // result starts a new first operand from "0" instead of extending the result.
        if (!isClickCalculateBt) {
            if (isJustCalculate) {
                isJustCalculate = false;
                clearBuilder();
                firstNum.append("0");
            }
            appendNumStr(firstNum, nullStr);
        } else {
            appendNumStr(secendNum, nullStr);
        }
    }

    private void appendNumStr(StringBuilder numBuilder, String number) {
        switch (number) {
            case "0":
                // A zero is accepted into an empty operand, after a nonzero lead, or once a point
                // is present, so "0" plus "0" stays "0" while "0." plus "0" becomes "0.0".
                if (numBuilder.length() == 0 || (numBuilder.length() > 0 && !numBuilder.toString().startsWith(number))
                        || (numBuilder.toString().startsWith(number) && numBuilder.toString().contains("."))) {
                    numBuilder.append(number);
                }
                break;
            case ".":
                // A point needs at least one character before it and is accepted once per operand,
                // so a point typed into an empty second operand is ignored.
                if (numBuilder.length() > 0 && !numBuilder.toString().contains(number)) {
                    numBuilder.append(number);
                }
                break;
            default:
                // A lone leading zero is replaced by the digit, turning "0" into "5" rather than
                // "05"; "0.5" keeps its zero because it contains a point.
                if (numBuilder.toString().startsWith("0") && !numBuilder.toString().contains(".")) {
                    numBuilder.deleteCharAt(0);
                }
                numBuilder.append(number);
                break;
        }
        showNumToListener();
    }

    /**
     * 把要显示的数字传递到接口
     */
    private void showNumToListener() {
        if (calculatorListener != null) {
            createShowBuilder();
            calculatorListener.showNum(showNum.toString());
        }
    }

    /**
     * Runs the operation for the pending operator code; each operation does nothing when the
     * second operand is empty.
     */
    private void calculate() throws Exception {
        switch (current_calculate_type) {
            case CALCULATE_TYPE_RIDE:
                ride_calculate();
                break;
            case CALCULATE_TYPE_PLUS:
                plus_calculate();
                break;
            case CALCULATE_TYPE_REDUCE:
                reduce_calculate();
                break;
            case CALCULATE_TYPE_DIVIDE:
                divide_calculate();
                break;
        }
    }

    /**
     * 检查是否有未完成的计算
     */
    private void checkUndoneCalculate() {
        // Only acts while an operator is pending. With a listener set, any exception from the
        // operation, such as BigDecimal division by a divisor written as "0.0", resets operands
        // and flags and shows an error text in place of the display.
        if (isClickCalculateBt) {
            try {
                calculate();
            } catch (Exception e) {
                if (calculatorListener != null) {
                    clearBuilder();
                    firstNum.append("0");
                    isJustCalculate = false;
                    isClickCalculateBt = false;
                    calculatorListener.showNum("Error input!");
                }
            }
        }
    }

    /**
     * 开根号（a>=0）
     */
    public void ev_cal_click() {
        // Finishing the pending operation first means "9 + 7" then square root gives 4; with no
        // second operand yet, the operator is dropped and the root applies to the first operand.
        checkUndoneCalculate();
        isClickCalculateBt = false;
        ev_calculate();
    }

    private void ev_calculate() {
        // Only a positive first operand is rooted; zero or a negative value leaves state and
        // display untouched.
        if (firstNum.length() > 0 && (!firstNum.toString().equals("0")) && Double.parseDouble(firstNum.toString()) > 0) {
            firstDouble = Double.parseDouble(firstNum.toString());
            firstDouble = Math.sqrt(firstDouble);
            clearBuilder();
            firstNum.append(getResultFormatStr(firstDouble));
            isJustCalculate = true;
            showNumToListener();
        }

    }


    /**
     * 除法点击
     */
    public void divide_calculate_click() {
        // Any pending operation is finished first and its result becomes the first operand;
        // pressing another operator right after this one just replaces it, because the empty
        // second operand makes the pending calculation a no-op.
        checkUndoneCalculate();
        isClickCalculateBt = true;
        isJustCalculate = false;
        current_calculate_type = CALCULATE_TYPE_DIVIDE;
        showNumToListener();
    }

    private void divide_calculate() throws Exception {
        if (secendNum.length() <= 0) return;
        // Only a second operand reading exactly "0" triggers the toast; operator and operand stay
        // in place so the divisor can be edited.
        if (secendNum.toString().equals("0")) {
            if (calculatorListener != null) {
                calculatorListener.showToastMsg("被除数不可以为0哦！");
            }
        } else {
            firstDouble = Double.parseDouble(firstNum.toString());
            secendDouble = Double.parseDouble(secendNum.toString());
            // div keeps ten decimal places with HALF_UP rounding, so 20 / 3 gives 6.6666666667,
            // which getResultFormatStr shows as 6.66667.
            firstDouble = div(firstDouble, secendDouble);
            clearBuilder();
            firstNum.append(getResultFormatStr(firstDouble));
            isJustCalculate = true;
            showNumToListener();
        }

    }

    /**
     * 乘法点击
     */
    public void ride_calculate_click() {
        checkUndoneCalculate();
        isClickCalculateBt = true;
        isJustCalculate = false;
        current_calculate_type = CALCULATE_TYPE_RIDE;
        showNumToListener();
    }

    private void ride_calculate() {
        if (secendNum.length() > 0) {
            firstDouble = Double.parseDouble(firstNum.toString());
            secendDouble = Double.parseDouble(secendNum.toString());
            // For example 3 x 4 leaves "12" as the first operand with the result flag set, so the
            // next digit starts a new number.
            firstDouble = mul(firstDouble, secendDouble);
            clearBuilder();
            firstNum.append(getResultFormatStr(firstDouble));
            isJustCalculate = true;
            showNumToListener();
        }

    }

    /**
     * 减法点击
     */
    public void reduce_calculate_click() {
        checkUndoneCalculate();
        isClickCalculateBt = true;
        current_calculate_type = CALCULATE_TYPE_REDUCE;
        isJustCalculate = false;
        showNumToListener();
    }

    private void reduce_calculate() {
        if (secendNum.length() > 0) {
            firstDouble = Double.parseDouble(firstNum.toString());
            secendDouble = Double.parseDouble(secendNum.toString());
            // 0 - 5 yields the first operand text "-5"; deleteBack treats a leftover lone "-" as
            // empty.
            firstDouble = sub(firstDouble, secendDouble);
            clearBuilder();
            firstNum.append(getResultFormatStr(firstDouble));
            isJustCalculate = true;
            showNumToListener();
        }

    }

    /**
     * 加法点击
     */
    public void plus_calculate_click() {
        checkUndoneCalculate();
        isClickCalculateBt = true;
        current_calculate_type = CALCULATE_TYPE_PLUS;
        isJustCalculate = false;
        showNumToListener();
    }

    private void plus_calculate() {
        if (secendNum.length() > 0) {
            firstDouble = Double.parseDouble(firstNum.toString());
            secendDouble = Double.parseDouble(secendNum.toString());
            firstDouble = add(firstDouble, secendDouble);
            clearBuilder();
            firstNum.append(getResultFormatStr(firstDouble));
            isJustCalculate = true;
            showNumToListener();
        }
    }

    /**
     * 等号点击，完成未完成的计算
     */
    public void answer_click() {
        // The display is not refreshed here, because a finished operation has already shown its
        // result; clearing the operator code and setting the result flag makes the next digit
        // start a new number.
        checkUndoneCalculate();
        isClickCalculateBt = false;
        isJustCalculate = true;
        current_calculate_type = -1;
    }

    /**
     * mS点击，保存数字
     */
    public boolean ms_click() {
        // Stores the second operand when it is nonzero, otherwise the first, so "12 + 5" stores 5
        // and "12" alone stores 12; returns false without touching memory when no listener is set
        // or both operands are zero.
        if (calculatorListener != null && isHaveNoneZeroNumNow()) {
            if (cacheNum.length() > 0) {
                cacheNum.delete(0, cacheNum.length());
            }
            if (!isSecentNumZero()) {
                cacheNum.append(secendNum);
            } else {
                cacheNum.append(isFirstNumZero() ? "0" : firstNum);
            }
            cahceDouble = Double.parseDouble(cacheNum.toString());
            isHaveCacheNum = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前状态有数
     *
     * @return
     */
    private boolean isHaveNoneZeroNumNow() {
        // True when at least one operand is neither empty nor exactly "0"; text such as "0.0"
        // counts as nonzero here.
        return !isFirstNumZero() || !isSecentNumZero();
    }

    /**
     * 第一个数字是否为0
     *
     * @return
     */
    private boolean isFirstNumZero() {
        return firstNum.length() == 0 || firstNum.toString().equals("0");
    }

    /**
     * 第二个数字是否为0
     *
     * @return
     */
    private boolean isSecentNumZero() {
        return secendNum.length() == 0 || secendNum.toString().equals("0");
    }

    /**
     * mR点击，读取数字
     */
    public void mr_click() {
        // The memory text goes straight to the display and replaces the first operand, discarding
        // the second operand and the pending operator flag; without a stored value a toast is
        // shown instead.
        if (calculatorListener != null) {
            if (isHaveCacheNum) {
                calculatorListener.showNum(cacheNum.toString());
                clearBuilder();
                isClickCalculateBt = false;
                firstNum.append(cacheNum.toString());
            } else {
                calculatorListener.showToastMsg("存储器中没有数值");
            }
        }
    }

    /**
     * mC点击，清空保存的数字
     */
    public void mc_click() {
        // No-op when nothing is stored.
        if (!isHaveCacheNum) return;
        cacheNum.delete(0, cacheNum.length());
        cahceDouble = 0;
        isHaveCacheNum = false;
    }

    /**
     * m+点击，把正在输入的数字累加到缓存的数字
     */
    public void mPlus_click() {
        if (isHaveCacheNum) {
            // A pending operation is finished first, which empties the second operand, so with 10
            // stored, "2 x 3" then M+ computes 6 and stores 16.
            checkUndoneCalculate();
            isClickCalculateBt = false;
            // Adds the second operand when it is nonzero, otherwise the first, then rewrites the
            // memory text from the new sum.
            cahceDouble += isSecentNumZero() ? Double.parseDouble(firstNum.toString()) : Double.parseDouble(secendNum.toString());
            cacheNum.delete(0, cacheNum.length());
            cacheNum.append(getResultFormatStr(cahceDouble));
        } else {
            if (calculatorListener != null) {
                calculatorListener.showToastMsg("存储器中没有数值");
            }
        }
    }

    //======================下方为double数据计算精度处理方法======================//
    // 默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 加法运算
     *
     * @param f1 被加数
     * @param f2 加数
     * @return 两个参数的和
     */
    public static double add(double f1, double f2) {
        // Passing each value through Double.toString gives its shortest decimal text, so the
        // BigDecimal sum of 0.1 and 0.2 is exactly 0.3 rather than 0.30000000000000004 before
        // converting back to double.
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(f1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(f2));
        return bigDecimal1.add(bigDecimal2).doubleValue();
    }

    /**
     * @param d1 被减数
     * @param d2 减数
     * @return 两个参数的差
     */
    public static double sub(double d1, double d2) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(d1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(d2));
        return bigDecimal1.subtract(bigDecimal2).doubleValue();
    }

    /**
     * 乘法运算
     *
     * @param d1 乘数
     * @param d2 被乘数
     * @return 两个参数的积
     */
    public static double mul(double d1, double d2) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(d1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(d2));
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }

    /**
     * @param d1 被除数
     * @param d2 除数
     * @return 两个参数的商
     */
    public static double div(double d1, double d2) {
        // Uses the default scale of ten decimal places.
        return div(d1, d2, DEF_DIV_SCALE);
    }

    /**
     * @param d1    被除数
     * @param d2    除数
     * @param scale 除法运算精度
     * @return 两个参数的商
     */
    public static double div(double d1, double d2, int scale) {
        //如果精度小于0，抛异常
        if (scale < 0) {
            // Reached only by direct calls with a negative scale; the two-argument div always
            // passes 10.
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero"
            );
        }
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(d1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(d2));
        // BigDecimal.divide throws ArithmeticException for a zero divisor, which
        // checkUndoneCalculate catches.
        return bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Formats without grouping and with at most five fraction digits, dropping trailing zeros;
     * Locale.US fixes the decimal separator to "." so Double.parseDouble can read the text back as
     * an operand.
     */
    private DecimalFormat decimalFormats = new DecimalFormat("###.#####", DecimalFormatSymbols.getInstance(Locale.US));

    public String getResultFormatStr(double doubleRes) {
        String plainText = String.valueOf(doubleRes);
        // String.valueOf switches to exponent form for very large or small magnitudes, such as
        // 1.2345678E7, and that text is kept as is because parseDouble reads it back; other values
        // go through the formatter, so 7.0 becomes "7" and 2.5 stays "2.5".
        return !TextUtils.isEmpty(plainText) && (plainText.contains("e") || plainText.contains("E")) ? plainText : decimalFormats.format(doubleRes);
    }

    //======================上方为double数据计算精度处理方法======================//

    public void setCalculatorListener(CalculatorListener calculatorListener) {
        this.calculatorListener = calculatorListener;
    }


    /**
     * Implemented by the host view: showNum receives every display string, showToastMsg short
     * messages such as the divisor warning, and getShowingNum returns the text the host currently
     * shows.
     */
    public interface CalculatorListener {
        /**
         * 显示数字
         *
         * @param showNumStr
         */
        void showNum(String showNumStr);

        /**
         * Toast提示信息
         *
         * @param msg
         */
        void showToastMsg(String msg);

        /**
         * 获取当前显示的计算器数字
         *
         * @return
         */
        String getShowingNum();
    }

}
