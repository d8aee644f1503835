/*
 * Shows a paged list of questions and answers for one ebook knowledge point, with a bottom text
 * view whose click goes to a listener the host supplies. newInstance packs four ids into the
 * arguments, and onCreate copies them into fields. onViewCreated wires the bottom view and calls
 * presenter.getData, which pulls each page through getPageDataObserver. convertItem binds each
 * row, and a row click or the no-permission button opens another screen through Router.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.NumberUtils
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.QueryListBean
import com.allenex.kaoqian.module.ebook.mvp.AbstractEbookNoteQueryListPresenter
import com.allenex.kaoqian.module.ebook.service.EbookService
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SpannableStringUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import com.allenex.lib.view.common.CommonButton
import com.growingio.android.sdk.autoburry.VdsAgent

import io.reactivex.Observable

class EbookQueryListFragment : AbstractSimplePageFragment<QueryListBean.KnowledgeAnswerListBean, AbstractEbookNoteQueryListPresenter<QueryListBean.KnowledgeAnswerListBean, PageListView<QueryListBean.KnowledgeAnswerListBean>>>() {
    /**
     * Filled only in initData from the arguments, so a fragment built without newInstance leaves
     * these unset and throws on first read.
     */
    private lateinit var kpId: String
    private lateinit var sSubjectId: String
    /**
     * Not sent with the list request; used only to open a row's detail screen and the goods list.
     */
    private lateinit var subjectId: String
    private lateinit var ebookId: String
    /**
     * A row whose answerStatus equals this value (0) never shows the reply line, even when
     * oneAnswer has text.
     */
    private var queryState: Int = 0
    private val typeQuery = 1

    /**
     * Compared with item.essence, so only rows with essence == 1 get the badge icon before the
     * title.
     */
    private val type = 1

    /**
     * Must be set through setOnBottomClickListener before onViewCreated runs, because initView
     * reads it and a lateinit read before assignment throws.
     */
    lateinit var onClickListener: View.OnClickListener

    fun setOnBottomClickListener(onBottomClickListener: View.OnClickListener){
        onClickListener = onBottomClickListener
    }

    companion object {
        fun newInstance(kpId: String, sSubjectId: String, subjectId: String, ebookId: String): EbookQueryListFragment {
            val ebookNoteQueryFragment = EbookQueryListFragment()
            val bundle = Bundle()
            bundle.putString("kpId", kpId)
            bundle.putString("sSubjectId", sSubjectId)
            bundle.putString("subjectId", subjectId)
            bundle.putString("ebookId", ebookId)
            ebookNoteQueryFragment.arguments = bundle
            return ebookNoteQueryFragment
        }
    }

    override fun createPresenter(): AbstractEbookNoteQueryListPresenter<QueryListBean.KnowledgeAnswerListBean, PageListView<QueryListBean.KnowledgeAnswerListBean>> {
        return object : AbstractEbookNoteQueryListPresenter<QueryListBean.KnowledgeAnswerListBean, PageListView<QueryListBean.KnowledgeAnswerListBean>>() {
            /**
             * Builds a fresh service for each page and asks for 10 rows, passing the page number
             * as a string along with the user id from CommunicationSp.
             */
            override fun getPageDataObserver(page: Int): Observable<PageInterface<QueryListBean.KnowledgeAnswerListBean>> {
                return ServiceGenerator.createService(EbookService::class.java)
                        .eBookQueryList(CommunicationSp.getUserId(), kpId, sSubjectId, ebookId, page.toString(), 10)
                        .compose(BaseResTransformers.baseRes2ObjTransformer())
            }
        }
    }


    /**
     * Ignores the message it is given and always shows the same fixed text.
     */
    override fun showEmpty(message: String) {
        super.showEmpty("正在准备中")
    }

    override fun getLayoutRes(): Int {
        return R.layout.ebook_query_list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Runs after initView, so the bottom view has its listener before the first page loads.
        presenter.getData()
    }

    private fun initView(view: View) {
        val bottomView: TextView = view.findViewById<TextView>(R.id.tv_query_bottom)
        bottomView.setOnClickListener(onClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        arguments?.let {
            // Keys must match the ones newInstance writes; a misspelled key would leave the field
            // holding whatever getString returns for a missing key.
            kpId = it.getString("kpId")
            sSubjectId = it.getString("sSubjectId")
            subjectId = it.getString("subjectId")
            ebookId = it.getString("ebookId")
        }
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.query_fragment_item
    }

    override fun convertItem(helper: BaseViewHolder, item: QueryListBean.KnowledgeAnswerListBean) {
        // Counts are shown as the number followed by a fixed label, e.g. likeNum 12 becomes "12"
        // plus the like label.
        helper.setText(R.id.query_item_like,item.likeNum.toString()+"点赞")
                .setText(R.id.query_item_collect,item.collectNum.toString()+"收藏")
        helper.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(item.createDate))

        // Essence answers get a badge icon in front of the title
        val titleView = helper.getView<TextView>(R.id.query_item_title_tv)
        if (type == item.essence) {
            SpannableStringUtils.initPic(titleView, item.title, R.mipmap.icon_search_answer_essence)
        } else {
            titleView.text = item.title
        }

        // The status block is hidden on every row.
        helper.setGone(R.id.ll_status, false)
        // Order matters: the answerStatus check runs first, so a reply is shown only for rows
        // whose status is not 0 and whose oneAnswer is not empty; any other row hides the content
        // line.
        if (item.answerStatus == queryState) {
            helper.setGone(R.id.queryfragment_content_tv, false)
        } else if (ObjectUtils.isNotEmpty(item.oneAnswer)) {
            helper.setGone(R.id.queryfragment_content_tv, true)
            helper.setText(R.id.queryfragment_content_tv, "老师回复：" + item.oneAnswer)
        } else {
            helper.setGone(R.id.queryfragment_content_tv, false)
        }

        helper.addOnClickListener(R.id.cv_content)
        // Opens the detail screen with the list's subjectId and the row's own id, qaType and
        // sourceType, after passing the click to VdsAgent.
        helper.getView<FrameLayout>(R.id.cv_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                Router.queryDetial(subjectId, item.id.toString(), item.qaType, item.sourceType)
            }
        })
    }

    override fun showNoPermission(message: String) {
        // Inflated with no parent, so the match-parent size is set by the layout params given to
        // statusView below.
        var view = View.inflate(context, R.layout.no_query_permission,null)
        view.findViewById<CommonButton>(R.id.bt_shop).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                // The goods list uses the exam id stored in CommunicationSp, together with this
                // fragment's subjectId.
                Router.goToGoodsList(CommunicationSp.getExamId(),subjectId)
            }
        })
        statusView.showNoPermission(view, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT))
    }

}
