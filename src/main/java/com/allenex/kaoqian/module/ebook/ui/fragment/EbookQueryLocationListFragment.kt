/*
 * Shows the question-and-answer entries tied to a set of e-book locations as one list with no
 * paging. newInstance packs four ids into the arguments, onCreate reads them back through
 * initData, and the anonymous presenter from createPresenter uses locationIds, sSubjectId, ebookId
 * and the stored user id to request the list. onViewCreated wires the bottom text view to
 * onClickListener, so setOnBottomClickListener must be called before the view is created, and then
 * starts loading. convertItem binds each row and chooses a pending or an answered layout from
 * answerStatus.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.NumberUtils
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.QueryLocationListBean
import com.allenex.kaoqian.module.ebook.mvp.AbstractEbookNoteQueryLocationListPresenter
import com.allenex.kaoqian.module.ebook.service.EbookService
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SpannableStringUtils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import com.allenex.lib.view.common.CommonButton

import io.reactivex.Observable

/***************
 * @desc 电子书答疑定位列表
 *
 */
class EbookQueryLocationListFragment : AbstractSimpleNoPageFragment<QueryLocationListBean.ObjBean, AbstractEbookNoteQueryLocationListPresenter<QueryLocationListBean.ObjBean,PageListView<QueryLocationListBean.ObjBean>>>(), View.OnClickListener {
    /**
     * These four ids are set only in initData; reading one before onCreate, or when arguments is
     * null, throws because they are lateinit.
     */
    private lateinit var sSubjectId: String
    private lateinit var subjectId: String
    private lateinit var ebookId: String
    private lateinit var locationIds: String

    /**
     * initView reads this during onViewCreated, so an unassigned value makes that step throw.
     */
    lateinit var onClickListener: View.OnClickListener

    companion object {
        /**
         * The keys here must match the ones initData reads, because arguments are the only way the
         * ids reach the fragment, including when the system recreates it.
         */
        fun newInstance(sSubjectId: String,subjectId: String,ebookId: String,locationIds: String):EbookQueryLocationListFragment{
            var fragment = EbookQueryLocationListFragment()

            var bundle = Bundle()
            bundle.putString("sSubjectId",sSubjectId)
            bundle.putString("subjectId",subjectId)
            bundle.putString("ebookId",ebookId)
            bundle.putString("locationIds",locationIds)
            fragment.arguments = bundle

            return fragment
        }
    }


    fun setOnBottomClickListener(onBottomClickListener: View.OnClickListener) {
        this.onClickListener = onBottomClickListener
    }

    // 回答状态等于此值时显示预计回答时间
    private var queryState = 0
    // 1表示已回复
    private val typeQuery = 1
    // 1表示精华
    private val type = 1

    /**
     * The request inside getDataObservable reads the lateinit ids only when it runs, which is
     * after initData has filled them.
     */
    override fun createPresenter(): AbstractEbookNoteQueryLocationListPresenter<QueryLocationListBean.ObjBean,PageListView<QueryLocationListBean.ObjBean>> {
        return object : AbstractEbookNoteQueryLocationListPresenter<QueryLocationListBean.ObjBean,PageListView<QueryLocationListBean.ObjBean>>() {
            override fun getDataObservable(): Observable<NoPageInterface<QueryLocationListBean.ObjBean>> {
               return   ServiceGenerator.createService(EbookService::class.java)
                       .eBookQueryLocationList(locationIds,sSubjectId, ebookId, CommunicationSp.getUserId())
                       .map { it }

            }

        }

    }

    override fun getLayoutRes(): Int {
       return R.layout.ebook_query_list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Loading starts after initView, so each time the view is created a new request is made.
        presenter.getData()
    }

    private fun initView(view: View) {
        val fl_bottom = view.findViewById<TextView>(R.id.tv_query_bottom)

        fl_bottom.setOnClickListener(onClickListener)
    }

    override fun showEmpty(msg: String) {
        // The passed message is ignored, so every empty state shows the same fixed text.
        super.showEmpty("正在准备中")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData(){
        arguments?.let{
            sSubjectId = it.getString("sSubjectId")
            subjectId = it.getString("subjectId")
            ebookId = it.getString("ebookId")
            locationIds = it.getString("locationIds")

        }

    }

    override fun getItemLayoutResId(): Int {
       return R.layout.query_fragment_item
    }

    override fun convertItem(helper: BaseViewHolder, item: QueryLocationListBean.ObjBean) {
        helper
               .setText(R.id.query_item_like, item.likeNum.toString() + "点赞")
               .setText(R.id.query_item_collect, item.collectNum.toString() + "收藏")
        helper.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(item.createDate))
        var textView = helper.getView<TextView>(R.id.query_item_title_tv)
        // Rows with essence equal to 1 get an icon joined to the title through
        // SpannableStringUtils; all other rows show the title as plain text.
        if (type == item.essence) SpannableStringUtils.initPic(textView, item.title, R.mipmap.icon_search_answer_essence) else textView.setText(item.title)

        // For example, answerStatus 0 equals queryState, so the row shows the status block with
        // tv_status hidden, the expected answer time in the primary color, and no content text.
        if (item.answerStatus == queryState) {
            helper.setGone(R.id.ll_status, true)
            helper.setGone(R.id.tv_status, false)
            helper.setText(R.id.tv_repay_time, "预计回答时间：" + item.endDate)
            context?.let {
                helper.setTextColor(R.id.tv_repay_time,
                        ContextCompat.getColor(it, R.color.color_primary))
            }
            helper.setGone(R.id.queryfragment_content_tv, false)
        } else {
            // For example, readStatus 1 with essence 0 shows the answer time and both status
            // views, while readStatus 1 with essence 1 hides the whole status block.
            if (item.readStatus == typeQuery && type != item.essence) {
                helper.setText(R.id.tv_repay_time, "回答时间：" + item.answerDate)
                helper.setTextColor(R.id.tv_repay_time, resources.getColor(R.color.color_primary))
                helper.setGone(R.id.ll_status, true)
                helper.setGone(R.id.tv_status, true)
            } else {
                helper.setGone(R.id.ll_status, false)
            }
            // A non-empty oneAnswer is shown with the teacher-reply prefix; otherwise the row
            // falls back to the user's own question text.
            if (ObjectUtils.isNotEmpty(item.oneAnswer)) {
                helper.setText(R.id.queryfragment_content_tv, "老师回复：" + item.oneAnswer)
            } else {
                helper.setText(R.id.queryfragment_content_tv, item.myContent)
            }
            helper.setGone(R.id.queryfragment_content_tv, true)

        }

        // The listener is set again on every bind, so a recycled row opens the detail for the item
        // it now shows; the route uses subjectId, not sSubjectId.
        helper.getView<FrameLayout>(R.id.cv_content).setOnClickListener {
                Router.queryDetial(subjectId, item.id.toString(), item.qaType, item.sourceType)
            }



    }

    override fun showNoPermission(str: String) {
        // The inflated view fills the status area, and its button opens the goods list for the
        // stored exam id and this subject.
        val view = View.inflate(context, R.layout.no_query_permission, null)
        val btShop = view.findViewById<CommonButton>(R.id.bt_shop)
        btShop.setOnClickListener {
            Router.goToGoodsList(CommunicationSp.getExamId(), subjectId)
        }
        statusView.showNoPermission(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onClick(v: View) {
    }
}
