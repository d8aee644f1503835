/*
 * Shows the Calculator in a full-screen PopupWindow over an anchor view and acts as its listener.
 * The constructor registers itself with the calculator, then builds the popup, inflates the
 * layout, loads the slide-in animation and wires each keypad button to this class. onClick maps
 * every button ID to one Calculator call, and the calculator answers through showNum and
 * showToastMsg, which update the number text and show toasts. Platform calls for visibility
 * changes, showing the popup, clicks and toasts are each paired with a matching VdsAgent call.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.calculate;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allenex.kaoqian.module.exam.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 计算器类
 */
public class CalculatorPop implements View.OnClickListener, Calculator.CalculatorListener {


    private ConstraintLayout        constraintLayout_body;
    private PopupWindow             popupWindow_calculator;
    private TextView                textView_num, textView_cache_tag;
    private View                    view;
    private Activity                context;
    private TranslateAnimation      translateAnimation;
    private static CalculatorPop    calculatorPop;
    /**
     * One calculator per popup, so operands and memory persist across dismiss and show.
     */
    private Calculator              calculator = new Calculator();
    /**
     * Anchor for showAtLocation; cleared by destroy.
     */
    private View                    arch;

    public CalculatorPop(Activity activity, View archView) {
        // Registering as listener is what lets the calculator build and push display text; without
        // it, Calculator produces no display updates.
        calculator.setCalculatorListener(this);
        context = activity;
        arch = archView;
        initPop(activity);
    }

