/*
 * Shows an e-book for reading, with its pages in a ViewPager and a title bar, bottom bar and
 * settings panel that slide in and out. Each onResume asks the presenter for data, and the
 * presenter's list of strings arrives through initVpAdapter, which builds the pager adapter. A tap
 * on the centre of a page and the settings button both go through showMenu. showMenu closes an
 * open settings panel first, and otherwise toggles the two bars using isShowMenuNow. All four
 * slide animations are loaded once in onCreate and reused for every toggle.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.adpter.EbookAdapter
import com.allenex.kaoqian.module.ebook.mvp.EbookReadPersenter
import com.allenex.kaoqian.module.ebook.mvp.EbookReadView
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookReadFragment
import com.allenex.kaoqian.module.ebook.view.MyEbookViewpager
import com.allenex.lib.base.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.ebook_activity_read_main.*

class EbookReadActivity : BaseMvpActivity<EbookReadPersenter>(), EbookReadView, EbookReadFragment.OnClickCenterPosition,
        View.OnClickListener {

    // Replaced with a new adapter on every call to initVpAdapter.
    private lateinit var ebookAdapter: EbookAdapter
    private lateinit var viewPager: MyEbookViewpager

    private lateinit var titleLayout: LinearLayout
    private lateinit var bottomLayout: ConstraintLayout
    private lateinit var mAnimSlideInTop: Animation
    private lateinit var mAnimSlideInBottom: Animation
    private lateinit var mAnimSlideOutTop: Animation
    private lateinit var mAnimSlideOutBottom: Animation
    // True while the title bar and bottom bar are shown. It starts false, so the first toggle
    // shows them.
    private var isShowMenuNow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        initView()
        initAnimation()
    }


    override fun onResume() {
        super.onResume()
        // initData runs on every resume, not only once after onCreate.
        presenter.initData()
    }


    override fun getLayoutRes() = R.layout.ebook_activity_read_main

    override fun createPresenter() = EbookReadPersenter()


    // Passes the strings together with the support fragment manager to EbookAdapter and attaches
    // the adapter to the pager.
    override fun initVpAdapter(list: List<String>) {
        ebookAdapter = EbookAdapter(supportFragmentManager, list)
        viewPager.adapter = ebookAdapter
    }

    // Page fragments report centre taps here. With the settings panel open, a tap closes only the
    // panel.
    override fun onClickCenter() {
        showMenu()
    }

    // With the bars shown and the panel hidden, showMenu slides the bars out and clears
    // isShowMenuNow; the panel is then made visible and slides in from the bottom.
    override fun onClick(v: View) {
        if (v.id == R.id.ebook_read_bottom_setting_ll) {
            showMenu()
            ebook_read_bottom_setting_layout_ll.visibility = View.VISIBLE
            bottomLayout.clearAnimation()
            ebook_read_bottom_setting_layout_ll.clearAnimation()
            ebook_read_bottom_setting_layout_ll.startAnimation(mAnimSlideInBottom)
        }
    }

    private fun initView() {
        titleLayout = findViewById(R.id.ebook_read_content_title_ll)
        bottomLayout = findViewById(R.id.ebook_read_content_bottom_cl)
        viewPager = findViewById(R.id.ebook_activity_read_main_vp)
        viewPager.isCanClickChangePage = false
        ebook_read_bottom_setting_ll.setOnClickListener(this)
    }

    private fun initAnimation() {
        mAnimSlideInTop = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_in_top)
        mAnimSlideInBottom = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_in_bottom)
        mAnimSlideOutTop = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_out_top)
        mAnimSlideOutBottom = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_out_bottom)
    }


    private fun showMenu() {

        // An open settings panel takes priority: it slides out and showMenu returns early, so
        // isShowMenuNow and the bars stay as they were.
        if (ebook_read_bottom_setting_layout_ll.visibility == View.VISIBLE) {
            bottomLayout.clearAnimation()
            ebook_read_bottom_setting_layout_ll.clearAnimation()
            ebook_read_bottom_setting_layout_ll.startAnimation(mAnimSlideOutBottom)
            ebook_read_bottom_setting_layout_ll.visibility = View.GONE
            return
        }

        //先要清除动画，再做其他的动画
        titleLayout.clearAnimation()
        bottomLayout.clearAnimation()
        ebook_read_bottom_setting_layout_ll.clearAnimation()

        // When hiding, the slide-out starts before the views become GONE so the animation can
        // still be seen.
        if (isShowMenuNow) {
            isShowMenuNow = false
            titleLayout.startAnimation(mAnimSlideOutTop)
            bottomLayout.startAnimation(mAnimSlideOutBottom)
            titleLayout.visibility = View.GONE
            bottomLayout.visibility = View.GONE
        } else {
            isShowMenuNow = true
            // When showing, the views become visible first so the slide-in plays on views that are
            // drawn.
            titleLayout.visibility = View.VISIBLE
            bottomLayout.visibility = View.VISIBLE
            titleLayout.startAnimation(mAnimSlideInTop)
            bottomLayout.startAnimation(mAnimSlideInBottom)
        }
    }

    override fun getStatusId(): Int {
        return -1
    }
}
