/*
 * Shows a swipeable banner of practice papers for one exam, subject and tag, fetched from the
 * book-assistant service. getInstance stores the three ids in the arguments, and onViewCreated
 * reads them back and asks the inner presenter to load. The presenter posts a JSON request. A
 * non-empty paper list goes to getPracticeTestList, which fills the banner, the tag label and the
 * paper-name label. Empty results, network failures and API errors switch the status view instead,
 * and onRetryClick repeats the same request with the stored ids.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.bookassistant.R
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionExerciseListBean.PaperListBean
import com.allenex.kaoqian.bookassistant.service.BookAssistantService
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import com.allenex.lib.router.Router
import com.allenex.lib.view.TextView.CenterImageSpan
import com.allenex.lib.view.common.CommonButton
import com.allenex.lib.view.multi.banner.XBanner
import com.allenex.lib.view.multiple.status.CustomErrorView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class BooksSectionPracticeTestFragment : BaseMvpFragment<BooksSectionPracticeTestFragment.BooksSectionPracticeTestPresenter>() {
    companion object {
        /**
         * The bundle keys must match those read in onViewCreated.
         */
        fun getInstance(examId: Long, subjectId: Long, tagId: Int): BooksSectionPracticeTestFragment {
            return BooksSectionPracticeTestFragment().apply {
                arguments = Bundle().apply {
                    putLong("examId", examId)
                    putLong("subjectId", subjectId)
                    putInt("tagId", tagId)

                }
            }
        }
    }

    /**
     * These are kept in fields so onRetryClick can resend exactly the request that onViewCreated
     * made.
     */
    private var examId: Long = 0
    private var subjectId: Long = 0
    private var tagId: Int = 0

    override fun getLayoutRes(): Int =
            R.layout.books_section_practice_test_fragment

    override fun getStatusId(): Int = R.id.multiple_status_view

    override fun createPresenter(): BooksSectionPracticeTestPresenter =
            BooksSectionPracticeTestPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments!! calls throw if the fragment was built without arguments, so instances
        // should come from getInstance.
        examId = arguments!!.getLong("examId")
        subjectId = arguments!!.getLong("subjectId")
        tagId = arguments!!.getInt("tagId", 0)
        presenter.getDataList(examId, subjectId, tagId)
    }

    /**
     * This reads list[0], so it needs at least one paper; the presenter calls it only after
     * checking that paperList is not empty. It also requires the fragment's view to still exist,
     * because of view!!.
     */
    fun getPracticeTestList(tag: String, list: List<PaperListBean>) {
        view!!.findViewById<TextView>(R.id.books_section_practice_test_tv_type).text = tag
        view!!.findViewById<XBanner>(R.id.books_section_practice_test_banner).setAutoPlayAble(false)
        view!!.findViewById<XBanner>(R.id.books_section_practice_test_banner).setIsClipChildrenMode(true)
        view!!.findViewById<XBanner>(R.id.books_section_practice_test_banner)
            .setBannerData(R.layout.books_section_practice_test_fragment_banner_item, list)
        // The first name is set by hand because a ViewPager does not call onPageSelected for the
        // page shown initially.
        view!!.findViewById<TextView>(R.id.books_section_practice_test_tv_name).text = list[0].paperName
        view!!.findViewById<XBanner>(R.id.books_section_practice_test_banner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The position indexes the same list given to setBannerData, so the label follows
                // the visible page.
                view!!.findViewById<TextView>(R.id.books_section_practice_test_tv_name).text = list[position].paperName
            }

        })
        // The callback binds each banner item. Its view parameter is the item view and shadows the
        // fragment's view inside the lambda.
        view!!.findViewById<XBanner>(R.id.books_section_practice_test_banner).loadImage { banner, model, view, position ->
            val paperListBean = model as PaperListBean
            val tvBtn = view.findViewById<CommonButton>(R.id.books_section_practice_test_btn)
            // Only haveServer == 1 opens the paper. Any other value shows the locked label and
            // routes to book activation.
            if (paperListBean.haveServer == 1) {
                tvBtn.text = "小试牛刀"
                tvBtn.setOnClickListener {
                    Router.goToPaperDetails(paperListBean.paperId)
                }
            } else {
                // The leading space is replaced by the lock icon
                val ssb = SpannableString("  未解锁")
                val drawable: Drawable? = ContextCompat.getDrawable(
                    tvBtn.context,
                    R.mipmap.books_section_practice_test_lock_icon
                )
                // The drawable needs explicit bounds, or the span draws it with zero size.
                // drawable!! fails if the resource cannot be loaded.
                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                val imageSpan = CenterImageSpan(drawable)
                // The span covers only index 0, the first of the two leading spaces, so the icon
                // replaces it and the second space leaves a gap before the text.
                ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tvBtn.text = ssb
                tvBtn.setOnClickListener {
                    Router.goToBookActive()
                }
            }
        }
    }

    override fun showError(message: String?) {
        // The custom error view is created once and reused; its message and image are reset on
        // every call.
        if (null == customErrorView) {
            customErrorView = CustomErrorView(mainStatusView.context)
        }
        customErrorView!!.setMessage(message)
        customErrorView!!.findViewById<ImageView>(R.id.app_view_iv)
            .setImageResource(R.mipmap.books_section_error_img)
        mainStatusView.showError(
            customErrorView!!, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun onRetryClick() {
        super.onRetryClick()
        presenter.getDataList(examId, subjectId, tagId)
    }

    inner class BooksSectionPracticeTestPresenter : BasePresenter<IView>() {
        fun getDataList(examId: Long, subjectId: Long, tagId: Int) {
            // 16 is only the map's initial capacity; nine entries are added.
            val requestData: MutableMap<String, Any> = HashMap(16)
            requestData["Action"] = "GetQuestionBankList"
            requestData["CategoryId"] = examId
            requestData["SubjectId"] = subjectId
            requestData["MemberId"] = CommunicationSp.getUserId()
            requestData["QuestionTagId"] = tagId
            requestData["PlatformCode"] = "12"
            requestData["DeviceType"] = "1"
            // Only one page of up to 100 papers is requested, so any papers beyond that are never
            // loaded.
            requestData["PageNo"] = 1
            requestData["PageSize"] = 100

            // The provider wraps the action map together with the method and endpoint. The result
            // is serialized to a JSON string and sent as an application/json body.
            val params = JSON.toJSONString(
                ParamsProvider.getBookAssistantRequestParams(
                    "POST",
                    "https://book.example/interface/v1/book/mini/index",
                    requestData
                )
            )
            val requestBody = RequestBody.create(MediaType.parse("application/json"), params)

            // The subscribeOn(io) nearest the source runs the network call on an IO thread. The
            // later subscribeOn(mainThread) makes the doOnSubscribe block, and so showLoading, run
            // on the main thread. observeOn delivers results on the main thread.
            ServiceGenerator.createService(BookAssistantService::class.java)
                .getQuestionBankList(requestBody)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    mvpView.showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe({
                    // A null or empty paperList shows the empty message instead of the banner.
                    if (ObjectUtils.isNotEmpty(it.paperList)) {
                        showContent()
                        getPracticeTestList(it.getTag(), it.paperList)
                    } else {
                        mvpView.showEmpty("小奥还没来得及准备内容，敬请期待")
                    }
                }, object : ErrorHandler.BaseViewError(mvpView) {
                    // Network failures show the no-network view rather than the generic error
                    // view.
                    override fun netError(throwable: Throwable?) {
                        mvpView.showNoNetwork("网络开小差了，请检查网络链接")
                    }

                    override fun dataError(throwable: ApiException?) {
                        // throwable!! assumes the handler always passes an exception. Code 84029
                        // is shown like an empty list, and every other code shows the generic
                        // failure message.
                        when (throwable!!.code) {
                            84029 -> showEmpty("小奥还没来得及准备内容，敬请期待")
                            else -> showError("获取内容失败")
                        }
                    }

                    // Failures that are neither network nor API errors get the same generic
                    // message.
                    override fun otherError(throwable: Throwable?) {
                        showError("获取内容失败")
                    }
                })
        }
    }

}
