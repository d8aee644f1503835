/*
 * Shows a paged list of ebook notes, with like, comment, share, detail and profile actions on each
 * row. newInstance packs the ids into arguments, onCreate unpacks them into the fields, and
 * onViewCreated wires the bottom button and asks the presenter for data. The two request builders
 * turn those ids into JSON requests and use the last loaded note as the paging cursor. convertItem
 * tags each clickable view with its NoteListBean, so onClick can find the row in the adapter's
 * current data. Callers must set onClickListener and onDelSuccessListener before the bottom button
 * is tapped or a delete succeeds, since both are lateinit.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.bean.ReportListBean
import com.allenex.kaoqian.lib.communication.note.AbstractNoteFragment
import com.allenex.kaoqian.lib.communication.note.NoteView
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookNoteListBean.NoteListBean
import com.allenex.kaoqian.module.ebook.bean.NoteListLocationRequestBean
import com.allenex.kaoqian.module.ebook.bean.NoteListRequestBean
import com.allenex.kaoqian.module.ebook.mvp.EbookNoteListPresenter
import com.allenex.kaoqian.module.ebook.ui.dialog.NoteAndQueryDialog
import com.allenex.kaoqian.module.ebook.utils.WrapContentLinearLayoutManager
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.router.Router

import net.lucode.hackware.magicindicator.buildins.UIUtil

class EbookNoteListFragment : AbstractNoteFragment<NoteListBean, EbookNoteListPresenter>(), View.OnClickListener,
    NoteView<NoteListBean> {
    /**
     * These ids stay null when the fragment has no arguments; initBundleData fills them in
     * onCreate.
     */
    var knowledgeIds: String? = null
    var catalogId: String? = null
    var ebookId: String? = null
    var locationIds: String? = null
    var bookCover: String? = null
    var ebookNoteListPresenter: EbookNoteListPresenter? = null
    /**
     * Counts the rows loaded so far and reports 0 while the list is empty.
     */
    override fun getCurrCount(): Int = if (ObjectUtils.isEmpty(mAdapter.data)) 0 else mAdapter.data.size

    /**
     * The bounds check skips the count update if the row has gone meanwhile, for example after a
     * delete, but the toast still shows.
     */
    override fun addCommentSuccess(postition: Int) {
        if (null != mAdapter && mAdapter!!.data.size > postition) {
            (mAdapter!!.data[postition] as NoteListBean).note.commentsCount++
            mAdapter!!.notifyItemRangeChanged(postition, 1)
        }
        showToast("评论成功")
    }

    /**
     * The cursor is null on the first load; afterwards it is the id of the last loaded note. The
     * page size goes as the number 10 here, while initNoteRequest sends the text "10".
     */
    override fun initNoteLocationRequest(pageNum: Int): String {
        var lastNoteId: String? = null
        if (ObjectUtils.isNotEmpty(mAdapter.data)) {
            // With three notes loaded and the last one having noteId 57, the cursor sent is "57".
            lastNoteId = (mAdapter.data.last() as NoteListBean).note.noteId.toString()
        }
        return JSON.toJSONString(
            NoteListLocationRequestBean(
                locationIds,
                catalogId,
                lastNoteId,
                pageNum,
                10,
                CommunicationSp.getUserId(),
                ebookId
            )
        )
    }

    companion object {
        /**
         * The bundle keys must match the ones initBundleData reads back, or the fields stay null.
         */
        fun newInstance(
            knowledgeIds: String,
            catalogId: String,
            locationIds: String,
            bookCover: String,
            ebookId: String
        ): EbookNoteListFragment {
            val fragment = EbookNoteListFragment()
            val arguments = Bundle()
            arguments.putString("knowledgeIds", knowledgeIds)
            arguments.putString("catalogId", catalogId)
            arguments.putString("locationIds", locationIds)
            arguments.putString("bookCover", bookCover)
            arguments.putString("ebookId", ebookId)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        // Installs a vertical wrap-content layout manager on the list, then leaves adapter
        // creation to the base class.
        val linearLayoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.layoutManager = linearLayoutManager
        return super.createAdapter()
    }

    override fun hasLocations(): Boolean {
        // True only when locationIds holds a non-empty value.
        return ObjectUtils.isNotEmpty(locationIds)
    }

    override fun initNoteRequest(pageNum: Int): String {
        var lastNoteId: String? = null
        // Besides the cursor, this request also sends the last note's isMine flag; both stay null
        // on the first page.
        var isMine: String? = null
        if (ObjectUtils.isNotEmpty(mAdapter.data)) {
            val lastNote = mAdapter.data.last() as NoteListBean
            lastNoteId = lastNote.note.noteId.toString()
            isMine = lastNote.note.isMine.toString()
        }
        return JSON.toJSONString(
            NoteListRequestBean(
                isMine,
                knowledgeIds,
                lastNoteId,
                pageNum.toString(),
                "10",
                CommunicationSp.getUserId(),
                ebookId
            )
        )
    }

    /**
     * The listener is kept for the bottom button. Tapping that button before this is called makes
     * the lateinit access throw.
     */
    fun setOnBottomClickListener(onBottomClickListener: View.OnClickListener) {
        onClickListener = onBottomClickListener
    }

    fun setDelActionListener(onDelSuccessListener: NoteAndQueryDialog.OnDelSuccessListener) {
        this.onDelSuccessListener = onDelSuccessListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read here, before onViewCreated sends the first request that depends
        // on these ids.
        initBundleData()
    }

    private fun initBundleData() {
        val arguments = arguments
        if (null != arguments) {
            knowledgeIds = arguments.getString("knowledgeIds")
            catalogId = arguments.getString("catalogId")
            locationIds = arguments.getString("locationIds")
            bookCover = arguments.getString("bookCover")
            ebookId = arguments.getString("ebookId")
            // only the first of the comma-separated knowledge ids is used
            knowledgeIds?.let {
                // For example, "12,34" becomes "12"; a value without a comma is kept whole.
                knowledgeIds = it.split(",")[0]
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Loading starts only after the bottom button is wired.
        presenter.getData()
    }

    private fun initView(view: View) {
        val tv_note_query_bottom = view.findViewById<TextView>(R.id.tv_note_query_bottom)
        tv_note_query_bottom.setOnClickListener(this)
    }

    lateinit var onDelSuccessListener: NoteAndQueryDialog.OnDelSuccessListener

    /**
     * The position must be valid for the current data, or removeAt throws. Removing the last row
     * switches the screen to the empty state.
     */
    override fun delNotePosition(position: Int) {
        mAdapter.data.removeAt(position)
        mAdapter.notifyItemRangeRemoved(position, 1)
        if (ObjectUtils.isEmpty(mAdapter.data)) {
            showEmpty("")
        }
    }

    override fun delSuccess(locationId: String) {
        // Passes the deleted location id to the listener set through setDelActionListener; it
        // throws if that listener was never set.
        onDelSuccessListener.onDelSuccess(locationId)
    }

    override fun reportSuccess() {
        ToastUtils.showToast("提交成功～感谢您的反馈")
    }

    override fun initReportData(reportListBean: ReportListBean, commentId: String) {
        showReport(reportListBean.reportList, commentId)
    }

    override fun createPresenter(): EbookNoteListPresenter {
        // Returns the same presenter on every call, creating it only the first time.
        if (null == ebookNoteListPresenter) {
            ebookNoteListPresenter = EbookNoteListPresenter()
        }
        return ebookNoteListPresenter as EbookNoteListPresenter
    }

    override fun getLayoutRes(): Int = R.layout.ebook_note_list_fragment

    override fun getItemLayoutResId(): Int = R.layout.ebook_note_item

    override fun convertItem(helper: BaseViewHolder?, item: NoteListBean) {
        if (null == helper) {
            return
        }
        // Stores the bound row position on the item. The comment click looks the row up in the
        // current data instead.
        item.position = helper.layoutPosition
        val headerView = helper.getView<ImageView>(R.id.iv_note_ebook_user_header)
        val options = ILoader.Options.defaultOptions()
        options.loadErrorResId = R.mipmap.community_edit_info_head_img
        options.loadingResId = R.mipmap.community_edit_info_head_img
        // The stored user id is compared as a string; for the user's own note, the avatar and
        // nickname come from local storage rather than the item.
        if (CommunicationSp.getUserId()==item.userInfo.userId.toString()) {
            ILFactory.getLoader().loadCircle(headerView, CommunicationSp.getUserInfoImg(), options)
            helper.setText(R.id.tv_note_ebook_user_nickname, CommunicationSp.getUserInfoName())
        } else {
            ILFactory.getLoader().loadCircle(headerView, item.userInfo.headImageUrl, options)
            helper.setText(R.id.tv_note_ebook_user_nickname, item.userInfo.nickName)
        }

        if (ObjectUtils.isNotEmpty(item.userInfo.identity)) {
            // The address and identity are joined with "·" only when identity is non-empty;
            // otherwise the address shows alone.
            helper.setText(R.id.note_ebook_user_address, item.userInfo.address + "·" + item.userInfo.identity)
        } else {
            helper.setText(R.id.note_ebook_user_address, item.userInfo.address)
        }
        if (ObjectUtils.isNotEmpty(item.userInfo.examList)) {
            val tagLayout = helper.getView<LinearLayout>(R.id.ll_tag_exam)
            // Rows are recycled, so old tags are cleared first; without this, tags from the
            // previous binding would pile up.
            tagLayout.removeAllViews()
            // Adds one tag per exam: a 9sp grey label with a 6dp left margin and 8dp by 3dp
            // padding.
            for (item in item.userInfo.examList) {
                val linearLayout = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                linearLayout.gravity = Gravity.CENTER
                linearLayout.leftMargin = UIUtil.dip2px(context, 6.0)
                val view = TextView(context)
                view.setTextColor(Color.parseColor("#717378"))
                // The background is set only while the fragment has a context.
                context?.let {
                    view.background = AppCompatResources.getDrawable(it, R.drawable.ebook_note_level_bg)
                }
                view.setTextSize(9f)
                view.gravity = Gravity.CENTER_VERTICAL
                view.layoutParams = linearLayout
                view.setPadding(
                    UIUtil.dip2px(context, 8.0),
                    UIUtil.dip2px(context, 3.0),
                    UIUtil.dip2px(context, 8.0),
                    UIUtil.dip2px(context, 3.0)
                )
                view.text = item.examName
                tagLayout.addView(view)
            }
        }else{
            val tagLayout = helper.getView<LinearLayout>(R.id.ll_tag_exam)
            tagLayout.removeAllViews()
        }
        val ivMore = helper.getView<ImageView>(R.id.iv_more)
        ivMore.tag = item
        ivMore.setOnClickListener(this)
        val like_count = helper.getView<TextView>(R.id.tv_like_count)
        val likeView = helper.getView<LottieAnimationView>(R.id.ebook_note_like)
        // isPraise equal to 1 means liked: the animation is shown at its end frame and the count
        // turns red.
        if (item.note.isPraise == 1) {
            likeView.progress = 1f
            like_count.setTextColor(Color.parseColor("#FF402A"))
        } else {
            likeView.progress = 0f
            like_count.setTextColor(Color.parseColor("#717378"))
        }
        // A zero count shows the placeholder text instead of the number.
        if (item.note.praiseCount == 0) {
            like_count.text = "赞"
        } else {
            like_count.text = item.note.praiseCount.toString()
        }

        likeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (judgeInfoPersonal()) {
                    // Taps are ignored while the like animation is still playing.
                    if (likeView.isAnimating) {
                        return
                    }
                    // The item is updated on screen before the server call. For example, a liked
                    // note with 5 likes becomes unliked with 4, and its count turns grey.
                    if (item.note.isPraise == 1) {
                        item.note.isPraise = 0
                        likeView.progress = 0f
                        item.note.praiseCount--
                        like_count.setTextColor(Color.parseColor("#717378"))
                    } else {
                        item.note.isPraise = 1
                        likeView.playAnimation()
                        item.note.praiseCount++
                        like_count.setTextColor(Color.parseColor("#FF402A"))
                    }
                    if (item.note.praiseCount == 0) {
                        like_count.text = "赞"
                    } else {
                        like_count.text = item.note.praiseCount.toString()
                    }
                    // Sends the new state, 0 or 1, along with the note id.
                    presenter.supprortNoteEbook(item.note.isPraise.toString(), item.note.noteId.toString())
                }
            }
        })
        val commentTv = helper.getView<TextView>(R.id.tv_ebook_note_comment)
        if (item.note.commentsCount == 0) {
            commentTv.text = "评论"
        } else {
            commentTv.text = item.note.commentsCount.toString()
        }

        // The bound item rides on the view tag, and onClick reads it back.
        commentTv.tag = item
        commentTv.setOnClickListener(this)

        val readTv = helper.getView<TextView>(R.id.tv_ebook_note_share)
        readTv.tag = item
        readTv.setOnClickListener(this)

        val contentTv = helper.getView<TextView>(R.id.tv_note_content)
        contentTv.text = item.note.content
        contentTv.tag = item
        contentTv.setOnClickListener(this)
        val titleView = helper.getView<LinearLayout>(R.id.ll_user_title)
        titleView.tag = item
        titleView.setOnClickListener(this)

    }


    /**
     * Handles clicks by view id; every row view carries its NoteListBean as its tag.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_more -> {
                if (!judgeInfoPersonal()) {
                    return
                }
                val data = v.tag as NoteListBean
                // The row is found by matching the tagged item in the current data, not by a
                // stored position, so the index stays right after earlier rows are removed.
                val indexOf = mAdapter!!.data.indexOf(data)
                // The last argument tells whether the note is the current user's; it compares the
                // item's user id with the stored id parsed to an integer.
                showRightDialog(v, indexOf, data.note.noteId.toString(), data.userInfo.userId == CommunicationSp.getUserId().toInt())
            }
            R.id.tv_ebook_note_comment -> {
                if (!judgeInfoPersonal()) {
                    return
                }
                val model = v.tag as NoteListBean
                showCommentDialog(mAdapter!!.data.indexOf(model), model.note.noteId, model.userInfo.nickName)
            }
            R.id.tv_ebook_note_share -> {
                if (!judgeInfoPersonal()) {
                    return
                }
                val model = v.tag as NoteListBean
                // The share title is the author's nickname plus a fixed suffix. The cover image
                // and a link built from the note id go along with it.
                val title: String = model.userInfo.nickName + "的电子书笔记"
                Router.startShareForResult("1024",
                    title,
                    model.note.content,
                    bookCover,
                    ShareUrlUtils.getShareEbookNoteUrl(model.note.noteId.toString())
                )
            }
            // Opening a note's detail or its author's page does not require a completed profile.
            R.id.tv_note_content -> {
                val model = v.tag as NoteListBean
                Router.goToNoteEbookDetail(model.note.noteId.toString())
            }
            R.id.ll_user_title -> {
                val model = v.tag as NoteListBean
                Router.goPersonalPage(model.userInfo.userId.toString())
            }
            R.id.tv_note_query_bottom -> {
                if (judgeInfoPersonal()) {
                    // Hands the click to the listener supplied through setOnBottomClickListener.
                    onClickListener.onClick(v)
                }
            }
            else -> {
            }
        }
    }


    lateinit var onClickListener: View.OnClickListener

    /**
     * A profile counts as complete only when both the stored avatar and the stored nickname are
     * non-empty. Otherwise the user is sent to the profile screen and the action stops.
     */
    internal fun judgeInfoPersonal(): Boolean = if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(
            CommunicationSp.getUserInfoName()
        )
    ) {
        Router.goToCompleteUserInfo()
        false
    } else {
        true
    }

    override fun loadMoreComplete() {
        // Only defers to the base class.
        super.loadMoreComplete()

    }

}