    private void initPop(Activity context) {
        this.context = context;
        popupWindow_calculator = new PopupWindow(context);
        popupWindow_calculator.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow_calculator.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        view = LayoutInflater.from(context).inflate(R.layout.activity_calculator, null);
        // The cast requires the calculator_anim resource to define a translate animation; any
        // other type throws ClassCastException.
        translateAnimation = (TranslateAnimation) (AnimationUtils.loadAnimation(context, R.anim.calculator_anim));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The body is made visible as the slide-in starts, so it appears together with the
                // animation.
                ConstraintLayout constraintLayout=constraintLayout_body;
                constraintLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(constraintLayout,View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        initView();
        // A ColorDrawable with alpha 0 gives the popup a fully transparent background.
        popupWindow_calculator.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow_calculator.setContentView(view);
        popupWindow_calculator.setOutsideTouchable(false);
        // Focusable lets the popup take key and touch input ahead of the activity; outside touches
        // do not close it, and closing goes through the calculator_other view instead.
        popupWindow_calculator.setFocusable(true);
        popupWindow_calculator.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        initClickListener();
    }

    private void initView() {
        // Lookups run on the inflated layout, so initView must follow inflation and precede
        // initClickListener and any display update.
        textView_num = (TextView) view.findViewById(R.id.count_show_tv);
        textView_cache_tag = (TextView) view.findViewById(R.id.calculator_cache_tag_tv);
        constraintLayout_body = (ConstraintLayout) view.findViewById(R.id.calculator_body);
    }

    /**
     * 初始化监听器
     */
    private void initClickListener() {
        // All 23 keypad buttons and the calculator_other view share onClick as their handler.
        view.findViewById(R.id.button11).setOnClickListener(this);
        view.findViewById(R.id.button12).setOnClickListener(this);
        view.findViewById(R.id.button13).setOnClickListener(this);
        view.findViewById(R.id.button14).setOnClickListener(this);
        view.findViewById(R.id.button15).setOnClickListener(this);
        view.findViewById(R.id.button21).setOnClickListener(this);
        view.findViewById(R.id.button22).setOnClickListener(this);
        view.findViewById(R.id.button23).setOnClickListener(this);
        view.findViewById(R.id.button24).setOnClickListener(this);
        view.findViewById(R.id.button25).setOnClickListener(this);
        view.findViewById(R.id.button31).setOnClickListener(this);
        view.findViewById(R.id.button32).setOnClickListener(this);
        view.findViewById(R.id.button33).setOnClickListener(this);
        view.findViewById(R.id.button34).setOnClickListener(this);
        view.findViewById(R.id.button35).setOnClickListener(this);
        view.findViewById(R.id.button41).setOnClickListener(this);
        view.findViewById(R.id.button42).setOnClickListener(this);
        view.findViewById(R.id.button43).setOnClickListener(this);
        view.findViewById(R.id.button44).setOnClickListener(this);
        view.findViewById(R.id.button45).setOnClickListener(this);
        view.findViewById(R.id.button51).setOnClickListener(this);
        view.findViewById(R.id.button52).setOnClickListener(this);
        view.findViewById(R.id.button53).setOnClickListener(this);
        view.findViewById(R.id.calculator_other).setOnClickListener(this);
    }

    public void showCalculatePop() {
        // The popup is centered in the anchor's window, then the slide-in starts on the body.
        popupWindow_calculator.showAtLocation(arch, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(popupWindow_calculator, arch, Gravity.CENTER, 0, 0);
        constraintLayout_body.startAnimation(translateAnimation);
    }

    /**
     * Only drops references without dismissing the popup; showCalculatePop must not be called
     * afterwards because the popup field is null.
     */
    public void destroy() {
        context = null;
        popupWindow_calculator = null;
        view = null;
        arch = null;
    }

    /**
     * 关闭计算器
     */
    private void dissmissPop() {
        // The null check makes this a no-op after destroy.
        if (popupWindow_calculator != null) {
            popupWindow_calculator.dismiss();
        }

    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Digit and point keys go through appendNum as one-character strings; operator and memory
        // keys call the matching Calculator method, and the calculator pushes any new display text
        // back through showNum.
        if (id == R.id.button11) {//C
            calculator.resetCalculator();
        } else if (id == R.id.button12) {//<
            calculator.deleteBack();
        } else if (id == R.id.button13) {//开根号
            calculator.ev_cal_click();
        } else if (id == R.id.button14) {//除
            calculator.divide_calculate_click();
        } else if (id == R.id.button15) {//乘
            calculator.ride_calculate_click();
        } else if (id == R.id.button21) {//MC
            calculator.mc_click();
            // The memory tag is hidden after MC and shown after MS, while MR and M+ leave it
            // unchanged.
            textView_cache_tag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView_cache_tag, View.GONE);
        } else if (id == R.id.button22) {//7
            calculator.appendNum("7");
        } else if (id == R.id.button23) {//8
            calculator.appendNum("8");
        } else if (id == R.id.button24) {//9
            calculator.appendNum("9");
        } else if (id == R.id.button25) {//-
            calculator.reduce_calculate_click();
        } else if (id == R.id.button31) {//MR
            calculator.mr_click();
        } else if (id == R.id.button32) {//4
            calculator.appendNum("4");
        } else if (id == R.id.button33) {//5
            calculator.appendNum("5");
        } else if (id == R.id.button34) {//6
            calculator.appendNum("6");
        } else if (id == R.id.button35) {//+
            calculator.plus_calculate_click();
        } else if (id == R.id.button41) {//MS
            // MS is ignored while the number text is empty.
            if (!TextUtils.isEmpty(textView_num.getText().toString())) {
                calculator.ms_click();
                textView_cache_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(textView_cache_tag, View.VISIBLE);
            }
        } else if (id == R.id.button42) {//1
            calculator.appendNum("1");
        } else if (id == R.id.button43) {//2
            calculator.appendNum("2");
        } else if (id == R.id.button44) {//3
            calculator.appendNum("3");
        } else if (id == R.id.button45) {//=
            calculator.answer_click();
        } else if (id == R.id.button51) {//0
            calculator.appendNum("0");
        } else if (id == R.id.button52) {//M+
            calculator.mPlus_click();
        } else if (id == R.id.button53) {//.
            calculator.appendNum(".");
        } else if (id == R.id.calculator_other) {
            // Closes the popup but keeps calculator state for the next show.
            dissmissPop();
        }
    }

    @Override
    public void showNum(String showNumStr) {
        // Receives both normal display strings and the calculator's error text.
        textView_num.setText(showNumStr);
    }

    @Override
    public void showToastMsg(String msg) {
        // Uses the activity captured at construction, which destroy clears.
        Toast toast=Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public String getShowingNum() {
        // Returns the number view's current text, which may be the error text rather than a
        // number.
        return textView_num.getText().toString();
    }
}
