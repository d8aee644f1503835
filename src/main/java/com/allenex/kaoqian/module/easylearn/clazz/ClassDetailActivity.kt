/*
 * Shows a class's detail as three pages in a LazyViewPager, kept in step with a bottom navigation
 * bar. Swiping selects the matching bar item, and tapping an item moves the pager to its page.
 * onCreate injects the route extras first, so classId reaches the page adapter and currentPosition
 * picks the opening page.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import android.os.Bundle
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.ClassDetailAdapter
import com.allenex.lib.base.core.BaseActivity
import com.allenex.lib.router.Router
import com.allenex.lib.view.pager.lazy.LazyViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView

class ClassDetailActivity : BaseActivity() {
    // 页面位置，与底部导航顺序一致
    @JvmField
    var currentPosition = 0

    @JvmField
    var classId: Long = 0

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_class_detail_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViewPager; otherwise the adapter gets classId 0 and the pager opens
        // at page 0.
        ARouter.getInstance().inject(this)
        val bnvClassDetail = findViewById<BottomNavigationView>(R.id.bnv_class_detail)
        // A null tint list shows the menu icons in their own colors instead of a tint.
        bnvClassDetail.itemIconTintList = null
        initView()
        initViewPager()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_class_explain).setOnClickListener {
            Router.goToWebPage(
                "https://qs.example/qs/instructions/V1/classExplain",
                "班级说明"
            )
        }
    }

    private fun initViewPager() {
        val fragmentManager = supportFragmentManager
        val classDetailAdapter = ClassDetailAdapter(fragmentManager, classId)
        val vpClassDetail = findViewById<LazyViewPager>(R.id.vp_class_detail)
        vpClassDetail.adapter = classDetailAdapter
        // List index equals page index, so page 1 maps to the report item, and indexOf maps the
        // report item back to 1.
        val selectIds = listOf(
            R.id.mn_easy_learn_class_ranking, R.id.mn_easy_learn_class_report,
            R.id.mn_easy_learn_class_material
        )
        findViewById<LazyViewPager>(R.id.vp_class_detail).addOnPageChangeListener(object :
            LazyViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                findViewById<BottomNavigationView>(R.id.bnv_class_detail).selectedItemId =
                    selectIds[position]
            }
        })
        findViewById<BottomNavigationView>(R.id.bnv_class_detail).setOnNavigationItemSelectedListener {
            findViewById<LazyViewPager>(R.id.vp_class_detail).setCurrentItem(
                selectIds.indexOf(it.itemId), false
            )
            true
        }
        // Jumps without animation to the opening page; for example, typePosition 2 opens the
        // material page.
        vpClassDetail.setCurrentItem(currentPosition, false)
    }

    companion object
}
