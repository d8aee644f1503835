/*
 * Binds a paged list of practice papers for one exam, subject and tag, styling each row by whether
 * it can be opened or must first be activated. getInstance stores the three ids in the arguments
 * bundle, and onViewCreated reads them back under the same keys. It then adds a header, hands the
 * ids to the presenter and starts the first load. The show overrides keep the exercise view
 * visible only in the content state and hide it for empty, no-network and error.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.bookassistant.R
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionExerciseListBean
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.router.Router
import com.allenex.lib.view.multiple.status.CustomErrorView
import com.growingio.android.sdk.autoburry.VdsAgent

class BooksSectionChapterPracticeFragment : AbstractSimplePageFragment<BooksSectionExerciseListBean.PaperListBean, BooksSectionChapterPracticePresenter>() {
    private var examId: Long = 0
    private var subjectId: Long = 0//科目id
    private var tagId = 0
    override fun createPresenter(): BooksSectionChapterPracticePresenter {
        return BooksSectionChapterPracticePresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.books_section_chapter_practic_fragment_item
    }

    /**
     * Called for each row as it binds; the button's text, colours, background, end icon and click
     * target all depend on haveServer.
     */
    override fun convertItem(helper: BaseViewHolder, item: BooksSectionExerciseListBean.PaperListBean) {

        val importaceRatingBar = helper.getView<RatingBar>(R.id.chapter_practice_list_importace_ratingBar)
        // difficultyLevel is shown on a rating range whose maximum is 3.
        importaceRatingBar.max = 3
        importaceRatingBar.rating = item.difficultyLevel.toFloat()
        helper.setText(R.id.chapter_practice_list_tv_name, item.paperName)
        val exerciseButton = helper.getView<TextView>(R.id.chapter_practice_list_btn)
        val drawable: Drawable?
        if (item.haveServer == 1) {
            exerciseButton.text = "去做题"
            exerciseButton.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            exerciseButton.setBackgroundResource(R.mipmap.chapter_practice_list_fragment_exercise_btn)
            drawable = ContextCompat.getDrawable(exerciseButton.context, R.mipmap.books_section_chapter_practice_fragment_btn_white)
            // The listener is on the whole row, not just the button, and each bind replaces the
            // previous one, so a recycled row never keeps an old paperId.
            helper.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    // Reports the click to the VdsAgent tracker before routing.
                    VdsAgent.onClick(this,view)
                    Router.goToPaperDetails(item.paperId)
                }
            })
        } else {
            exerciseButton.text = "去激活"
            exerciseButton.setTextColor(Color.parseColor("#FF5134"))
            exerciseButton.setBackgroundResource(R.mipmap.chapter_practice_list_fragment_activate_btn)
            drawable = ContextCompat.getDrawable(exerciseButton.context, R.mipmap.books_section_chapter_practice_fragment_btn)
            helper.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    VdsAgent.onClick(this,view)
                    Router.goToBookActive()
                }
            })
        }
        // Both branches assign drawable. setCompoundDrawables draws nothing without bounds, so
        // they are set from the drawable's minimum size, and the icon goes to the right of the
        // text.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        exerciseButton.setCompoundDrawables(null, null, drawable, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones written in getInstance; a missing key reads as 0.
        subjectId = arguments!!.getLong("subjectId")
        examId = arguments!!.getLong("examId")
        tagId = arguments!!.getInt("tagId")

        // Inflated with no parent, so the header is attached only through the adapter.
        val headerView = LayoutInflater.from(context).inflate(R.layout.books_section_chapter_practic_fragment_header, null)
        mAdapter.addHeaderView(headerView)
        // The ids must reach the presenter before getData, because each page request is built from
        // them.
        presenter.setDataId(examId, subjectId, tagId)
        presenter.getData()
    }

    companion object {
        fun  getInstance(examId: Long, subjectId: Long, tagId: Int): BooksSectionChapterPracticeFragment {
            val fragment = BooksSectionChapterPracticeFragment()
            val bundle = Bundle()
            bundle.putLong("examId", examId)
            bundle.putLong("subjectId", subjectId)
            bundle.putInt("tagId", tagId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The exercise view is only shown together with the list content.
     */
    override fun showContent() {
        super.showContent()
        val exerciseView = requireView().findViewById<View>(R.id.books_section_exercise_view)
        exerciseView.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(exerciseView, View.VISIBLE)
    }

    override fun showNoNetwork(message: String?) {
        // The caller's message is ignored and a fixed no-network text is always shown.
        super.showNoNetwork("网络开小差了，请检查网络链接")
        val exerciseView = requireView().findViewById<View>(R.id.books_section_exercise_view)
        exerciseView.visibility = View.GONE
        VdsAgent.onSetViewVisibility(exerciseView, View.GONE)
    }

    override fun showError(message: String?) {
        // An error whose message contains the same text that showEmpty uses is routed to the empty
        // state instead of the error layout.
        if(message!!.contains("小奥还没来得及准备内容，敬请期待")){
            showEmpty("")
        }else {
            // The custom error view is created once and reused on later errors.
            if (customErrorView == null) {
                customErrorView = CustomErrorView(this@BooksSectionChapterPracticeFragment.mainStatusView.context)
            }
            customErrorView.setMessage("获取内容失败")
            customErrorView.findViewById<ImageView>(R.id.app_view_iv).setImageResource(R.mipmap.books_section_error_img)
            // The error layout fills the status view in both directions.
            this.mainStatusView.showError(customErrorView,
                    RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT) as ViewGroup.LayoutParams)
            val exerciseView = requireView().findViewById<View>(R.id.books_section_exercise_view)
            exerciseView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(exerciseView, View.GONE)
        }
    }

    override fun showEmpty(message: String?) {
        // Whatever message is passed, the fixed empty-state text is shown, so showEmpty("") from
        // showError still displays it.
        super.showEmpty("小奥还没来得及准备内容，敬请期待")
        val exerciseView = requireView().findViewById<View>(R.id.books_section_exercise_view)
        exerciseView.visibility = View.GONE
        VdsAgent.onSetViewVisibility(exerciseView, View.GONE)
    }

    override fun needRefresh(): Boolean {
        return false
    }
}
