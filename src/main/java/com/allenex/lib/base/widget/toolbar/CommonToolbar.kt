/*
 * Builds an AppCompat Toolbar subclass in code: a single-line centred title and, at the end edge,
 * a horizontal menu area. The menu area holds a text menu and an image menu that stay hidden until
 * their content is set. Setters change the shared child views directly, and most menu setters
 * return the affected view so a click listener or more styling can be chained. The Kotlin
 * properties titleText and textMenuText wrap the same setters under renamed JVM names. The whole
 * menu area can also be hidden at once, separately from the two items' own visibility.
 */
package com.allenex.lib.base.widget.toolbar

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * 标准标题栏：居中的标题，右侧一个菜单区（文字菜单、图片菜单，设置内容后才显示）。
 *
 * Written in Kotlin because callers use both Kotlin property syntax (`titleText = ...`,
 * `textMenuText = ...`) and Java-style setters whose return value is used
 * (`setTextMenuText(...)` returns the text menu view).
 */
class CommonToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    /** 居中的标题 */
    val titleView: TextView = TextView(context)

    /** 右侧菜单区，包含文字菜单和图片菜单 */
    private val menuLayout: LinearLayout = LinearLayout(context)

    /** 文字菜单，setTextMenuText 之后显示 */
    val textMenu: TextView = TextView(context)

    /** 图片菜单，setImageMenuRes 之后显示 */
    val imageMenu: ImageView = ImageView(context)

    /**
     * The child views are created in field initializers before this block runs, so it only styles
     * and adds them: the title goes straight into the toolbar and both menu items go into
     * menuLayout.
     */
    init {
        // 12dp of side padding for each menu item; at density 3.0, for example, this is 36px.
        val padding = dp2px(12f)

        titleView.setSingleLine()
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.setTextColor(Color.parseColor("#323945"))
        titleView.gravity = Gravity.CENTER
        // CENTER gravity makes Toolbar place the title in its middle rather than at the start.
        addView(titleView, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        menuLayout.orientation = LinearLayout.HORIZONTAL
        menuLayout.gravity = Gravity.CENTER_VERTICAL

        textMenu.setSingleLine()
        textMenu.gravity = Gravity.CENTER
        textMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        textMenu.setTextColor(Color.parseColor("#323945"))
        textMenu.setPadding(padding, 0, padding, 0)
        textMenu.visibility = View.GONE
        // MATCH_PARENT height stretches the item, and so its touch area, to the full height of the
        // menu area.
        menuLayout.addView(textMenu, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))

        imageMenu.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageMenu.setPadding(padding, 0, padding, 0)
        imageMenu.visibility = View.GONE
        menuLayout.addView(imageMenu, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // END gravity puts the menu area on the trailing edge, and its full height lets the items
        // fill the toolbar height.
        addView(menuLayout, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    /**
     * 标题文字。Kotlin 里可写作 `titleText = ...`；Java 和 Kotlin 也可以调用 setTitleText(...)
     */
    var titleText: CharSequence?
        get() = titleView.text
        /**
         * Renamed so the property setter does not compile to the same JVM signature as
         * setTitleText(CharSequence?).
         */
        @JvmName("setTitleTextValue")
        set(value) {
            setTitleText(value)
        }

    fun setTitleText(text: CharSequence?) {
        titleView.text = text
    }

    fun setTitleText(@StringRes resId: Int) {
        titleView.setText(resId)
    }

    fun setTitleColor(@ColorInt color: Int) {
        titleView.setTextColor(color)
    }

    /**
     * @param size 字号，单位 sp
     */
    fun setTitleTextSize(size: Float) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * 文字菜单的内容。Kotlin 里可写作 `textMenuText = ...`
     */
    var textMenuText: String?
        get() = textMenu.text?.toString()
        /**
         * Renamed because the property setter and setTextMenuText(String?) would share a JVM
         * parameter list; Java callers use setTextMenuText to get the view back.
         */
        @JvmName("setTextMenuTextValue")
        set(value) {
            setTextMenuText(value)
        }

    /**
     * 设置文字菜单并显示它
     *
     * @return 文字菜单 view，便于继续设置点击等
     */
    fun setTextMenuText(text: String?): TextView {
        textMenu.text = text
        // The menu is shown on every call, even for null or empty text.
        textMenu.visibility = View.VISIBLE
        return textMenu
    }

    /**
     * @param colorRes 颜色资源 id（可以是 color state list）
     */
    fun setTextMenuColor(@ColorRes colorRes: Int): TextView {
        val colors = ContextCompat.getColorStateList(context, colorRes)
        // When the resource yields no colour list, the current text colour is kept.
        if (colors != null) {
            textMenu.setTextColor(colors)
        }
        return textMenu
    }

    /**
     * @param size 字号，单位 sp
     */
    fun setTextMenuSize(size: Float): TextView {
        textMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        return textMenu
    }

    /**
     * 设置图片菜单并显示它
     *
     * @return 图片菜单 view，便于继续设置点击等
     */
    fun setImageMenuRes(@DrawableRes resId: Int): ImageView {
        imageMenu.setImageResource(resId)
        imageMenu.visibility = View.VISIBLE
        return imageMenu
    }

    /**
     * 整个右侧菜单区的可见性
     */
    fun setMenuLayoutVisibility(visibility: Int) {
        // Only the container changes; each item keeps its own visibility, so making the area
        // visible again shows just the items already set.
        menuLayout.visibility = visibility
    }

    private fun dp2px(dp: Float): Int {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 12dp at density 2.625 is
        // 31.5, and adding 0.5 truncates to 32.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
