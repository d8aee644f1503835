/*
 * Shows the user's study tools for the current exam in a grid and offers an edit mode where two
 * groups, type 0 and type 1, can be rearranged by dragging, with changes written back to the local
 * database. getListData loads the combined list and both typed lists and passes them to initData.
 * initData sorts them by absPosition, fills the read-only grid and wires the toolbar text menu to
 * toggle edit mode. Leaving edit mode runs upDateListData, which compares the edited groups with
 * the stored ones off the main thread, rewrites any group that changed and rebuilds the screen.
 * isEditToolsSort remembers that a write happened so that going back reports RESULT_OK.
 */
package com.allenex.kaoqian.module.course.home

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.course.R
import com.allenex.kaoqian.module.course.home.drop.CourseHomeToolsDropAdapter
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.ViewUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.CourseToolsRecord
import com.allenex.lib.view.recycler.SpaceItemDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The five view fields below are made visible on entering edit mode and gone on leaving it;
 * getLayoutRes and getStatusId supply the layout and the status view used by showContent.
 */
class CourseHomeToolsActivity : BaseToolBarStatusActivity(), IView {
    lateinit var msgLl: LinearLayout
    lateinit var commonToolsTitle: TextView
    lateinit var commonToolsRv: RecyclerView
    lateinit var allToolsLl: LinearLayout
    lateinit var allToolsTitle: TextView
    private lateinit var dropAdapter: CourseHomeToolsDropAdapter
    /**
     * Flipped on each toolbar text-menu click; true while the drag-enabled groups are shown.
     */
    var isEditTools: Boolean = false
    /**
     * Set when either group is rewritten and never cleared, so one save during the visit is enough
     * for onBackPressed to return RESULT_OK.
     */
    private var isEditToolsSort: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.title = "全部学习工具"
        toolbar.setTextMenuText("编辑")
        toolbar.setTextMenuColor(R.color.text_dark)
        // initView must run first, because the menu listener set up in initData uses the lateinit
        // view fields.
        initView()
        getListData()
    }

    fun initView() {
        msgLl = findViewById(R.id.course_home_tools_msg_ll)
        commonToolsTitle = findViewById(R.id.course_home_tools_tv_common_title)
        commonToolsRv = findViewById(R.id.course_home_tools_rv_common_tools)
        allToolsLl = findViewById(R.id.course_home_tools_line_ll)
        allToolsTitle = findViewById(R.id.course_home_tools_tv_all_tools)
        // The common-tools grid has 4 columns and the full grid 5; both get the same 15dp spacing
        // decoration.
        findViewById<RecyclerView>(R.id.course_home_tools_rv_common_tools).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.course_home_tools_rv_all_tools).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.course_home_tools_rv_common_tools).addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(15f), 0, 0, 1))
        findViewById<RecyclerView>(R.id.course_home_tools_rv_all_tools).addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(15f), 0, 0, 1))
    }


    /**
     * Sorts all three lists in place by ascending absPosition; for example, positions 3, 0, 7
     * become 0, 3, 7. Each call installs a new menu listener that replaces the previous one, so
     * after a save the toggle works on the freshly saved lists.
     */
    private fun initData(allToolListData: MutableList<CourseToolsRecord>,
                         toolCommonBeans: MutableList<CourseToolsRecord>,
                         toolAllBeans: MutableList<CourseToolsRecord>) {
        allToolListData.sortWith(Comparator { o1, o2 -> o1.absPosition - o2.absPosition })
        toolCommonBeans.sortWith(Comparator { o1, o2 -> o1.absPosition - o2.absPosition })
        toolAllBeans.sortWith(Comparator { o1, o2 -> o1.absPosition - o2.absPosition })
        init(findViewById(R.id.course_home_tools_rv_all_tools), false, allToolListData)
        toolbar.textMenu.setOnClickListener {     //切换状态
            isEditTools = !isEditTools
            if (isEditTools) {
                toolbar.title = "编辑学习工具箱"
                toolbar.setTextMenuText("完成")
                toolbar.setTextMenuColor(R.color.color_primary)
                ViewUtils.visible(msgLl, commonToolsTitle, commonToolsRv, allToolsLl, allToolsTitle)
                // In edit mode the full grid switches from the combined list to the type 1 list
                // only, while the common grid shows type 0.
                init(findViewById(R.id.course_home_tools_rv_common_tools), true, toolCommonBeans)
                init(findViewById(R.id.course_home_tools_rv_all_tools), true, toolAllBeans)
            } else {
                toolbar.title = "全部学习工具"
                toolbar.setTextMenuText("编辑")
                toolbar.setTextMenuColor(R.color.text_dark)
                ViewUtils.gone(msgLl, commonToolsTitle, commonToolsRv, allToolsLl, allToolsTitle)
                // The grids are rebuilt asynchronously once upDateListData's subscriber calls
                // initData again.
                upDateListData()
            }
        }
    }

    /**
     * Builds a fresh adapter on every call, so dropAdapter always refers to the most recently
     * built one. A true isDropItem attaches that adapter's drag listener; false clears any earlier
     * listener so the read-only grid takes no drops.
     */
    internal fun init(recyclerView: RecyclerView, isDropItem: Boolean, list: MutableList<CourseToolsRecord>) {
        dropAdapter = CourseHomeToolsDropAdapter(isDropItem)
        dropAdapter.updateList(list)
        recyclerView.adapter = dropAdapter
        if (isDropItem) {
            recyclerView.setOnDragListener(dropAdapter.getDragInstance())
        } else {
            recyclerView.setOnDragListener(null)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.course_home_tools_activity
    }

    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }


    /**
     * The emitted 1 is only a trigger. The subscriber shows content and queries the combined list
     * plus type 0 and type 1, keyed by the user and exam ids held in CommunicationSp.
     */
    private fun getListData() {
        Observable.just(1).compose(RxUtils.showLoadingScheduler<Int>(this))
                .`as`(RxLifecycleUtils.bindLifecycle<Int>(this))
                .subscribe {
                    showContent()
                    val allToolListData = AllenexDataBase.getInstance().courseHomeToolsDao.queryAllToolsList(CommunicationSp.getUserId(), CommunicationSp.getExamId())
                    val toolCommonBeans = AllenexDataBase.getInstance().courseHomeToolsDao.queryToolsTypeList(CommunicationSp.getUserId(), CommunicationSp.getExamId(), 0)
                    val toolAllBeans = AllenexDataBase.getInstance().courseHomeToolsDao.queryToolsTypeList(CommunicationSp.getUserId(), CommunicationSp.getExamId(), 1)
                    initData(allToolListData, toolCommonBeans, toolAllBeans)
                }

    }

    /**
     * Reads the current lists from the adapters that edit mode placed in both grids. It sorts the
     * stored groups the same way, so that != compares like with like.
     */
    internal fun upDateListData() {
        Observable.just(1).subscribeOn(Schedulers.io())
                .map {
                    val editedCommon = (findViewById<RecyclerView>(R.id.course_home_tools_rv_common_tools).adapter as CourseHomeToolsDropAdapter).getList()
                    val editedAll = (findViewById<RecyclerView>(R.id.course_home_tools_rv_all_tools).adapter as CourseHomeToolsDropAdapter).getList()
                    val storedCommon = AllenexDataBase.getInstance().courseHomeToolsDao.queryToolsTypeList(CommunicationSp.getUserId(), CommunicationSp.getExamId(), 0)
                    val storedAll = AllenexDataBase.getInstance().courseHomeToolsDao.queryToolsTypeList(CommunicationSp.getUserId(), CommunicationSp.getExamId(), 1)
                    storedCommon.sortWith(Comparator { o1, o2 -> o1.absPosition - o2.absPosition })
                    storedAll.sortWith(Comparator { o1, o2 -> o1.absPosition - o2.absPosition })
                    // A group that differs in order or content is deleted as a whole and
                    // reinserted with consecutive positions. For example, three common tools get
                    // 0, 1, 2, and each gets type 0, so a tool dragged in from the other group
                    // changes group.
                    if (editedCommon != storedCommon) {
                        AllenexDataBase.getInstance().courseHomeToolsDao.deleteToolsList(CommunicationSp.getUserId(), CommunicationSp.getExamId(), 0)
                        val size = editedCommon.size
                        for (i in 0 until size) {
                            editedCommon[i].absPosition = i
                            editedCommon[i].type = 0
                        }
                        AllenexDataBase.getInstance().courseHomeToolsDao.insert(*editedCommon.toTypedArray())
                        isEditToolsSort = true
                    }

                    if (editedAll != storedAll) {
                        AllenexDataBase.getInstance().courseHomeToolsDao.deleteToolsList(CommunicationSp.getUserId(), CommunicationSp.getExamId(), 1)
                        val size = editedAll.size
                        for (i in 0 until size) {
                            // Type 1 positions start at 4; three tools in this group are stored as
                            // 4, 5, 6.
                            editedAll[i].absPosition = i + 4
                            editedAll[i].type = 1
                        }
                        AllenexDataBase.getInstance().courseHomeToolsDao.insert(*editedAll.toTypedArray())
                        isEditToolsSort = true
                    }
                    Pair(editedCommon, editedAll)
                }.observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindLifecycle<Pair<MutableList<CourseToolsRecord>, MutableList<CourseToolsRecord>>>(this))
                .subscribe {
                    // The combined list is built from the edited lists rather than queried again;
                    // initData sorts it by absPosition.
                    val allToolListData = ArrayList<CourseToolsRecord>()
                    allToolListData.addAll(it.first)
                    allToolListData.addAll(it.second)
                    initData(allToolListData, it.first, it.second)
                }
    }

    override fun onBackPressed() {
        if (isEditToolsSort) {
            // The result is set before super.onBackPressed finishes the activity, so the caller
            // receives it.
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }
}
