/*
 * Shows a stack of knowledge-point cards that the user swipes through one at a time, with each
 * card's details, notes, related points and shortcuts, and shows a result panel once the stack is
 * empty. The activity owns kpList, which KnowledgeCardAdapter reads for binding and which is also
 * handed to the CardItemTouchHelperNewCallback built in initView. The presenter fills the list
 * through attachKnowledgeDetailToList and reads the routed entry values back through the view
 * getters. The entry value `from` drives most behaviour: whether swipes are logged, whether the
 * title counter and side swipes are active, whether more cards are fetched, and which result panel
 * appears. Router injection runs at the very start of onCreate so that initView sees the routed
 * values.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.audiofloatwindow.EasyLearnVideoFloatWindows
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.extension.openFilterFragment
import com.allenex.kaoqian.module.easylearn.listenrecord.OpenFilterActivity
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.kaoqian.module.easylearn.widget.AutoScaleWidthImageView
import com.allenex.kaoqian.module.easylearn.widget.slideLayoutView.CardItemTouchHelperNewCallback
import com.allenex.kaoqian.module.easylearn.widget.slideLayoutView.CardLayoutNewManager
import com.allenex.kaoqian.module.easylearn.widget.swipeCardView.CardConfig
import com.allenex.kaoqian.module.easylearn.widget.swipeCardView.OnSwipeListener
import com.allenex.lib.base.imageloader.AbstractLoadCallback
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.ScreenUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.ListDialog
import com.allenex.lib.view.dialog.base.BaseAdapter
import com.allenex.lib.view.dialog.base.BindViewHolder
import java.io.File

/**
 * 知识卡片列表页面
 */
