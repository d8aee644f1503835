/*
 * Mode-picker screen for either knowledge cards or audio lessons, where isKnowledgeCard decides
 * which texts, help link and target screen are used. onCreate injects that flag through ARouter
 * before initView reads it. The presenter's getKnowledgePatternData callback fills a horizontal
 * list of unlocked subjects, and tapping an item updates subjectId and the adapter's highlighted
 * row. The start button asks the presenter for mode data, and getKnowledgePatternSelectData then
 * opens the card or listen screen with the chosen mode and subjectId. The status overrides show
 * the help icon and start button only in content and data-empty states.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.interceptor.SignUtils
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.KnowledgePatternBean
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.multiple.status.MultipleStatusView

/**
 * 选择模式 Activity
 */
class KnowledgePatternActivity : BaseMvpActivity<KnowledgePatternPresenter>(), KnowledgePatternView,
    View.OnClickListener {
    // Filled by KnowledgePatternActivity$$ARouter$$Autowired from the "knowledgeOrListenFlag" extra
    @JvmField
    var isKnowledgeCard = true
    /**
     * Compared against the FLAG_ fields below, and changed only by the three option rows in
     * onClick.
     */
    var selectPosition = 1//1.智能推荐 2.手动选择 3.收藏课

    var FLAG_INTELL = 1
    var FLAG_OPTION = 2
    var FLAG_COLLECT = 3
    /**
     * Help page links, stored by getKnowledgePatternData or showEmptyKnowledgePattern and read
     * when the help icon is tapped.
     */
    var kpIntroduce = ""
    var voiceIntroduce = ""
    /**
     * Set to the first unlocked subject when data arrives, then to each tapped item; it is passed
     * on to the next screen.
     */
    var subjectId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which branches on isKnowledgeCard; without it the default true
        // would always show the card texts.
        ARouter.getInstance().inject(this)
        initView()
    }

    override fun createPresenter(): KnowledgePatternPresenter {
        return KnowledgePatternPresenter()
    }

    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }

    override fun getLayoutRes(): Int {
        return R.layout.knowledge_card_pattern_setting_activity
    }

    private fun initView() {
        if (isKnowledgeCard) {
            setTitle("知识卡片")
            findViewById<TextView>(R.id.knowledgeCardPattern_text_tv1).text = "根据掌握度和重要度自动生成卡片列表"
            findViewById<TextView>(R.id.knowledgeCardPattern_text_tv2).text = "手动选择知识卡片进行浏览"
        } else {
            setTitle("音频课")
            findViewById<TextView>(R.id.knowledgeCardPattern_text_tv1).text = "根据掌握度和重要度自动生成音频列表"
            findViewById<TextView>(R.id.knowledgeCardPattern_text_tv2).text = "手动选择知识点音频进行浏览"
        }
        // The question-mark menu icon opens the help page; its click is handled in onClick
        // together with the option rows and the start button.
        toolbar.setImageMenuRes(R.mipmap.icon_question_mark_dark)
        toolbar.imageMenu.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.knowledgeCardPattern_select1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.knowledgeCardPattern_select2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.knowledgeCardPattern_select3).setOnClickListener(this)
        findViewById<Button>(R.id.knowledgeCardPattern_btn).setOnClickListener(this)
    }


    /**
     * Each branch compares v to a freshly looked-up view, so only these six clickable views reach
     * any branch, and other views do nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            toolbar.imageMenu -> {//介绍
                // The signature is computed over the common params plus userId and v before "sign"
                // itself is put into the map, so the signed content does not include it.
                var paramsMap = ParamsProvider.getCommonParam()
                paramsMap.put("userId", CommunicationSp.getUserId())
                paramsMap.put("v", "1")
                paramsMap.put(
                    "sign",
                    SignUtils.sign(paramsMap, "YOUR_SIGN_SECRET")
                )
                // The card or audio help link is chosen by isKnowledgeCard, and the signed params
                // are appended after an "&" as a query string.
                Router.goToWebPage(if (isKnowledgeCard)
                    kpIntroduce + "&" + SignUtils.paramsMap2UrlString(paramsMap) else
                    voiceIntroduce + "&" + SignUtils.paramsMap2UrlString(paramsMap), "")
            }
            // Each option row sets its mode and marks its own image as selected and the other two
            // as unselected, so only one row is shown as chosen.
            findViewById<RelativeLayout>(R.id.knowledgeCardPattern_select1) -> {//智能推荐
                selectPosition = FLAG_INTELL
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv1).setImageResource(R.mipmap.knowledge_pattern_setting_select)
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv2).setImageResource(R.mipmap.knowledge_pattern_setting_unselect)
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv3).setImageResource(R.mipmap.knowledge_pattern_setting_unselect)
            }
            findViewById<RelativeLayout>(R.id.knowledgeCardPattern_select2) -> {//手动选择
                selectPosition = FLAG_OPTION
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv1).setImageResource(R.mipmap.knowledge_pattern_setting_unselect)
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv2).setImageResource(R.mipmap.knowledge_pattern_setting_select)
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv3).setImageResource(R.mipmap.knowledge_pattern_setting_unselect)
            }
            findViewById<RelativeLayout>(R.id.knowledgeCardPattern_select3) -> {//收藏课
                selectPosition = FLAG_COLLECT
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv1).setImageResource(R.mipmap.knowledge_pattern_setting_unselect)
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv2).setImageResource(R.mipmap.knowledge_pattern_setting_unselect)
                findViewById<ImageView>(R.id.knowledgeCardPattern_iv3).setImageResource(R.mipmap.knowledge_pattern_setting_select)
            }
            findViewById<Button>(R.id.knowledgeCardPattern_btn) -> {//开始学习
                // Modes 1 and 2 request pattern data for the current card or audio type, and mode
                // 3 requests the collected list; any other value does nothing.
                if (selectPosition == FLAG_INTELL || selectPosition == FLAG_OPTION) {
                    presenter.getKnowledgeCardPatternSelectData(isKnowledgeCard,selectPosition)
                } else if(selectPosition == FLAG_COLLECT){
                    //收藏课列表
                    presenter.getUserCollectKPList()
                }
            }
        }
    }

    /**
     * Stores the help links, then binds the unlock list to a horizontal RecyclerView whose adapter
     * loads fonts through the activity's AssetManager.
     */
    override fun getKnowledgePatternData(patternBean: KnowledgePatternBean) {
        kpIntroduce = patternBean.kpIntroduce
        voiceIntroduce = patternBean.voiceIntroduce
        val unlockList = patternBean.unlockList
        val mgr = assets
        val knowledgeAdapter = KnowledgeAdapter(
            unlockList,
            mgr
        )
        findViewById<RecyclerView>(R.id.recycler_knowledge).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_knowledge).adapter = knowledgeAdapter
        // Index 0 matches the adapter's default selectedPosition, so the preselected row and
        // subjectId agree; an empty unlockList throws here.
        val selectedIndex = 0
        subjectId = patternBean.unlockList[selectedIndex].subjectId.toString()
        // A tap reads subjectId from the same list by position and moves the checkmark to that
        // row.
        knowledgeAdapter.setOnItemClickListener { adapter, view, position ->
            subjectId = patternBean.unlockList[position].subjectId.toString()
            knowledgeAdapter.selectedPosition(position)
        }

    }

    /**
     * For cards, the third argument is true in modes 1 and 3 and false in mode 2; for audio, the
     * flag is true only in mode 3. For example, mode 3 passes true on both paths.
     */
    override fun getKnowledgePatternSelectData(json: String) {
        if(isKnowledgeCard){
            Router.goToKnowledgeCardActivity(json,2,selectPosition != FLAG_OPTION,subjectId)
        }else{
            Router.goToEasyLearnListenRecordActivity(json,selectPosition == FLAG_COLLECT, subjectId)
        }
    }

    /**
     * Builds a dialog at 80% of screen width with the shared layout, a text that depends on
     * isKnowledgeCard, and false passed to setGone for the cancel button.
     */
    override fun getKnowledgePatternSelectDialog() {
        Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.8f)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    holder.setText(R.id.tv_dialog_title, "提示")
                    holder.setText(
                        R.id.tv_dialog_content,
                        if (isKnowledgeCard) "已解锁知识点掌握度不错，去自选卡片学习吧" else "已解锁知识点掌握度不错，去自选音频学习吧"
                    )
                    holder.setText(R.id.btn_dialog_confirm, "确定")
                    holder.setGone(R.id.btn_dialog_cancel, false)
                }
            })
            .addOnClickListener(R.id.btn_dialog_confirm, R.id.iv_dialog_close).setOnViewClickListener(DismissDialogListener)
            .create().show()
    }

    /**
     * Each row shows an item's unlockCount beside "/" plus totalCount, so 5 and 20 display as "5"
     * and "/20", and it loads the cover picture into img_bg.
     */
    class KnowledgeAdapter(listBean: List<KnowledgePatternBean.UnlockListBean>, private val mgr: AssetManager) : BaseQuickAdapter<KnowledgePatternBean.UnlockListBean, BaseViewHolder>(
        R.layout.knowledge_card_pattern_item, listBean
    ) {
        /**
         * Starts at 0 to match the subjectId that getKnowledgePatternData picks first.
         */
        var selectedPosition = 0
        override fun convert(helper: BaseViewHolder, item: KnowledgePatternBean.UnlockListBean) {
            // A Typeface is created from the asset file for each of the two text views on every
            // bind.
            helper.setTypeface(R.id.knowledgeCardPattern_tv, Typeface.createFromAsset(mgr, "fonts/tccb_woff.ttf"))
            helper.setTypeface(R.id.tv_total_kps, Typeface.createFromAsset(mgr, "fonts/tccb_woff.ttf"))
            helper.setText(R.id.knowledgeCardPattern_tv, item.unlockCount.toString())
            helper.setText(R.id.tv_total_kps, "/" + item.totalCount)
            ILFactory.getLoader().loadCorner(helper.getView(R.id.img_bg),item.coverPicture,24)
            // In this adapter library, setGone(id, true) makes the view visible, so only the row
            // at selectedPosition shows the checkmark.
            if (selectedPosition == helper.adapterPosition) {
                helper.setGone(R.id.img_selected, true)
            } else {
                helper.setGone(R.id.img_selected, false)
            }
            // Only the first row shows the top spacer.
            if (helper.adapterPosition == 0) {
                helper.setGone(R.id.space_top, true)
            } else {
                helper.setGone(R.id.space_top, false)
            }
        }

        /**
         * notifyDataSetChanged rebinds every row, which hides the old checkmark and shows the new
         * one in one pass.
         */
        fun selectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }

    }

    /**
     * Data-empty state from the presenter: the help links are still stored and the help icon stays
     * visible so the introduction can be opened.
     */
    override fun showEmptyKnowledgePattern(kpIntroduce:String,voiceIntroduce:String) {
        this.kpIntroduce = kpIntroduce
        this.voiceIntroduce = voiceIntroduce
        toolbar.imageMenu.visibility = View.VISIBLE
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showEmpty(
            R.layout.knowledgecard_empty_view,
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Only the content state reveals the start button; the loading, error, no-network and generic
     * empty states hide it and the help icon.
     */
    override fun showContent() {
        super.showContent()
        toolbar.imageMenu.visibility = View.VISIBLE
        findViewById<Button>(R.id.knowledgeCardPattern_btn).visibility = View.VISIBLE
    }

    override fun showError(message: String?) {
        super.showError(message)
        toolbar.imageMenu.visibility = View.GONE
        findViewById<Button>(R.id.knowledgeCardPattern_btn).visibility = View.GONE
    }

    /**
     * Unlike showEmptyKnowledgePattern, this does not call the base implementation, and it hides
     * the help icon as well.
     */
    override fun showEmpty(message: String?) {
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showEmpty(
            R.layout.knowledgecard_empty_view,
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        toolbar.imageMenu.visibility = View.GONE
        findViewById<Button>(R.id.knowledgeCardPattern_btn).visibility = View.GONE
    }

    override fun showLoading() {
        super.showLoading()
        toolbar.imageMenu.visibility = View.GONE
        findViewById<Button>(R.id.knowledgeCardPattern_btn).visibility = View.GONE
    }

    override fun showNoNetwork(message: String?) {
        super.showNoNetwork(message)
        toolbar.imageMenu.visibility = View.GONE
        findViewById<Button>(R.id.knowledgeCardPattern_btn).visibility = View.GONE
    }

    /**
     * Retry reloads the unlock list, which leads back to getKnowledgePatternData or one of the
     * status states.
     */
    override fun onRetryClick() {
        super.onRetryClick()
        presenter.getUnlockKpList()
    }
}
