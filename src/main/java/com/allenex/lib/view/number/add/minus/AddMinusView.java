/*
 * A quantity picker made of a minus button, a number view and a plus button. The count lives in
 * buyNum and is kept between MINIMUM_NUM and inventory. The constructor reads styling from XML
 * attributes, inflates the layout into this view, and shows either a read-only TextView or an
 * EditText according to the editable attribute. Clicks go through onClick, which hands a closure
 * to the tracking aspect, and the closure calls onClick_aroundBody0 to do the counting. Setters
 * return this so calls can be chained, and only button clicks report the new count to
 * onNumListener.
 */
package com.allenex.lib.view.number.add.minus;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allenex.lib.base.utils.KeyboardUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.track.ActionAspect;
import com.allenex.lib.view.menu.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddMinusView extends FrameLayout implements View.OnClickListener {

    // Join point of onClick, handed to the click tracking aspect
    private static JoinPoint.StaticPart ajc$tjp_0;

    private TextView btn_add;
    private TextView btn_minus;
    private TextView tv_num;
    private EditText edt_num;
    private boolean textEditable;

    /**
     * Floor shared by every instance; both the minus button and the clamping of typed input use
     * it.
     */
    private static int MINIMUM_NUM = 1;//默认最少1件
    /**
     * Current count, starting at 1; getBuyNum returns it.
     */
    private int buyNum = 1;
    /**
     * Ceiling for the plus button and for typed input; setInventory changes it.
     */
    private int inventory = 99;

    static {
        // Builds the static join point for onClick's signature once, when the class loads, and
        // every click reuses it.
        Factory factory = new Factory("AddMinusView.java", AddMinusView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.number.add.minus.AddMinusView",
                        "android.view.View", "v", "", "void"), 0);
    }

    public AddMinusView(Context context) {
        this(context, null);
    }

    public AddMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberAddMinusView);
        int add_text_color = ta.getColor(R.styleable.NumberAddMinusView_namv_add_text_color, ContextCompat.getColor(context, R.color.text_dark));
        int add_text_bg = ta.getResourceId(R.styleable.NumberAddMinusView_namv_add_text_bg, R.drawable.number_add_minus_shape);
        int add_text_size = (int) ta.getDimensionPixelSize(R.styleable.NumberAddMinusView_namv_add_text_size, SizeUtils.sp2px(4));

        int minus_text_color = ta.getColor(R.styleable.NumberAddMinusView_namv_minus_text_color, ContextCompat.getColor(context, R.color.text_dark));
        int minus_text_bg = ta.getResourceId(R.styleable.NumberAddMinusView_namv_minus_text_bg, R.drawable.number_add_minus_shape);
        int minus_text_size = (int) ta.getDimensionPixelSize(R.styleable.NumberAddMinusView_namv_minus_text_size, SizeUtils.sp2px(4));

        int num_text_color = ta.getColor(R.styleable.NumberAddMinusView_namv_number_text_color, ContextCompat.getColor(context, R.color.text_dark));
        int num_text_bg = ta.getResourceId(R.styleable.NumberAddMinusView_namv_number_text_bg, android.R.color.white);
        int num_text_size = (int) ta.getDimensionPixelSize(R.styleable.NumberAddMinusView_namv_number_text_size, SizeUtils.sp2px(11));
        textEditable = ta.getBoolean(R.styleable.NumberAddMinusView_namv_number_text_editable, false);
        // Recycling has to come after the last attribute read, because the TypedArray can't be
        // used once it is recycled.
        ta.recycle();

        // Passing this as root attaches the layout to this FrameLayout, which is why
        // this.findViewById also finds the children below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.number_add_minus_view, this);

        btn_add = inflate.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        btn_minus = inflate.findViewById(R.id.btn_minus);
        btn_minus.setOnClickListener(this);
        tv_num = (TextView) findViewById(R.id.tv_num);
        edt_num = (EditText) findViewById(R.id.edt_num);
        // Only one of the two number views is shown and wired up, and the other stays GONE. Later
        // code picks between them with the same textEditable flag.
        if (textEditable) {
            tv_num.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(tv_num, GONE);
            edt_num.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(edt_num, VISIBLE);
            edt_num.setOnClickListener(this);
            edt_num.setTextColor(num_text_color);
            edt_num.setBackgroundResource(num_text_bg);
            edt_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, num_text_size);
            edt_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text is left alone so the field can be cleared while typing; buyNum
                    // then keeps its previous value.
                    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(edt_num.getText())) return;
                    // Example with inventory 99: typing 150 sets buyNum to 99, replaces the text
                    // and moves the cursor to the end at index 2. The setText call runs this
                    // listener again, and this time 99 is in range. Typed changes don't notify
                    // onNumListener.
                    if (Integer.valueOf(edt_num.getText().toString().trim()) > inventory) {
                        buyNum = inventory;
                        String buyNumStr = String.valueOf(buyNum);
                        edt_num.setText(buyNumStr);
                        edt_num.setSelection(buyNumStr.length());
                        ToastUtils.showToast("最多不能超过" + buyNum + "件哦");
                    } else if (Integer.valueOf(edt_num.getText().toString().trim()) < MINIMUM_NUM) {
                        // In the same way, a typed 0 becomes MINIMUM_NUM, which is 1 by default.
                        buyNum = MINIMUM_NUM;
                        String buyNumStr = String.valueOf(MINIMUM_NUM);
                        edt_num.setText(buyNumStr);
                        edt_num.setSelection(buyNumStr.length());
                        ToastUtils.showToast("最少不能少于" + MINIMUM_NUM + "件哦");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Runs after any clamping, so buyNum follows every nonempty edit.
                        buyNum = Integer.valueOf(edt_num.getText().toString().trim());
                    }
                }
            });
        } else {
            edt_num.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(edt_num, GONE);
            tv_num.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(tv_num, VISIBLE);
            tv_num.setOnClickListener(this);
            tv_num.setTextColor(num_text_color);
            tv_num.setBackgroundResource(num_text_bg);
            tv_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, num_text_size);
        }

        btn_add.setTextColor(add_text_color);
        btn_add.setBackgroundResource(add_text_bg);
        btn_add.setTextSize(add_text_size);
        btn_minus.setTextColor(minus_text_color);
        btn_minus.setBackgroundResource(minus_text_bg);
        btn_minus.setTextSize(minus_text_size);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The buttons become squares as tall as the view, and the number view takes the width left
        // over. For example, 300 by 40 gives two 40 by 40 buttons and a number view 220 wide.
        btn_add.setHeight(getHeight());
        btn_add.setWidth(getHeight());
        btn_minus.setHeight(getHeight());
        btn_minus.setWidth(getHeight());
        if (textEditable) {
            edt_num.setHeight(getHeight());
            edt_num.setWidth(getWidth() - getHeight() * 2);
        } else {
            tv_num.setHeight(getHeight());
            tv_num.setWidth(getWidth() - getHeight() * 2);
        }
    }

    // Runs the click handling through the tracking aspect
    @Override
    public void onClick(View view) {
        try {
            // The join point records this view as both this and target, with the clicked view as
            // its single argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The click body runs only through the closure's run method, and the closure is handed
            // to the around advice here.
            aspect.onClickMethodAround(new AddMinusView$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onClick unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, so the closure can call it with the view passed in explicitly; it branches on the
     * clicked view's id.
     */
    static final void onClick_aroundBody0(AddMinusView addMinusView, View view, JoinPoint joinPoint) {
        VdsAgent.onClick(addMinusView, view);
        int id = view.getId();
        if (id == R.id.btn_add) {
            // The plus button counts up only while the count is below inventory. With 99, a count
            // of 98 becomes 99, and the next click shows a toast instead.
            if (addMinusView.buyNum < addMinusView.inventory) {
                addMinusView.buyNum += 1;
                if (addMinusView.textEditable) {
                    String buyNumStr = String.valueOf(addMinusView.buyNum);
                    addMinusView.edt_num.setText(buyNumStr);
                    addMinusView.edt_num.setSelection(buyNumStr.length());
                } else {
                    addMinusView.tv_num.setText(String.valueOf(addMinusView.buyNum));
                }
                // The listener gets the new count after the display has been updated.
                if (addMinusView.onNumListener != null) addMinusView.onNumListener.onNowNum(addMinusView.buyNum);
            } else {
                ToastUtils.showToast("最多不能超过" + addMinusView.inventory + "件哦");
            }

        } else if (id == R.id.btn_minus) {
            // The minus button stops at MINIMUM_NUM: 2 becomes 1, and at 1 a toast is shown.
            if (addMinusView.buyNum > MINIMUM_NUM) {
                addMinusView.buyNum -= 1;
                if (addMinusView.textEditable) {
                    String buyNumStr = String.valueOf(addMinusView.buyNum);
                    addMinusView.edt_num.setText(buyNumStr);
                    addMinusView.edt_num.setSelection(buyNumStr.length());
                } else {
                    addMinusView.tv_num.setText(String.valueOf(addMinusView.buyNum));
                }
                if (addMinusView.onNumListener != null) addMinusView.onNumListener.onNowNum(addMinusView.buyNum);
            } else {
                ToastUtils.showToast("最少不能少于" + MINIMUM_NUM + "件哦");
            }
        } else if (id == R.id.tv_num) {
            // Clicks on either number view are passed unchanged to onNumClickListener, if one is
            // set.
            if (addMinusView.onNumClickListener != null) {
                addMinusView.onNumClickListener.onClick(view);
            }
        } else if (id == R.id.edt_num) {
            if (addMinusView.onNumClickListener != null) {
                addMinusView.onNumClickListener.onClick(view);
            }
        }
    }

    /**
     * Stores the ceiling without touching the current count or the display.
     */
    public AddMinusView setInventory(int inventory) {
        this.inventory = inventory;
        return this;
    }


    public interface OnNumListener {
        void onNowNum(int buyNum);
    }

    private OnNumListener onNumListener;

    public AddMinusView setOnNumListener(OnNumListener onNumListener) {
        this.onNumListener = onNumListener;
        return this;
    }

    private View.OnClickListener onNumClickListener;

    public AddMinusView setOnNumClickListener(View.OnClickListener onNumClickListener) {
        this.onNumClickListener = onNumClickListener;
        return this;
    }

    /**
     * In editable mode, setText runs the TextWatcher, so an out-of-range value is clamped there,
     * the cursor moves to the end and the soft keyboard opens. In read-only mode the value is
     * shown as given. onNumListener is not called either way.
     */
    public AddMinusView setBuyNum(int buyNum) {
        this.buyNum = buyNum;
        if (textEditable) {
            String buyNumStr = String.valueOf(buyNum);
            edt_num.setText(buyNumStr);
            edt_num.setSelection(buyNumStr.length());
            KeyboardUtils.showSoftInput(edt_num);
        } else {
            tv_num.setText(String.valueOf(buyNum));
        }
        return this;
    }

    public int getBuyNum() {
        return buyNum;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(...), so the compiler sees
        // that path end.
        throw (T) thrown;
    }

}
