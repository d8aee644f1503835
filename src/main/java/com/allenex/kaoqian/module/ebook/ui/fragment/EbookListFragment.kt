/*
 * Shows a subject's e-books in a non-paged list and lets the user open, unlock, hide or unhide
 * each one. The fragment reads the subject id and mode from its arguments in onCreate and passes
 * them to BookListPresenter in onViewCreated. The presenter builds the request, and its filtered
 * result fills the adapter that convertItem binds row by row. Tapping a row goes, by network state
 * and purchase flags, to an unlock dialog, the image reader or the e-book reader. The hide button
 * posts the new status and, on success, removes the row locally instead of reloading the list.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EBookBean
import com.allenex.kaoqian.module.ebook.bean.TransformToShopActivityParamsHolder
import com.allenex.kaoqian.module.ebook.cache.EBookCache
import com.allenex.kaoqian.module.ebook.service.EbookService
import com.allenex.kaoqian.module.ebook.ui.activity.ImageBookReadActivity
import com.allenex.kaoqian.module.ebook.utils.EBookSp
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.SpannableStringUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.IListView
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.uber.autodispose.ObservableSubscribeProxy

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class EbookListFragment : AbstractSimpleNoPageFragment<EBookBean, EbookListFragment.BookListPresenter>() {

    /**
     * Chooses both which list is requested and whether the row button hides or unhides; it is set
     * from the arguments in onCreate.
     */
    private var mMode = MODE_VISIBLE

    private var mSubjectId = ""

    /**
     * Holds only hide/unhide requests so onDestroyView can drop them; gotoShop binds its request
     * to the lifecycle instead.
     */
    private val mHiddenDisposables = CompositeDisposable()

    companion object {

        // The mode values go to the server unchanged, both as the list filter and, for
        // MODE_VISIBLE and MODE_HIDDEN, as the new hidden status of a book.
        val MODE_VISIBLE = 0

        val MODE_HIDDEN = 1

        val MODE_ALL = 2

        val SUBJECT_ID = "subjectId"
        val MODE = "mode"

        /**
         * @param modeType 0表示可见，1表示隐藏，2表示全部
         */
        fun newInstance(subjectId: String, modeType: Int) = EbookListFragment().apply {
            // Stored as arguments so the values survive fragment recreation; onCreate reads them
            // back with the same keys.
            arguments = Bundle().apply {
                putString(SUBJECT_ID, subjectId)
                putInt(MODE, modeType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires creation through newInstance; a fragment without arguments throws here.
        mMode = arguments!!.getInt(MODE)
        mSubjectId = arguments!!.getString(SUBJECT_ID)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter keeps its own copy of subject and mode, which getDataObservable reads at
        // request time, so they must be set before a load.
        presenter.setData(mSubjectId, mMode)
    }

    override fun onDestroyView() {
        mHiddenDisposables.clear()
        super.onDestroyView()
    }

    override fun createPresenter(): BookListPresenter {
        return BookListPresenter()
    }


    /**
     * Switches the presenter to another subject while keeping the current mode, then reloads.
     */
    fun refresh(subjectId: String){
        presenter.setData(subjectId,mMode)
        refresh()
    }

    fun refresh(){
        // The safe call covers the case where no list data exists yet.
        data?.clear()
        presenter.getData()
    }

    override fun getItemLayoutResId() = R.layout.ebook_layout_list_item

    override fun convertItem(helper: BaseViewHolder, item: EBookBean?) {

        // 已读进度
        val readPercentView = helper.getView<TextView>(R.id.iv_ebook_progress)
        // A string comparison: only exactly "0" hides the badge, while any other value shows it,
        // e.g. "35" gives 已读35%.
        if ("0" == item?.readPercent) {
            readPercentView?.visibility = View.GONE
        } else {
            readPercentView?.visibility = View.VISIBLE
            readPercentView?.text = "已读${item?.readPercent}%"
        }
        // 图书作者
        helper.setText(R.id.tv_ebook_author, item?.bookAuthor)
        // 图书简介
        helper.setText(R.id.tv_ebook_content, item?.bookDescription)
        // 图书名称
        val bookName: TextView = helper.getView(R.id.tv_ebook_title)!!
        // A progressStatus of 1 draws the title together with the update icon; any other value
        // shows plain text.
        if (item?.progressStatus == 1) {
            SpannableStringUtils.initPic(bookName, item.bookName, R.mipmap.icon_update)
        } else {
            bookName.text = item?.bookName
        }

        helper.getView<ConstraintLayout>(R.id.cl_ebook_item)?.setOnClickListener {
            // Connectivity is checked on each tap, not when the row is bound.
            if (!NetworkUtils.isConnected()) {
                showToast(R.string.network_toast_error_message)
            } else {
                // A book with isBug 2 and isCanProbation 2 gets the unlock dialog instead of a
                // reader.
                if (item != null && (item.isBug == 2) && (item.isCanProbation == 2)) {
                    showPermissionMess(item.bookId.toString(), item.tips)
                } else {
                    // Image books open ImageBookReadActivity with the id as a string extra; other
                    // books log a click with the row's adapter position, then go through the
                    // router.
                    if (item?.isImageBook == 1) {
                        val intent = Intent(activity, ImageBookReadActivity::class.java)
                        intent.putExtra("bookId", item!!.bookId.toString())
                        startActivity(intent)
                    } else {
                        //埋点统计
                        AnalyticsManager.getInstance().traceClickEvent("b-ebook-list.ebook_list.${helper.adapterPosition}", "examId", CommunicationSp.getExamId(), "bookId", item?.bookId?.toLong())
                        Router.goToEBookReader(item?.bookId.toString(), null, null)
                    }
                }
            }
        }
        //处理隐藏按钮文字
        helper.setText(R.id.ebook_item_hidebtn, if (mMode == MODE_VISIBLE) "隐藏" else "取消隐藏")
        // The mode is read again at tap time, matching the label set above.
        helper.getView<View>(R.id.ebook_item_hidebtn).setOnClickListener {
            if (mMode == MODE_VISIBLE) {
                item?.let { setBookHidden(it) }
            } else {
                item?.let { setBookVisible(it) }
            }
        }

        // The cover is loaded with 4dp rounded corners.
        ILFactory.getLoader().loadCorner(helper.getView<ImageView>(R.id.iv_ebook_img), item?.bookCover, SizeUtils.dp2px(4F), null)

        context?.let {
            // Full free-trial books get the free tag, and isBug 2 with isCanProbation 1 gets the
            // adventure tag. Rows are recycled, so the last branch must clear a tag left over from
            // an earlier row. Nothing is changed while the fragment has no context.
            if (item?.isAllProdation!!) {
                helper.setVisible(R.id.iv_tag_free_or_adventure, true)
                helper.setImageDrawable(R.id.iv_tag_free_or_adventure, AppCompatResources.getDrawable(it, R.mipmap.icon_free))
            } else {
                if (item != null && (item.isBug == 2 && item.isCanProbation == 1)) {
                    helper.setVisible(R.id.iv_tag_free_or_adventure, true)
                    helper.setImageDrawable(R.id.iv_tag_free_or_adventure, AppCompatResources.getDrawable(it, R.mipmap.icon_adventure))
                } else {
                    helper.setVisible(R.id.iv_tag_free_or_adventure, false)
                }
            }
        }

    }

    /**
     * Asks the server for the goods bound to the book and opens order confirmation for them;
     * errors reaching the error handler show their message as a toast.
     */
    fun gotoShop(bookId: String) {
        ServiceGenerator.createService(EbookService::class.java).getBookBindGoodInfoId(bookId).compose(BaseResTransformers.checkBeanResTransformer()).compose(RxUtils.io2MainSchedulers()).`as`<ObservableSubscribeProxy<BaseBean<String>>>(RxLifecycleUtils.bindLifecycle(this))
                .subscribe({ baseBean: BaseBean<String> ->
                    run {
                        // obj holds a JSON string whose goodsId is read as a long, e.g. 12 becomes
                        // pid "12", and the router gets a one-element JSON array of the params
                        // holder.
                        val jsonObject = org.json.JSONObject(baseBean.obj)
                        val pid = jsonObject.getLong("goodsId")
                        val paramsHolder = TransformToShopActivityParamsHolder()
                        paramsHolder.setPid(pid.toString())
                        Router.goToOrderConfirm("[" + JSON.toJSONString(paramsHolder) + "]")
                    }
                }) { throwable: Throwable -> showToast(throwable.message) }
    }

    /**
     * 未解锁使用权限
     */
    fun showPermissionMess(bookId: String, tips: String?) {
        // Uses the activity's fragment manager and cannot be dismissed by tapping outside.
        Dialog.Builder(activity!!.supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener {
                    it.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, "您还未解锁使用权限")
                            .setText(R.id.tv_dialog_content, "")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .setText(R.id.btn_dialog_confirm, "去解锁")
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel)
                    // Null or empty tips collapse the content view; otherwise the tips are shown
                    // there.
                    if (StringUtils.isEmpty(tips)) {
                        it.setVisibility(R.id.tv_dialog_content, View.GONE)
                    } else {
                        it.setVisible(R.id.tv_dialog_content, true)
                        it.setText(R.id.tv_dialog_content, tips)
                    }
                }
                .setOnViewClickListener { _, view, dialog ->
                    if (view.id == com.allenex.kaoqian.lib.communication.R.id.btn_dialog_confirm) {
                        gotoShop(bookId)
                    }
                    // Every registered view (close, cancel and confirm) dismisses the dialog, and
                    // only confirm also starts gotoShop.
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    fun setBookHidden(book: EBookBean) {
        updateBookHiddenStatus(book, MODE_HIDDEN)
    }

    fun setBookVisible(book: EBookBean) {
        updateBookHiddenStatus(book, MODE_VISIBLE)
    }

    /**
     * Reuses the mode constants as the status flag: MODE_HIDDEN (1) hides and MODE_VISIBLE (0)
     * unhides. The request runs on io, its Boolean result is handled on the main thread, and
     * errors go to ToastErrorHandler.
     */
    private fun updateBookHiddenStatus(book: EBookBean, newStatusFlag: Int) {
        mHiddenDisposables.add(ServiceGenerator.createService(EbookService::class.java)
                .updateBookHiddenStatus(book.bookId, CommunicationSp.getUserId(), newStatusFlag)
                .compose(BaseResTransformers.baseRes2ObjTransformer<Boolean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> { isChgSucc ->
                    if (isChgSucc!!) {
                        //隐藏或取消隐藏成功后将当前书从列表移除
                        removeBookFromList(book)
                        // On success the book has already left the adapter before the message
                        // appears.
                        showHiddenResultToast(true)
                    } else {
                        //隐藏或取消隐藏失败
                        showHiddenResultToast(false)
                    }
                }, ErrorHandler.ToastErrorHandler(this)))
    }

    private fun showHiddenResultToast(isSuccess: Boolean) {
        val sb = StringBuffer()
        // From the visible list the button hides, so here a visible mode means the action was a
        // hide.
        val isHidden = mMode == MODE_VISIBLE
        // Because && short-circuits, isFirstHidden, which consumes a stored flag, runs only after
        // a successful hide. The explanatory dialog therefore appears once, on the first hide that
        // succeeds; any other case toasts, e.g. a failed unhide gives 取消隐藏失败.
        if (isSuccess && isHidden && isFirstHidden()) {
            showHiddenDialog()
        } else {
            ToastUtils.showShort(sb.append(if (isHidden) "隐藏" else "取消隐藏")
                    .append(if (isSuccess) "成功" else "失败").toString())
        }
    }

    private fun showHiddenDialog() {
        // Attached through the child fragment manager, and can be closed by tapping outside.
        Dialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener {
                    it.getView<TextView>(R.id.tv_dialog_content).text = "可在“隐藏”书架中取消隐藏"
                    it.getView<TextView>(R.id.tv_dialog_title).text = "隐藏成功"
                    it.getView<TextView>(R.id.btn_dialog_confirm).text = "我知道了"
                    it.getView<TextView>(R.id.btn_dialog_cancel).visibility = View.GONE
                }
                .addOnClickListener(R.id.btn_dialog_confirm,R.id.iv_dialog_close)
                .setOnViewClickListener { holder, view, dialog ->
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    /**
     * Has a side effect: the first call stores the flag and returns true, and every later call
     * returns false.
     */
    private fun isFirstHidden(): Boolean {
        if (!EBookSp.getHiddenBook()) {
            EBookSp.setHiddenBook()
            return true
        }
        return false
    }

    private fun removeBookFromList(book: EBookBean) {
        // Depends on how EBookBean defines equality; if the book is no longer in the list, for
        // instance after a second response for the same row, nothing changes.
        val index = mAdapter!!.data.indexOf(book)
        if (index < 0) return
        mAdapter!!.data.remove(book)
        mAdapter!!.notifyItemRemoved(index)
        // Rebinds the rows that moved up so their bound state matches their new positions.
        mAdapter!!.notifyItemRangeChanged(index, mAdapter!!.data.size)
        // Removing the last book switches the view to its empty state.
        if (mAdapter!!.data.size == 0) {
            showEmpty(null as String?)
        }
    }

  /**
   * Loads the list for the subject and mode stored by setData.
   */
  class BookListPresenter : BaseListPresenter<EBookBean, IListView<EBookBean>>() {

      var subjectId = ""

      var mMode = 0

      fun setData(s : String,m : Int) {
          subjectId = s
          mMode = m
      }

      /**
       * The request, keyed by subject, user id and mode, passes through the cache transformer with
       * the same three keys. The JSON array string is then parsed into EBookBean objects and
       * wrapped for the list view.
       */
      override fun getDataObservable(): Observable<NoPageInterface<EBookBean>> {
          return ServiceGenerator.createService(EbookService::class.java).eBookList(subjectId, CommunicationSp.getUserId(), mMode)
                  .compose(EBookCache.eBookListCacheTransformer(subjectId, CommunicationSp.getUserId(), mMode))
                  .map { it -> JSONObject.parseArray(it, EBookBean::class.java) }
                  .map {object : NoPageInterface<EBookBean> {
                      /**
                       * Builds a new filtered list on each call. A book is dropped only when it is
                       * not a full free trial, has no goods id and has isBug 2. For example, isBug
                       * 2 with goodsId "88" is kept, but isBug 2 with an empty goodsId and no full
                       * trial is removed.
                       */
                      override fun getList(): MutableList<EBookBean> {
                          val beans = ArrayList<EBookBean>()
                          for (bean in it) {
                              // 过滤掉非全部试读、无商品ID且isBug为2的图书
                              if (bean.isAllProdation||!TextUtils.isEmpty(bean.goodsId)||bean.isBug != 2){
                                  beans.add(bean)
                              }
                          }
                          return beans
                      }
                  }
                  }


      }

  }

}
