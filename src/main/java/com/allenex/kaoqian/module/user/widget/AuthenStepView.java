/*
 * Compound view that inflates a three-stage progress layout into itself and shows the current
 * stage by switching two of its images between gray and colored drawables. Every new instance
 * starts at the first stage, and callers move it with setStep. The first image is never changed
 * here and keeps whatever the layout gives it.
 */
package com.allenex.kaoqian.module.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allenex.kaoqian.module.user.R;

public class AuthenStepView  extends FrameLayout {
    public static final int STEP_FIRST = 1;
    public static final int STEP_SECOND = 2;
    public static final int STEP_THIRD = 3;


    private View view;
    private Context context;
    private LinearLayout llStep;
    private ImageView imgShenfen;
    private ImageView imgShiren;
    private ImageView imgSuccess;


    public AuthenStepView(Context context) {
        this(context, null);
    }

    public AuthenStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance with the
     * given context.
     */
    public AuthenStepView(Context context, AttributeSet attrs, int attrRes) {
        super(context, attrs, attrRes);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaching to this view makes the returned view this FrameLayout, so the lookups below
        // search its inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.authen_step_view,this,true);
        llStep = view.findViewById(R.id.ll_step);
        imgShenfen = view.findViewById(R.id.img_shenfen);
        imgShiren = view.findViewById(R.id.img_shiren);
        imgSuccess = view.findViewById(R.id.img_success);
        setStep(STEP_FIRST);
    }


    /**
     * Any value other than STEP_FIRST, STEP_SECOND or STEP_THIRD matches no case and leaves the
     * images as they are.
     */
    public void setStep(int step){
        switch (step) {
            case STEP_FIRST:
                firstStep();
                break;
            case STEP_SECOND:
                secondStep();
                break;
            case STEP_THIRD:
                thirdStep();
                break;
        }
    }

    /**
     * first step
     */
    private void firstStep() {
        imgShiren.setImageResource(R.mipmap.authen_shiren_gray);
        imgSuccess.setImageResource(R.mipmap.authen_success_gray);
    }

    /**
     * second step
     */
    private void secondStep() {
        imgShiren.setImageResource(R.mipmap.authen_shiren);
        imgSuccess.setImageResource(R.mipmap.authen_success_gray);
    }

    /**
     * third step
     */
    private void thirdStep() {
        // Both images colored marks the last stage.
        imgShiren.setImageResource(R.mipmap.authen_shiren);
        imgSuccess.setImageResource(R.mipmap.authen_success);
    }
}
