/*
 * Shows a clickable title, a single-line text beside an arrow icon, and drives a drop-down list of
 * AbstractMenu items under it. The constructor reads colors, icons, text size, max length and
 * initial text from XML attributes, builds the row and installs a TitleClickListener that switches
 * between openMenu and closeMenu. initMenu must receive data before opening for a
 * ClickDownListView to appear. Picking an item rewrites the title and passes the item to the
 * OnMenuSelectChangedListener. The isOpen and isDuringAnimation flags are shared with
 * TitleClickListener, which uses them to choose the click's direction and to ignore clicks while
 * the closing animation runs.
 */
package com.allenex.lib.view.click.dowm.popup.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.view.menu.R;

import java.util.List;


/**
 * Implements both ClickDownListView callbacks itself, so a popup dismiss resets the arrow and an
 * item click rewrites the title.
 */
public class MenuTitle extends FrameLayout implements ClickDownListView.OnDismissListener, ClickDownListView.OnMenuClickListener {

    private final AppCompatTextView textView;
    private final ImageView imageView;
    private OnMenuSelectChangedListener mListener;
    private ClickDownListView mPopView;
    /**
     * Items handed to each new popup; stays null until initMenu receives a non-empty list, and
     * while it is null openMenu only animates the arrow.
     */
    private List<AbstractMenu> mData;
    private boolean mTitleBold;


    /**
     * setText swaps these full-width parentheses for the ASCII ones before the length is checked
     * for truncation.
     */
    public static final String LEFT_PARENTHESIS_CN = "（";
    public static final String RIGHT_PARENTHESIS_CN = "）";
    public static final String LEFT_PARENTHESIS = "(";
    public static final String RIGHT_PARENTHESIS = ")";

    /**
     * 是否打开
     */
    boolean isOpen = false;

    /**
     * 选中文字的颜色
     */
    private int textSelectedColor = 0xffff8d34;
    /**
     * 未选中文字的颜色
     */
    private int textUnselectedColor = 0xff35323a;

    /**
     * 菜单最大长度,超过省略
     */
    private int textMaxlength = -1;

    /**
     * 选中的 text，默认为第一项
     */
    private String text = "";

    /**
     * 是否在执行动画
     */
    boolean isDuringAnimation = false;

    /**
     * 选中的icon
     */
    private int menuSelectedIcon = 0;
    /**
     * 未选中的icon
     */
    private int menuUnselectedIcon = 0;

    /**
     * Package-private so TitleClickListener can report each toggle after it happens, with isOpen
     * already holding the new state.
     */
    OnMenuStatusChangeListener onMenuStatusChangeListener;

    public MenuTitle(Context context) {
        this(context, null);
    }