class KnowledgeCardActivity : BaseMvpActivity<KnowledgeCardPresenter>(), KnowledgeCardView,
    View.OnClickListener, OpenFilterActivity {

    @JvmField
    @Autowired
    var knowledgeCardJson = ""

    /**
     * Entry point, one of the companion constants; stays KNOWLEDGE_FROM_OTHER when the route
     * supplies no value.
     */
    @JvmField
    @Autowired
    var from = KNOWLEDGE_FROM_OTHER

    /**
     * Only matters for KNOWLEDGE_FROM_HOME: true hides the filter entry and stops the filter page
     * from opening by itself after the guide.
     */
    @JvmField
    @Autowired
    var isSelectAI = false

    /**
     * planId, planType, operateParam and subjectId are returned to the presenter by the getters
     * below; subjectId is also passed to the exercise jump.
     */
    @JvmField
    @Autowired
    var planId = ""

    @JvmField
    @Autowired
    var planType = ""

    @JvmField
    @Autowired
    var operateParam = ""

    @JvmField
    @Autowired
    var subjectId = ""

    /**
     * Subject name without the count; the header is rebuilt as "name(count)" from this and count
     * whenever either changes.
     */
    private var subjectTitle = ""

    /**
     * Number shown in brackets after the subject name; set by initTitleSubject, decreased on each
     * swipe and increased when a related card is inserted, but only for entries other than
     * KNOWLEDGE_FROM_OTHER.
     */
    private var count = 1

    /**
     * Single adapter instance that reads kpList directly, so every list change must be followed by
     * a notify call.
     */
    var adapter = KnowledgeCardAdapter()

    /**
     * Resolves to the activity itself and is used as the Context for image views, image loading
     * and page jumps from the inner classes.
     */
    private val instance: KnowledgeCardActivity by lazy { this }

    internal fun getInstance() = instance

    /**
     * Request code for the note editor; onActivityResult only accepts a reply that carries this
     * code together with KNOWLEDGE_NOTE_RESULT_CODE.
     */
    internal val KNOWLEDGE_NOTE_REQUEST_CODE = 1001
    private val KNOWLEDGE_NOTE_RESULT_CODE = 1002


    /**
     * Cards in display order, index 0 being the top card that the swipe buttons and note result
     * act on. The same list object is handed to the card callback in initView, and the code
     * changes it in place (clear, add, set) instead of reassigning it.
     */
    internal var kpList = ArrayList<KnowledgeCardDetailListBean.KpListBean>()

    /**
     * Built in initView; the header buttons and the per-card arrow buttons call its onSwiped
     * directly to swipe the top card without a gesture.
     */
    internal var cardCallback: CardItemTouchHelperNewCallback<KnowledgeCardDetailListBean.KpListBean>? = null

    private var touchHelper: ItemTouchHelper? = null

    /**
     * Possible values of from; the code only ever compares against these three.
     */
    companion object {
        const val KNOWLEDGE_FROM_AI = 4
        const val KNOWLEDGE_FROM_HOME = 2
        const val KNOWLEDGE_FROM_OTHER = 3
    }

    override fun createPresenter() = KnowledgeCardPresenter()

    override fun getStatusId() = R.id.multiple_status_view

    override fun getLayoutRes() = R.layout.knowledge_card_activity

    /**
     * These getters hand the routed values to the presenter through KnowledgeCardView.
     */
    override fun getFrom() = from

    override fun getKnowledgeCardJson() = knowledgeCardJson

    override fun getIsSelectAI() = isSelectAI

    override fun getPlanId() = planId

    override fun getPlanType() = planType

    override fun getSubjectId() = subjectId

    override fun getOperateParam() = operateParam ?: ""

    /**
     * Called when a new subject is loaded: stores the title and count, redraws the header (title
     * "X" with count 12 shows "X(12)") and empties the stack so the following attach calls start
     * from no cards.
     */
    override fun initTitleSubject(title: String, count: Int) {
        subjectTitle = title
        this.count = count
        findViewById<TextView>(R.id.knowledgeCard_subject).text =
            "$subjectTitle($count)"
        // Clearing in place, then notifying, removes all old cards from the screen before new ones
        // arrive.
        kpList.clear()
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        //初始化AutoWired属性
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        this.supportActionBar?.hide()
        initView()
        // Only the generic entry calls showFloatWindows, passing false.
        if (from == KNOWLEDGE_FROM_OTHER) {
            EasyLearnVideoFloatWindows.showFloatWindows(false)
        }
    }

    /**
     * Wires the click targets, sets header visibility by entry, builds the swipe callback and
     * attaches touch helper, adapter and card layout manager to the list; it runs once from
     * onCreate, before any cards arrive.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        findViewById<ImageView>(R.id.knowledgeCard_iv1).setOnClickListener(this)
        findViewById<ImageView>(R.id.knowledgeCard_back).setOnClickListener(this)
        findViewById<TextView>(R.id.knowledgeCard_subject).setOnClickListener(
            this
        )
        findViewById<TextView>(R.id.knowledgeCard_screen).setOnClickListener(this)
        findViewById<Button>(R.id.knowledgeCard_item_result_btn1).setOnClickListener(this)
        findViewById<Button>(R.id.knowledgeCard_item_result_btn2).setOnClickListener(this)
        findViewById<Button>(R.id.knowledgeCard_item_result_btn3).setOnClickListener(this)
        // Both result counters use a typeface loaded from the app assets; createFromAsset throws
        // if that asset file is missing.
        findViewById<TextView>(R.id.knowledgeCard_item_result_tv1).typeface =
            Typeface.createFromAsset(assets, "fonts/tccb_woff.ttf")
        findViewById<TextView>(R.id.knowledgeCard_item_result_tv2).typeface =
            Typeface.createFromAsset(assets, "fonts/tccb_woff.ttf")

        // The subject-switch arrow shows only for the home entry, and the filter entry only for
        // the home entry without AI selection.
        findViewById<ImageView>(R.id.knowledgeCard_iv1).visibility =
            if (from == KNOWLEDGE_FROM_HOME) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.knowledgeCard_screen).visibility =
            if (from == KNOWLEDGE_FROM_HOME && !isSelectAI) View.VISIBLE else View.GONE
        // Written through the CardConfig type, so the value is shared by the whole process and
        // every launch overwrites it with whether from differs from KNOWLEDGE_FROM_OTHER.
        CardConfig.SWIPE_LEFT_RIGHT = from != KNOWLEDGE_FROM_OTHER
        cardCallback =
            CardItemTouchHelperNewCallback(adapter, kpList).apply {
                setOnSwipedListener(object : OnSwipeListener<KnowledgeCardDetailListBean.KpListBean> {

                    // Partial drag progress is not used.
                    override fun onSwiping(
                        viewHolder: RecyclerView.ViewHolder,
                        ratio: Float,
                        direction: Int
                    ) {
                    }

                    // Runs after a card leaves the stack, whether by gesture or by one of the
                    // buttons calling onSwiped. The home entry logs the direction and kpId; home
                    // and AI entries lower the header count; they also request the next page when
                    // the presenter reports more data and kpList.size is 3 or less at this point.
                    override fun onSwiped(
                        viewHolder: RecyclerView.ViewHolder?,
                        t: KnowledgeCardDetailListBean.KpListBean,
                        direction: Int
                    ) {
                        //从首页过来的还需要上传滑动日志
                        if (from == KNOWLEDGE_FROM_HOME) {
                            presenter.swipeCardLog(direction, t.kpId)
                        }
                        //从首页和AI教练过来的每次轮播时标题都需要动态更改
                        if (from != KNOWLEDGE_FROM_OTHER) {
                            // The prefix decrement changes count before it is formatted, so a
                            // header showing "(5)" becomes "(4)".
                            findViewById<TextView>(R.id.knowledgeCard_subject).text =
                                "$subjectTitle(${--count})"
                        }

                        //不是从其他入口过来的还需要判断是否还有更多数据可以加载
                        if (from != KNOWLEDGE_FROM_OTHER && presenter.hasMoreData() && kpList.size <= 3) {
                            presenter.getKnowledgeDetailList()
                        }
                    }

                    // Called when no cards are left: hides the list and bottom bar, then shows the
                    // subject result panel for the home entry or the reload panel for the AI
                    // entry; the generic entry gets neither.
                    override fun onSwipedClear() {
                        findViewById<RecyclerView>(R.id.knowledgeCard_list).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.ll_bottom).visibility = View.GONE

                        // For example, with 3 unread cards in other subjects and 0 cards to
                        // reselect, only the next-subject button shows, with background bg7, and
                        // tv3 stays hidden; with both counts 0 no button shows and tv3 appears.
                        if (from == KNOWLEDGE_FROM_HOME) {
                            //从首页过来的显示本科目的学习结果
                            val currentSubjectReSelectKpCount =
                                presenter.getCurrentSubjectReSelectKpCount()
                            val otherSubjectUnReadKpCount =
                                presenter.getOtherSubjectUnReadKpCount()
                            // Every optional control is hidden first, so each branch below only
                            // has to turn on what applies to the current counts.
                            findViewById<Button>(R.id.knowledgeCard_item_result_btn1).visibility =
                                View.GONE
                            findViewById<Button>(R.id.knowledgeCard_item_result_btn2).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.knowledgeCard_item_result_tv3).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.knowledgeCard_item_result_tv1).text =
                                presenter.getCurrentSubjectOrginKpCount().toString()
                            findViewById<TextView>(R.id.knowledgeCard_item_result_tv2).text =
                                currentSubjectReSelectKpCount.toString()

                            // The next-subject button carries the unread count of the other
                            // subjects; its background depends on whether the continue button will
                            // also be shown.
                            if (otherSubjectUnReadKpCount != 0) {
                                findViewById<Button>(R.id.knowledgeCard_item_result_btn1).text =
                                    "下一科 $otherSubjectUnReadKpCount"
                                findViewById<Button>(R.id.knowledgeCard_item_result_btn1).visibility =
                                    View.VISIBLE
                                if (currentSubjectReSelectKpCount != 0) {
                                    findViewById<Button>(R.id.knowledgeCard_item_result_btn1).setBackgroundResource(
                                        R.drawable.knowledgecard_item_bg6
                                    )
                                } else {
                                    findViewById<Button>(R.id.knowledgeCard_item_result_btn1).setBackgroundResource(
                                        R.drawable.knowledgecard_item_bg7
                                    )
                                }
                            } else {
                                findViewById<Button>(R.id.knowledgeCard_item_result_btn1).visibility =
                                    View.GONE
                            }

                            if (currentSubjectReSelectKpCount != 0) {
                                findViewById<Button>(R.id.knowledgeCard_item_result_btn2).text =
                                    "继续巩固 $currentSubjectReSelectKpCount"
                                findViewById<Button>(R.id.knowledgeCard_item_result_btn2).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<Button>(R.id.knowledgeCard_item_result_btn2).visibility =
                                    View.GONE
                            }

                            if (otherSubjectUnReadKpCount == 0 && currentSubjectReSelectKpCount == 0) {
                                findViewById<TextView>(R.id.knowledgeCard_item_result_tv3).visibility =
                                    View.VISIBLE
                            }

                            findViewById<RelativeLayout>(R.id.knowledgeCard_item_result_layout1).visibility =
                                View.VISIBLE
                        } else if (from == KNOWLEDGE_FROM_AI) {
                            //从AI教练示过来的数据加载后如果滑动完了卡片就显示重新加载UI
                            findViewById<LinearLayout>(R.id.knowledgeCard_item_result_layout2).visibility =
                                View.VISIBLE
                        }
                    }
                })
            }
        // The same touch helper is both handed to the card layout manager and attached to the
        // list, so both work from one gesture source.
        touchHelper = ItemTouchHelper(cardCallback!!)
        val manager = CardLayoutNewManager(
            findViewById(R.id.knowledgeCard_list),
            touchHelper!!
        )
        touchHelper!!.attachToRecyclerView(findViewById(R.id.knowledgeCard_list))
        findViewById<RecyclerView>(R.id.knowledgeCard_list).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.knowledgeCard_list).adapter = adapter
        findViewById<RecyclerView>(R.id.knowledgeCard_list).layoutManager = manager

        // The generic entry uses a fixed header text instead of the name(count) form.
        if (from == KNOWLEDGE_FROM_OTHER) {
            findViewById<TextView>(R.id.knowledgeCard_subject).text = "知识卡片"
        }

        // Swipes the card at position 0 with direction UP; for the home entry that direction is
        // what swipeCardLog receives.
        findViewById<TextView>(R.id.tv_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cardCallback?.onSwiped(
                    findViewById<RecyclerView>(R.id.knowledgeCard_list),
                    0,
                    ItemTouchHelper.UP
                )
            }
        })

        // Swipes the card at position 0 with direction LEFT.
        findViewById<TextView>(R.id.tv_right).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cardCallback?.onSwiped(
                    findViewById<RecyclerView>(R.id.knowledgeCard_list),
                    0,
                    ItemTouchHelper.LEFT
                )
            }
        })

    }

    /**
     * isInit keeps the guide and filter logic to the first onStart of this instance, so returning
     * from another screen does not open them again.
     */
    override fun onStart() {
        super.onStart()
        //首次启动时显示蒙版
        if (!isInit) {
            isInit = true
            showKnowledgeCardGuide()
        }
    }

    private var isInit = false


    /**
     * Views are matched by identity against fresh findViewById lookups, so each branch fires only
     * for that exact view.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.knowledgeCard_back) -> {
                //返回
                finish()
            }
            // Both the arrow and the title open the subject switcher, but only for the home entry;
            // other entries ignore the tap.
            findViewById<ImageView>(R.id.knowledgeCard_iv1), findViewById<TextView>(R.id.knowledgeCard_subject) -> {
                //切换科目
                if (from == KNOWLEDGE_FROM_HOME) showSwitchSubjectDialog()
            }
            findViewById<Button>(R.id.knowledgeCard_item_result_btn1) -> {
                //下一科
                if (NetworkUtils.isConnected()) {
                    // split("(")[0] keeps the text before the first "(", so "Math(3)" gives
                    // "Math"; a name with no bracket is passed unchanged.
                    presenter.switchNextSubject(subjectTitle.split("(")[0])
                    // The result panel hides at once; new cards appear when the presenter attaches
                    // them.
                    findViewById<RelativeLayout>(R.id.knowledgeCard_item_result_layout1).visibility =
                        View.GONE
                } else {
                    showToast("糟糕，貌似没网~")
                }

            }
            findViewById<Button>(R.id.knowledgeCard_item_result_btn2) -> {
                //重新巩固
                if (NetworkUtils.isConnected()) {
                    presenter.reLoadReselectKnowledgeCard()
                } else {
                    showToast("糟糕，貌似没网~")
                }

            }
            // The AI reload panel hides before the request so it does not cover newly attached
            // cards.
            findViewById<Button>(R.id.knowledgeCard_item_result_btn3) -> {
                //重新加载AI教练
                if (NetworkUtils.isConnected()) {
                    findViewById<LinearLayout>(R.id.knowledgeCard_item_result_layout2).visibility =
                        View.GONE
                    presenter.reLoadKnowledgeCardFromAI()
                } else {
                    showToast("糟糕，貌似没网~")
                }

            }
            // Opens the filter page with the current season id; its answer returns through
            // onFilterResult.
            findViewById<TextView>(R.id.knowledgeCard_screen) -> {
                //筛选
                openFilterFragment("", presenter.getCurrentSeasonId(), "卡片列表")
            }
        }
    }

    /**
     * Called back by the filter page; the seasonId argument is not used here.
     */
    override fun onFilterResult(ids: String, seasonId: Long, isRefresh: Boolean) {
        //如果点击了刷新，请求数据，没有点击就什么都不做
        if (isRefresh) presenter.getScreenKpResult(ids)
    }

    /**
     * Builds one full card per kpList entry. Holders are marked non-recyclable, so each bind
     * rebuilds the explanation images and relation list from scratch.
     */
    inner class KnowledgeCardAdapter :
        RecyclerView.Adapter<KnowledgeCardAdapter.ViewHolder>() {
        val activity get() = this@KnowledgeCardActivity

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflating with a null parent means the item root's XML layout parameters are not
            // applied.
            val itemView =
                View.inflate(parent.context, R.layout.knowledge_card_item, null)

            return ViewHolder(itemView)
        }

        override fun getItemCount() = kpList.size

        @SuppressLint("SetTextI18n", "InflateParams")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The position indexes kpList directly, so it stays valid only while the adapter is
            // notified after every list change.
            val kpListBean = kpList[position]
            holder.name.text = kpListBean.kpName
            holder.page.text = if (ObjectUtils.isEmpty(kpListBean.page)) "无" else "${kpListBean.page}"
            // star takes 1 to 3; any other value leaves star2 and star3 as inflated.
            when (kpListBean.star) {
                1 -> {
                    holder.star2.visibility = View.GONE
                    holder.star3.visibility = View.GONE
                }
                2 -> {
                    holder.star2.visibility = View.VISIBLE
                    holder.star3.visibility = View.GONE
                }
                3 -> {
                    holder.star2.visibility = View.VISIBLE
                    holder.star3.visibility = View.VISIBLE
                }
            }

            // hasCollect 0 shows the uncollected icon; any other value shows the collected one.
            holder.collect.setImageResource(
                if (kpListBean.hasCollect == 0) R.mipmap.easy_learn_knowledgecard_item_uncollect else R.mipmap.easy_learn_knowledgecard_item_collect
            )

            val difficultyList = arrayListOf("难", "中", "易")
            // difficulty must be 1 to 3: 1 gives the first label, 3 the last; other values throw
            // IndexOutOfBoundsException.
            holder.difficulty.text = difficultyList[kpListBean.difficulty - 1]

            val levelList =
                arrayListOf("未学习", "待评估", "差", "较差", "一般", "较好", "好")
            val levelColor = arrayListOf(
                "#FFA6A6AB",
                "#FFA6A6AB",
                "#FFFF402A",
                "#FFFF402A",
                "#FF53CAC3",
                "#FF53CAC3",
                "#FF53CAC3"
            )
            // level indexes both lists in parallel and must be 0 to 6; level 2 gives the third
            // label and the third colour.
            holder.level.text = levelList[kpListBean.level]
            holder.level.setTextColor(Color.parseColor(levelColor[kpListBean.level]))
            // Two trailing spaces are appended: the last one is replaced by the note icon and the
            // first keeps a gap before it; empty notes show the prompt text instead.
            val notes =
                SpannableString("${if (ObjectUtils.isEmpty(kpListBean.notesInfo)) "点击此处添加笔记" else kpListBean.notesInfo}  ")
            val drawable: Drawable =
                instance.resources.getDrawable(R.mipmap.knowledge_card_item_notes)
            // ImageSpan draws the drawable within its bounds, so without setBounds the icon would
            // have zero size and not show.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            //用图片替换末尾的占位字符
            notes.setSpan(ImageSpan(drawable), notes.length - 1, notes.length, 1)
            holder.notes.text = notes
            // Opens the note editor for a result; onActivityResult writes the returned text into
            // kpList[0], so the edited card is taken to be the top card.
            holder.notes.setOnClickListener {
                //编辑文字笔记
                JumpUtil.jump2KnowledgeCardNoteAcitivity(
                    this@KnowledgeCardActivity.instance, kpListBean.kpId,
                    kpListBean.kpName, kpListBean.notesInfo, this@KnowledgeCardActivity.KNOWLEDGE_NOTE_REQUEST_CODE
                )
            }

            // Old image views are removed first, because a rebind on the same holder would
            // otherwise add the images a second time.
            holder.explain.removeAllViews()
            // One full-width image per URL, each loaded asynchronously; a card with no URLs shows
            // a single placeholder image.
            if (ObjectUtils.isNotEmpty(kpListBean.kpCards)) {
                for (url in kpListBean.kpCards) {
                    val imageView =
                        AutoScaleWidthImageView(instance, null)
                    // Each image takes the full width and gets its height from the image.
                    imageView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    imageView.adjustViewBounds = true
                    loadExplainImage(imageView, url)
                    holder.explain.addView(imageView)
                }
            } else {
                val imageView =
                    AutoScaleWidthImageView(instance, null)
                imageView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                imageView.adjustViewBounds = true
                imageView.setImageResource(R.mipmap.knowledge_card_explain_empty)
                holder.explain.addView(imageView)
            }

            //关联关系列表
            if (ObjectUtils.isEmpty(kpListBean.relationKnowLedgeList)) {
                holder.relation.visibility = View.GONE
                holder.relationList.visibility = View.GONE
            } else {
                holder.relation.visibility = View.VISIBLE
                holder.relationList.visibility = View.VISIBLE
                // A fresh horizontal relation adapter is created on every bind and given the card
                // position.
                val knowledgeCardRelationKPAdapter = KnowledgeCardRelationKPAdapter(position)
                holder.relationList.adapter = knowledgeCardRelationKPAdapter
                val layoutManager = LinearLayoutManager(instance)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                holder.relationList.layoutManager = layoutManager
                knowledgeCardRelationKPAdapter.addData(kpListBean.relationKnowLedgeList)
            }

            // For the generic entry the arrows are hidden, but their click listeners below are
            // still set.
            if (from == KNOWLEDGE_FROM_OTHER) {
                //从其他入口过来的不显示左右滑按钮
                holder.left.visibility = View.GONE
                holder.right.visibility = View.GONE
            } else {
                holder.left.visibility = View.VISIBLE
                holder.right.visibility = View.VISIBLE
            }

            // Both arrows act on position 0, the top card, whatever position this holder has; left
            // sends LEFT and right sends RIGHT.
            holder.left.setOnClickListener {
                cardCallback?.onSwiped(
                    findViewById<RecyclerView>(R.id.knowledgeCard_list),
                    0,
                    ItemTouchHelper.LEFT
                )
            }
            holder.right.setOnClickListener {
                cardCallback?.onSwiped(
                    findViewById<RecyclerView>(R.id.knowledgeCard_list),
                    0,
                    ItemTouchHelper.RIGHT
                )
            }
            holder.course.setOnClickListener {
                //观看课程
                JumpUtil.jump2VideoPlayerActivity(kpListBean)
            }
            holder.listen.setOnClickListener {
                //听段子
                JumpUtil.jump2DuanZi(
                    this@KnowledgeCardActivity.instance,
                    kpListBean.kpId,
                    from
                )
            }
            holder.exercise.setOnClickListener {
                //做题
                JumpUtil.jump2Exercise(
                    this@KnowledgeCardActivity.instance,
                    kpListBean,
                    subjectId,
                    from
                )
            }
            // The collect listener receives the adapter, the bean and the holder for this card.
            holder.collect.setOnClickListener(CollectClickListener(this, kpListBean, holder))

            // Non-recyclable holders are never reused for another card, which the per-bind view
            // building above depends on.
            holder.setIsRecyclable(false)
        }

        /**
         * Starts an asynchronous network load of one image; the callback receives the adapter, the
         * target view and the address.
         */
        fun loadExplainImage(
            autoScaleWidthImageView: AutoScaleWidthImageView,
            imageAddress: String
        ) {
            ILFactory.getLoader()
                .loadNet(
                    this@KnowledgeCardActivity.instance,
                    imageAddress,
                    ExplainImageLoadCallback(this, autoScaleWidthImageView, imageAddress))
        }

        /**
         * Caches the card's child views once; star1 is looked up but never changed during binding.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var name: TextView = itemView.findViewById(R.id.knowledgeCard_item_name)
            var star1: ImageView = itemView.findViewById(R.id.knowledgeCard_item_star1)
            var star2: ImageView = itemView.findViewById(R.id.knowledgeCard_item_star2)
            var star3: ImageView = itemView.findViewById(R.id.knowledgeCard_item_star3)
            var difficulty: TextView = itemView.findViewById(R.id.knowledgeCard_item_difficulty)
            var level: TextView = itemView.findViewById(R.id.knowledgeCard_item_level)
            var page: TextView = itemView.findViewById(R.id.knowledgeCard_item_page)
            var course: LinearLayout = itemView.findViewById(R.id.knowledgeCard_item_course)
            var listen: LinearLayout = itemView.findViewById(R.id.knowledgeCard_item_listen)
            var exercise: LinearLayout = itemView.findViewById(R.id.knowledgeCard_item_exercise)
            var explain: LinearLayout = itemView.findViewById(R.id.knowledgeCard_item_explain)
            var notes: TextView = itemView.findViewById(R.id.knowledgeCard_item_notes)
            var relation: TextView = itemView.findViewById(R.id.knowledgeCard_item_relation)
            var relationList: RecyclerView = itemView.findViewById(R.id.knowledgeCard_item_list)
            var left: ImageView = itemView.findViewById(R.id.knowledgeCard_item_left)
            var right: ImageView = itemView.findViewById(R.id.knowledgeCard_item_right)
            var collect: ImageView = itemView.findViewById(R.id.knowledgeCard_item_collect)

        }
    }

    /**
     * Lists the related points of one card; index holds that card's position and the item click
     * listener is empty.
     */
    inner class KnowledgeCardRelationKPAdapter(var index: Int = 0) :
        BaseQuickAdapter<KnowledgeCardDetailListBean.KpListBean.RelationKnowLedgeListBean, BaseViewHolder>(
            R.layout.knowledge_card_item_relation_item
        ) {
        val activity get() = this@KnowledgeCardActivity
        init {
            setOnItemClickListener { adapter, view, position ->
            }
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: KnowledgeCardDetailListBean.KpListBean.RelationKnowLedgeListBean) {
            //每项宽度为可用宽度的五分之二
            val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80f)) / 5 * 2
            // -1 is MATCH_PARENT, so each item fills the list height.
            val layoutParams = ViewGroup.MarginLayoutParams(width, -1)
            layoutParams.leftMargin = SizeUtils.dp2px(5f)
            layoutParams.rightMargin = SizeUtils.dp2px(5f)
            helper.itemView.layoutParams = layoutParams

            val levelList =
                arrayListOf("弱", "强")
            helper.setText(R.id.knowledgeCard_item_relation_name, item.name)
            // relationLevel must be 0 or 1 to index the two labels.
            helper.setText(R.id.knowledgeCard_item_relation_level, levelList[item.relationLevel])
            // Progress is 20 * (level - 1), with level 0 treated as 1: levels 0 and 1 give 0,
            // level 3 gives 40, level 6 gives 100.
            helper.setProgress(
                R.id.knowledgeCard_item_relation_progress, 20 *
                        ((if (item.level == 0) 1 else item.level) - 1)
            )
        }
    }

    /**
     * Either skips the guide or shows two guide pages. For the home entry without AI selection the
     * filter page opens at once when the guide is skipped, or after the guide is removed
     * otherwise; the seen flag is stored only when the guide is removed.
     */
    override fun showKnowledgeCardGuide() {
        //引导已展示过或从其他入口进入时不显示引导，从首页进入且非AI时直接打开筛选界面
        if (EasyLearnSp.isEasyLearnKnowledgeCardFirstUse() || from == KNOWLEDGE_FROM_OTHER) {
            if (from == KNOWLEDGE_FROM_HOME && !isSelectAI) {
                openFilterFragment("", presenter.getCurrentSeasonId(), "卡片列表")
            }
        } else {
            val builder = NewbieGuide.with(this@KnowledgeCardActivity)
                .setLabel("knowledgeCard_guide")
                .setShowCounts(1)//控制次数
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {

                    }

                    override fun onRemoved(controller: Controller?) {
                        //记录引导已展示
                        EasyLearnSp.setEasyLearnKnowledgeCardFirstUse(true)
                        if (from == KNOWLEDGE_FROM_HOME && !isSelectAI)
                            this@KnowledgeCardActivity.openFilterFragment(
                                "",
                                presenter.getCurrentSeasonId(),
                                "卡片列表"
                            )
                    }

                })
                .addGuidePage(
                    GuidePage.newInstance()
                        .setLayoutRes(R.layout.knowledge_card_left_guide, R.id.btn_guide)
                )
                .addGuidePage(
                    GuidePage.newInstance()
                        .setLayoutRes(R.layout.knowledge_card_right_guide, R.id.btn_guide)
                )
            builder.show()
        }
    }

    /**
     * The arrow turns 180 degrees while the dialog is open and the dismiss listener turns it back.
     */
    override fun showSwitchSubjectDialog() {
        findViewById<ImageView>(R.id.knowledgeCard_iv1).rotation = 180f
        ListDialog.Builder(supportFragmentManager)
            .setListLayoutRes(R.layout.knowledge_card_switch_subject_dialog, LinearLayoutManager.VERTICAL)
            .setScreenWidthAspect(1f)
            .setGravity(Gravity.BOTTOM)
            .setTag("switchSubjectDialog")
            .setCancelableOutside(true)
            .setDialogAnimationRes(R.style.anim_controller_dialog)
            .setAdapter(object : BaseAdapter<String>(
                R.layout.knowledge_card_switch_subject_item,
                presenter.getSubjectNameList()
            ) {
                override fun onBind(
                    holder: BindViewHolder,
                    position: Int,
                    item: String
                ) {
                    holder.setText(R.id.knowledge_card_subject_item_title, item)
                    if (presenter.getCurrentSubjectName() == item) {
                        holder.setTextColor(
                            R.id.knowledge_card_subject_item_title,
                            Color.parseColor("#FFFF402A")
                        )
                    } else
                        holder.setTextColor(
                            R.id.knowledge_card_subject_item_title,
                            Color.parseColor("#FF323945")
                        )

                }
            })
            .setOnAdapterItemClickListener { holder, position, item, dialog ->
                if (NetworkUtils.isConnected()) {
                    // The position indexes the same presenter list the dialog was built from.
                    val subject = presenter.getSubjectNameList()[position]

                    //所选科目不是当前显示的科目时才切换
                    if (presenter.getCurrentSubjectName() != subject) {
                        val cardIdList = kpList.map { it.kpId }
                        presenter.switchSubject(subject, cardIdList)
                    }
                } else {
                    showToast("糟糕，貌似没网~")
                }

                // The dialog closes whether or not a switch happened.
                dialog?.dismiss()
            }
            .addOnClickListener(R.id.knowledgeCard_subject_close)
            .setOnViewClickListener { _, _, dialog ->
                dialog?.dismiss()
            }
            .setOnDismissListener {
                findViewById<ImageView>(R.id.knowledgeCard_iv1).rotation = 0f
            }
            .create()
            .show()
    }

    /**
     * Ignores empty results. A related card is prepended and becomes the top card (stack [A, B]
     * plus [R] gives [R, A, B]) and raises the header count; a refresh replaces only index 0 with
     * the first returned card; anything else is appended. Both result panels are hidden because
     * cards are visible again.
     */
    override fun attachKnowledgeDetailToList(
        knowledgeCardDetailListBean: KnowledgeCardDetailListBean,
        fromRelation: Boolean,
        fromRefresh: Boolean
    ) {
        //如果这一组数据不为空，则追加至数据集合
        if (knowledgeCardDetailListBean.kpList.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.knowledgeCard_list).visibility = View.VISIBLE
            // The bottom bar stays hidden for the generic entry, matching its hidden swipe arrows.
            if (from == KNOWLEDGE_FROM_OTHER) {
                findViewById<ConstraintLayout>(R.id.ll_bottom).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.ll_bottom).visibility = View.VISIBLE
            }

            findViewById<RelativeLayout>(R.id.knowledgeCard_item_result_layout1).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.knowledgeCard_item_result_layout2).visibility =
                View.GONE
            if (fromRelation) {
                if (from != KNOWLEDGE_FROM_OTHER) {
                    count++
                    findViewById<TextView>(R.id.knowledgeCard_subject).text =
                        "$subjectTitle($count)"
                }
                kpList.addAll(0, knowledgeCardDetailListBean.kpList)
            } else if (fromRefresh) {
                //刷新，替换第一个位置上的数据
                kpList[0] = knowledgeCardDetailListBean.kpList[0]
            } else {
                kpList.addAll(knowledgeCardDetailListBean.kpList)
            }
            // A full notify rebinds every card, which with non-recyclable holders rebuilds all
            // their child views.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * When true, the next onResume reloads the top card and clears the flag so it happens only
     * once.
     */
    internal var needRefreshFirstCard = false

    override fun onResume() {
        super.onResume()
        if (needRefreshFirstCard) {
            needRefreshFirstCard = false
            // Reloads kpList[0] by id with fromRefresh, so attachKnowledgeDetailToList replaces
            // just that card; kpList must hold at least one card here.
            presenter.getKnowledgeCardDetail(kpList[0].kpId.toString(), fromRefresh = true)
        }
    }

    /**
     * Shows the notice in a plain dialog that closes on its click target.
     */
    override fun showSwitchNotice(notice: String) {
        Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.8f)
            .setOnBindViewListener { viewHolder ->
                viewHolder.setText(R.id.tv_content, notice)
            }
            .setOnViewClickListener { _, _, dialog ->
                dialog?.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Reloads the cards only when a network is present, else shows the offline toast.
     */
    override fun onRetryClick() {
        super.onRetryClick()
        if (NetworkUtils.isConnected()) {
            presenter.getKnowledgeCardDetail()
        } else {
            showToast("糟糕，貌似没网~")
        }
    }

    /**
     * A note reply overwrites the notes of kpList[0], the top card, with the "notes" extra and
     * rebinds so the new text shows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == KNOWLEDGE_NOTE_REQUEST_CODE && resultCode == KNOWLEDGE_NOTE_RESULT_CODE && ObjectUtils.isNotEmpty(data)) {
            kpList[0].notesInfo = data!!.getStringExtra("notes")
            adapter.notifyDataSetChanged()
        }

    }
}
