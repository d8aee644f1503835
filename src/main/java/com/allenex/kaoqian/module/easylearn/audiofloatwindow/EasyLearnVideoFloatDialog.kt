/*
 * Shows a bottom-anchored dialog fragment with a tab strip and a pager of song lists. Each key of
 * `tabIds` is a tab title, and its value holds that tab's songs. The indicator titles, the pager
 * pages and the initial selection all index the keys in the same HashMap iteration order, so tab N
 * and page N always refer to the same key. `onViewCreated` applies the dialog settings, looks up
 * the views, builds the indicator, sets the pager adapter and then restores the saved tab, in that
 * order. `show()` attaches the dialog to the top activity, and dismissing it brings back the
 * existing float windows.
 */
package com.allenex.kaoqian.module.easylearn.audiofloatwindow

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.lib.base.utils.ActivityUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.view.dialog.base.BaseDialogFragment
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.TextPagerTitleView
import com.example.lib_muic.extensions.toSongIds
import com.example.lib_muic.model.ISong

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Every constructor parameter has a default, so the fragment can also be created with no
 * arguments. In that case the map is empty, the pager gets no adapter and the strip has zero tabs.
 */
class EasyLearnVideoFloatDialog(
    private var tabIds: HashMap<String, List<ISong>> = HashMap(),
    private var mediaId: String = "",
) : BaseDialogFragment(), View.OnClickListener {
    /**
     * Set in `initView`; `initMagicIndicator` dereferences it with `!!`, so `initView` must run
     * first.
     */
    private var mMiEasyLearnVideoFloat: MagicIndicator? = null
    private var mVpEasyLearnVideoFloat: ViewPager? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun bindView(view: View) {
    }

    override fun getDialogView(): View? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.apply {
            setCanceledOnTouchOutside(isCancelableOutside)
            // A window animation is applied only when a window exists and the resource id is
            // positive.
            if (window != null && dialogAnimationRes > 0) {
                window!!.setWindowAnimations(dialogAnimationRes)
            }
            onKeyListener?.let {
                setOnKeyListener(it)
            }
        }
        initView(view)
        initMagicIndicator()
        initViewPager()
        // This runs after `initViewPager` because ViewPager ignores `currentItem` while it has no
        // adapter.
        initCurrentPosition()
    }

    private fun initCurrentPosition() {
        // `indexOf` on the key set gives the key's position in iteration order, the same order the
        // adapter uses. For example, keys [A, B, C] with a saved title B give 1. An unknown title
        // gives -1, and the pager stays on page 0.
        val position = tabIds.keys.indexOf(EasyLearnSp.getListenRecordTitle())
        if (position >= 0) {
            mVpEasyLearnVideoFloat?.currentItem = position
        }
    }

    override fun getDialogAnimationRes(): Int {
        return R.style.layoutReportStyle
    }

    /**
     * These attributes are reapplied on every start: the dialog is pinned to the bottom, its width
     * defaults to full width and its height to wrap content.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            // A transparent background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wl = window.attributes

            //设置宽度
            if (dialogWidth > 0) {
                wl.width = dialogWidth
            } else {
                wl.width = WindowManager.LayoutParams.MATCH_PARENT
            }
            //设置高度
            if (dialogHeight > 0) {
                wl.height = dialogHeight
            } else {
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT
            }

            wl.dimAmount = dimAmount
            wl.gravity = Gravity.BOTTOM
            window.attributes = wl
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_video_list_dialog
    }

    private fun initView(view: View) {
        val iv_dialog_close =
            view.findViewById<ImageView>(R.id.iv_dialog_close)
        mMiEasyLearnVideoFloat = view.findViewById(R.id.listen_record_main_indicator)
        mVpEasyLearnVideoFloat = view.findViewById(R.id.vp_easy_learn_video_record_list)
        iv_dialog_close.setOnClickListener(this)
    }

    private fun initMagicIndicator() {
        // This holds the key set, not a number: the tab count is its size, and each title is
        // looked up with `elementAt`.
        val count = tabIds.keys
        mMiEasyLearnVideoFloat!!.navigator = CommonNavigator(context).apply {
            adapter = object : AbsSimpleNavigatorAdapter() {
                override fun getCount() = count.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return TextPagerTitleView(context).apply {
                        textSize = 17f
                        normalColor = Color.parseColor("#717378")
                        selectedColor = Color.parseColor("#323945")
                        text = count.elementAt(index)
                        // Tapping a title scrolls the pager to the matching page with a smooth
                        // animation.
                        setOnClickListener {
                            mVpEasyLearnVideoFloat?.setCurrentItem(index, true)
                        }
                    }
                }
            }
        }
        // Binds page scroll and selection events to the indicator so the strip follows swipes.
        ViewPagerHelper.bind(mMiEasyLearnVideoFloat, mVpEasyLearnVideoFloat)
    }

    private fun initViewPager() {
        // With an empty map the pager keeps no adapter.
        if (ObjectUtils.isNotEmpty(tabIds)) {
            mVpEasyLearnVideoFloat?.adapter =
                ListenRecordMainViewPagerAdapter(childFragmentManager, tabIds, mediaId) {
                    dismiss()
                }
        }
    }

    /**
     * With `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT`, only the visible page's fragment is resumed,
     * and the other pages stay at most started.
     */
    class ListenRecordMainViewPagerAdapter(
        fragmentManager: FragmentManager,
        private val tabIds: HashMap<String, List<ISong>>,
        private val mediaId: String,
        private val onClickCallBack: () -> Unit = {},
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return tabIds.size
        }

        // FragmentPagerAdapter calls this only when the manager holds no fragment for the
        // position, so the arguments are fixed when the fragment is first created.
        override fun getItem(position: Int): Fragment {
            return EasyLearnFloatListFragment(onClickCallBack).apply {
                val selectedIds =
                    tabIds.values.elementAt(position).toSongIds().run ids@{
                        if (isNotEmpty()) StringBuilder().run {
                            this@ids.forEach {
                                append("$it,")
                            }
                            dropLast(1)
                        }.toString() else ""
                    }
                // Every page receives the same `current_id`, plus its own title and id string.
                arguments = Bundle().apply {
                    putString("current_id", mediaId)
                    putString("list_title", tabIds.keys.elementAt(position))
                    putString("selected_ids", selectedIds)
                }
            }
        }
    }

    /**
     * Adds the dialog through the top activity's support fragment manager.
     * `commitAllowingStateLoss` does not throw after the state has been saved. If the top activity
     * is not a FragmentActivity, the error is only logged and the dialog is still returned.
     */
    fun show(): EasyLearnVideoFloatDialog = apply {
        try {
            val manager =
                (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager
            manager.beginTransaction().add(this, "Dialog").commitAllowingStateLoss()
        } catch (e: Exception) {
            L.e("Dialog", e.toString())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing the dialog by any path brings back the existing float windows.
        EasyLearnVideoFloatWindows.showExistFloatWindows()
    }

    /**
     * Any click routed here dismisses the dialog before the `when`; `initView` registers only the
     * close button.
     */
    override fun onClick(v: View) {
        dismiss()
        when (v.id) {
            R.id.iv_dialog_close -> {

            }
        }
    }
}