    public MenuTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuTitle);

        textSelectedColor = ta.getColor(R.styleable.MenuTitle_mt_selectedColor, textSelectedColor);
        textUnselectedColor = ta.getColor(R.styleable.MenuTitle_mt_unselectedColor, textUnselectedColor);
        menuSelectedIcon = ta.getResourceId(R.styleable.MenuTitle_mt_selectedIcon, menuSelectedIcon);
        menuUnselectedIcon = ta.getResourceId(R.styleable.MenuTitle_mt_unselectedIcon, menuUnselectedIcon);

        // Defaults to 0, which keeps the text view's own default size because of the check below.
        float textSize = ta.getDimensionPixelSize(R.styleable.MenuTitle_mt_textSize, 0);
        // Defaults to -1; any value of zero or below means no truncation, since every check
        // requires textMaxlength > 0.
        textMaxlength = ta.getInt(R.styleable.MenuTitle_mt_textMaxLength, -1);
        // Null when the attribute is absent; TextUtils.isEmpty treats null like an empty string
        // here and in processDataSelected, so the list's selection then decides the title.
        text = ta.getString(R.styleable.MenuTitle_mt_text);
        ta.recycle();

        setForegroundGravity(Gravity.CENTER);

        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams pl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pl.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(pl);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        textView = new AppCompatTextView(context);
        if (textSize > 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setTextColor(textUnselectedColor);
        textView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 lets LinearLayout give the text the space left after the
        // unweighted arrow is measured.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        lp.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(lp);

        if (!TextUtils.isEmpty(text)) {
            // Truncating here and again in setText gives the same string: with max 4, "Beijing"
            // becomes "Beij...", and setText cuts that back to "Beij..." unchanged.
            if (textMaxlength > 0 && text.length() > textMaxlength) {
                text = text.substring(0, textMaxlength) + "...";
            }
            setText(text);
        }

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.leftMargin = SizeUtils.dp2px(2);
        llp.gravity = Gravity.CENTER_VERTICAL;
        imageView = new ImageView(context);
        imageView.setLayoutParams(llp);
        // Resource 0 when no attribute is given, which leaves the arrow without a drawable.
        imageView.setImageResource(menuUnselectedIcon);

        // mTitleBold is still false at this point, so the text starts non-bold until setTitleBold
        // is called.
        setTitleStyle(mTitleBold);

        linearLayout.addView(textView);
        linearLayout.addView(imageView);

        addView(linearLayout);

        // A click anywhere on the frame, not only on the arrow, toggles the menu.
        setOnClickListener(new TitleClickListener(this));
    }

    private void setClip(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
        }

        if (view.getParent() instanceof ViewGroup) {
            setClip((ViewGroup) view.getParent());
        }
    }

    /**
     * Example with max 5: "上海（全部）" first becomes "上海(全部)", which has 6 characters and so is cut to
     * "上海(全部" plus "...".
     */
    public void setText(String text) {
        if (text.contains(LEFT_PARENTHESIS_CN)) {
            text = text.replace(LEFT_PARENTHESIS_CN, LEFT_PARENTHESIS);
        }
        if (text.contains(RIGHT_PARENTHESIS_CN)) {
            text = text.replace(RIGHT_PARENTHESIS_CN, RIGHT_PARENTHESIS);
        }
        if (textMaxlength > 0 && text.length() > textMaxlength) {
            text = text.substring(0, textMaxlength) + "...";
        }
        textView.setText(text);
        // Re-measures so the wrap-content row resizes to the new text width.
        textView.requestLayout();
    }


    //初始化Menu
    public void initMenu(List data, OnMenuSelectChangedListener listener) {
        mListener = listener;
        // A list that ObjectUtils.isNotEmpty rejects leaves mData and the title unchanged, but the
        // listener is still replaced.
        if (ObjectUtils.isNotEmpty(data)) {
            mData = data;
            this.text = processDataSelected(mData);
            setText(text);
        }
    }

    /**
     * 处理选中逻辑
     *
     * @return 选中的文字
     */
    private <T extends AbstractMenu> String processDataSelected(List<T> list) {
        // A non-empty title from the mt_text attribute wins outright, and the list's selection
        // flags are neither read nor changed.
        String result = this.text;
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        boolean selected = false;
        // The last selected item wins: for A, B(selected), C(selected) the result is C. If nothing
        // is selected, the check at the final index marks item 0 selected and uses its name, which
        // changes the caller's list.
        for (int i = 0; i < list.size(); i++) {
            AbstractMenu item = list.get(i);
            if (item.isSelected()) {
                selected = true;
                result = item.getName();
            }

            if (i == list.size() - 1 && !selected) {
                list.get(0).setSelected(true);
                result = list.get(0).getName();
            }
        }

        return result;
    }

    /**
     * Sets isOpen at once, so a status listener called right after the click sees true. The color,
     * rotation and icon change only when the open animation ends.
     */
    public void openMenu() {
        isOpen = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_open);
        // fillAfter keeps the arrow in its final animated pose once the animation finishes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationListenerAdapter(){
            @Override
            public void onAnimationEnd(Animation animation) {
                isDuringAnimation = false;
                textView.setTextColor(textSelectedColor);
                imageView.setRotation(180f);
                imageView.setImageResource(menuSelectedIcon);
            }
        });
        imageView.startAnimation(animation);

        if (mData != null) {
            // Each open builds a fresh popup with the current items and registers this view for
            // its dismiss and item-click events.
            mPopView = new ClickDownListView(getContext());
            mPopView.show(mData, this);
            mPopView.setOnDismissListener(this);
            mPopView.setOnMenuClickListener(this);
        }
    }

    public void closeMenu() {
        // Runs first so the arrow starts closing before the popup is closed and the reference
        // dropped; the next open then builds a new popup.
        rotateArrowDown();

        if (mPopView != null) {
            mPopView.close();
            mPopView = null;
        }
    }

    private void rotateArrowDown() {
        // When both closeMenu and onDismiss call this, only the first call animates.
        if (!isOpen) {
            return;
        }

        isOpen = false;
        // TitleClickListener ignores clicks until this animation's end callback clears the flag.
        isDuringAnimation = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_close);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                isDuringAnimation = false;
                textView.setTextColor(textUnselectedColor);
                imageView.setRotation(0f);
                imageView.setImageResource(menuUnselectedIcon);
            }
        });
        imageView.startAnimation(animation);
    }

    /**
     * Applies only to later setText calls; the title already shown is not cut again.
     */
    public void setTextMaxlength(int textMaxlength) {
        this.textMaxlength = textMaxlength;
    }

    /**
     * Stored only; it shows at the next open animation end, and the current text color is not
     * repainted.
     */
    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
    }

    /**
     * Stored only; it shows at the next close animation end or on new instances.
     */
    public void setTextUnselectedColor(int textUnselectedColor) {
        this.textUnselectedColor = textUnselectedColor;
    }

    public void setMenuSelectedIcon(int menuSelectedIcon) {
        this.menuSelectedIcon = menuSelectedIcon;
    }

    public void setMenuUnselectedIcon(int menuUnselectedIcon) {
        this.menuUnselectedIcon = menuUnselectedIcon;
    }

    /**
     * Returns the displayed text, after parenthesis normalization and truncation, not the item's
     * full name.
     */
    public String getTitle() {
        return textView.getText().toString();
    }

    public void hideIcon() {
        imageView.setVisibility(GONE);
    }

    interface OnMenuStatusChangeListener {
        void onMenuStatusChange(MenuTitle menuTitle, boolean isOpen);
    }

    public void setOnMenuStatusChangeListener(OnMenuStatusChangeListener onMenuStatusChangeListener) {
        this.onMenuStatusChangeListener = onMenuStatusChangeListener;
    }

    @Override
    public void onDismiss() {
        rotateArrowDown();
    }

    @Override
    public void onMenuClick(AbstractMenu string) {
        setText(string.getName());
        if (mListener != null) {
            mListener.onMenuSelectChanged(string);
        }
    }

    public interface OnMenuSelectChangedListener<T extends AbstractMenu> {
        void onMenuSelectChanged(T bean);
    }

    /**
     * Stores the flag and applies fake bold to the text's paint right away.
     */
    public void setTitleBold(boolean bold) {
        mTitleBold = bold;
        if (textView == null) return;
        setTitleStyle(mTitleBold);
    }

    private void setTitleStyle(boolean bold) {
        if (bold) {
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.getPaint().setFakeBoldText(false);
        }
    }

}
