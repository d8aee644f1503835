/*
 * A toolbar screen that shows lecture notes. It puts a LectureNoteFragment built from the injected
 * lectureId into lecture_layout, and the fragment sets the toolbar title through
 * CourseNameListener.
 */
package com.allenex.kaoqian.module.easylearn.play.handount

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity

/**
 * 文件描述;  课程笔记
 */
class LectureNoteActivity : BaseToolBarActivity(), LectureNoteFragment.CourseNameListener {
    override fun getLayoutRes(): Int {
        return R.layout.esay_learn_lecture_download_activity
    }


    /**
     * A plain public field that ARouter's injector fills from the intent.
     */
    @JvmField
    var lectureId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Called by the fragment once it knows the course name.
     */
    override fun setTitleName(name: String) {
        toolbar.setTitleText(name);
    }

    /**
     * 初始化view以及数据
     */
    fun initView() {
        // Injection must run before the fragment is built, because that step needs lectureId.
        ARouter.getInstance().inject(this)

        // After recreation the fragment manager restores the existing fragment, so it is not added
        // twice.
        if (supportFragmentManager.findFragmentById(R.id.lecture_layout) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.lecture_layout, LectureNoteFragment.getInstance(lectureId!!))
                    .commit()
        }
    }
}
