/*
 * Lists the videos of a course or of a live-review series that the user can pick for download,
 * with a badge on each row that follows its download status in the local database. Intent extras
 * are injected into three fields before super.onCreate runs, and createPresenter hands those
 * fields to the presenter. setCourseContentView or setLiveContentView installs an adapter on the
 * shared RecyclerView, and notifyDataSetChanged redraws whichever adapters exist. Each row holder
 * looks up a LiveData of status bytes for its item and observes it, dropping the previous observer
 * when it is rebound or recycled. A toolbar title and a bottom dialog show and change the stored
 * download quality.
 */
package com.allenex.kaoqian.module.download

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.bean.CourseDownloadList
import com.allenex.kaoqian.module.download.bean.LiveReviewDownloadList
import com.allenex.kaoqian.module.download.bean.VideoClarity
import com.allenex.kaoqian.module.download.widget.RightArrowTextView
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.LiveLecture
import com.allenex.lib.router.Router
import com.allenex.lib.view.click.dowm.popup.menu.MenuTitle
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import io.reactivex.Observable

class DownloadMoreActivity : BaseMvpActivity<DownloadMorePresenter>(), DownloadMoreView {

  /**
   * Filled by the injector from the extra of the same name; it stays 0 when the intent lacks it.
   */
  @JvmField
  var downloadType: Int = 0

  @JvmField
  var examId: String = ""

  @JvmField
  var downloadId: String = ""

  override fun getLayoutRes(): Int = R.layout.download_more_activity

  override fun getStatusId(): Int = R.id.msv_download_more

  /**
   * Reads the injected fields, so it gives the intent's values only after inject has run.
   */
  override fun createPresenter(): DownloadMorePresenter = DownloadMorePresenter(downloadType, examId, downloadId)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Must come before super.onCreate so the three fields already hold the intent values during
    // the base activity's setup.
    ARouter.getInstance().inject(this)
    super.onCreate(savedInstanceState)
    initView()
  }

  private fun initView() {
    toolbar.apply {
      setTitleText("选择下载的视频")
      setImageMenuRes(R.mipmap.icon_question_mark_dark)
          .setOnClickListener({
            Router.goToWebPage("file:///android_asset/download_error_solution/dns_setting.html", null)
          })
    }
    val list = listOf(
        VideoClarity("cif", "流畅"),
        VideoClarity("sd", "标清"),
        VideoClarity("hd", "高清")
    )
    // Marks as selected the option whose value equals the stored quality string.
    list.forEach {
      it.setSelected(it.value == CommunicationSp.getDownloadQuality())
    }
    val title = findViewById<MenuTitle>(R.id.mt_download_more_sharpness)
    // The stored quality is a label plus resolution, e.g. "标清 480P", and substring(0, 2) keeps the
    // two-character label "标清"; a stored string shorter than two characters throws.
    title.setText(CommunicationSp.getDownloadQuality().substring(0, 2))
    title.setOnClickListener {
      showSelectQuaityDialog()
    }
  }

  private fun showSelectQuaityDialog() {
    Dialog.Builder(supportFragmentManager)
        .setLayoutRes(R.layout.download_more_select_quaity_dialog)
        .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
        .setGravity(Gravity.BOTTOM)
        .setScreenWidthAspect(1f)
        .setOnBindViewListener(object : OnBindViewListener {
          // Colours the option whose full string matches the stored quality with color_primary and
          // the rest with color_accent, so these strings must match the ones the click handler
          // writes exactly.
          override fun bindView(holder: BindViewHolder) {
            holder.getView<TextView>(R.id.tv_select_quaity_dialog_cif).setTextColor(ContextCompat.getColor(this@DownloadMoreActivity, if (CommunicationSp.getDownloadQuality() == "流畅 340P") {
              R.color.color_primary
            } else {
              R.color.color_accent
            }))
            holder.getView<TextView>(R.id.tv_select_quaity_dialog_sd).setTextColor(ContextCompat.getColor(this@DownloadMoreActivity, if (CommunicationSp.getDownloadQuality() == "标清 480P") {
              R.color.color_primary
            } else {
              R.color.color_accent
            }))
            holder.getView<TextView>(R.id.tv_select_quaity_dialog_hd).setTextColor(ContextCompat.getColor(this@DownloadMoreActivity, if (CommunicationSp.getDownloadQuality() == "高清 540P") {
              R.color.color_primary
            } else {
              R.color.color_accent
            }))
          }
        })
        .addOnClickListener(R.id.tv_select_quaity_dialog_cif, R.id.tv_select_quaity_dialog_sd, R.id.tv_select_quaity_dialog_hd, R.id.tv_select_quaity_dialog_cancel)
        .setOnViewClickListener { holder, view, dialog ->
          when (view.id) {
            // Each choice stores the full label-and-resolution string but shows only the label on
            // the title; cancel matches no branch and only closes the dialog.
            R.id.tv_select_quaity_dialog_cif -> {
              CommunicationSp.setDownloadQuality("流畅 340P")
              findViewById<MenuTitle>(R.id.mt_download_more_sharpness).setText("流畅")
            }
            R.id.tv_select_quaity_dialog_sd -> {
              CommunicationSp.setDownloadQuality("标清 480P")
              findViewById<MenuTitle>(R.id.mt_download_more_sharpness).setText("标清")
            }
            R.id.tv_select_quaity_dialog_hd -> {
              CommunicationSp.setDownloadQuality("高清 540P")
              findViewById<MenuTitle>(R.id.mt_download_more_sharpness).setText("高清")
            }
          }
          // Runs for every registered view, cancel included.
          dialog.dismiss()
        }
        .create()
        .show()
  }

  /**
   * A list with exactly one chapter whose id is "0" is flattened to that chapter's courseware,
   * e.g. one such chapter holding 5 items gives 5 type-1 rows and no header; otherwise the
   * chapters are shown and expandAll opens them all.
   */
  override fun setCourseContentView(data: CourseDownloadList) {
    val recyclerView = findViewById<RecyclerView>(R.id.rv_download_more)
    courseAdapter = CourseAdapter(
        if (data.resultList!!.size == 1 && data.resultList!![0].id == "0") {
          data.resultList!![0].subItems
        } else {
          data.resultList!!
        }
    ).apply { expandAll() }
    recyclerView.adapter = courseAdapter
  }

  /**
   * Shows the lectures as a flat list; the !! calls throw if liveCourse or its lecture list is
   * null.
   */
  override fun setLiveContentView(data: LiveReviewDownloadList) {
    val recyclerView = findViewById<RecyclerView>(R.id.rv_download_more)
    liveReviewAdapter = LiveReviewAdapter(data.liveCourse!!.liveNumberList!!).apply {
      expandAll()
    }
    recyclerView.adapter = liveReviewAdapter
  }

  /**
   * Kept so notifyDataSetChanged can reach whichever adapter was installed; each is null until its
   * setter runs.
   */
  private var courseAdapter: CourseAdapter? = null

  private var liveReviewAdapter: LiveReviewAdapter? = null

  /**
   * Rebinding visible rows makes each holder look up and observe its item's status again.
   */
  override fun notifyDataSetChanged() {
    courseAdapter?.notifyDataSetChanged()
    liveReviewAdapter?.notifyDataSetChanged()
  }

  /**
   * Type 0 rows are chapters that expand and collapse; type 1 rows are courseware items carrying a
   * download-status badge.
   */
  inner class CourseAdapter(data: List<MultiItemEntity>) :
      BaseMultiItemQuickAdapter<MultiItemEntity, CourseAdapter.ItemViewHolder>(data) {

    init {
      addItemType(0, R.layout.download_group_recycle_item)
      addItemType(1, R.layout.download_more_recycle_item)
    }

    override fun convert(helper: ItemViewHolder, item: MultiItemEntity) {
      when (helper.itemViewType) {
        0 -> {
          /** 章节项 */
          item as CourseDownloadList.CourseChapter
          val rightArrowTextView = helper.itemView as RightArrowTextView
          rightArrowTextView.text = item.name
          // Direction 2 is drawn while collapsed and 1 while expanded; the click handler sets the
          // new direction before changing the list.
          rightArrowTextView.arrowDirection = if (!item.isExpanded) 2 else 1
          rightArrowTextView.setOnClickListener {
            if (item.isExpanded) {
              rightArrowTextView.arrowDirection = 2
              // adapterPosition is read at click time, so it is the chapter's current row even
              // after earlier chapters opened or closed.
              collapse(helper.adapterPosition)
            } else {
              rightArrowTextView.arrowDirection = 1
              expand(helper.adapterPosition)
            }
          }
        }
        1 -> {
          /** 内容项 */
          item as CourseDownloadList.CourseChapter.CourseWare
          // Bound before the text is set so a reused holder stops following the previous item's
          // status.
          helper.bindObserver(item)
          helper.setText(R.id.tv_download_more_title, "${item.lectureOrder} ${item.name}")
              .setTextColor(R.id.tv_download_more_title,
                  ContextCompat.getColor(mContext, when (item.lockStatus) {
                    0 -> R.color.text_dark
                    else -> R.color.text_light
                  }))

        }
      }
    }

    /**
     * Only courseware rows hold an observer; chapter rows have none to release.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
      if (holder.itemViewType == 1) {
        holder.removeObserver()
      }
      super.onViewRecycled(holder)
    }

    inner class ItemViewHolder(view: View) : BaseViewHolder(view) {

      /**
       * The observed LiveData and its observer are kept as a pair so removeObserver can detach
       * exactly this observer.
       */
      var observed: LiveData<Byte>? = null

      var observer: Observer<Byte>? = null

      /**
       * The item of the latest bindObserver call, used to discard a lookup result that arrives
       * after the holder was rebound.
       */
      var boundItem: CourseDownloadList.CourseChapter.CourseWare? = null

      fun bindObserver(item: CourseDownloadList.CourseChapter.CourseWare) {
        removeObserver()
        boundItem = item
        // The DAO lookup runs inside map, on whatever thread the composed schedulers give it, and
        // the subscription is tied to the activity's lifecycle; observe below must run on the main
        // thread, as LiveData requires.
        Observable.just(item)
            .map {
              AllenexDataBase.getInstance().downloadDao.observeCourseDownloadStatus(CommunicationSp.getUserId(), it.id)
            }
            .compose(RxUtils.io2MainSchedulers())
            .`as`(RxLifecycleUtils.bindLifecycle(this@DownloadMoreActivity))
            .subscribe {
              // If the holder moved from item A to item B while A's lookup ran, A's LiveData is
              // ignored here.
              if (boundItem !== item) return@subscribe
              // Clears any observer attached since this binding started, so the holder follows one
              // LiveData only.
              removeObserver()
              observed = it
              observer = Observer<Byte> {
                // -3 shows the complete icon; 0 or null hides the icon and lets a click request
                // play info; any other value shows the download icon.
                item.status = it
                when (it) {
                  /** 下载完成 */
                  (-3).toByte() -> {
                    getView<ImageView>(R.id.iv_download_more_status)
                        .apply {
                          setImageResource(R.mipmap.download_icon_complete)
                          visibility = View.VISIBLE
                        }
                    // Every branch replaces the row's click listener, so a click acts on the
                    // latest status.
                    itemView.setOnClickListener {
                      showToast("已下载完成")
                    }
                  }
                  0.toByte(), null -> {
                    setVisible(R.id.iv_download_more_status, false)
                    itemView.setOnClickListener {
                      if (item.lockStatus == 0) {
                        presenter.getCoursePlayInfo(item)
                      } else {
                        showToast("您还未购买该服务")
                      }
                    }
                  }
                  else -> {
                    getView<ImageView>(R.id.iv_download_more_status)
                        .apply {
                          setImageResource(R.mipmap.download_icon_download)
                          visibility = View.VISIBLE
                        }
                    itemView.setOnClickListener {
                      showToast("已添加至下载列表")
                    }
                  }
                }
              }
              // With the activity as lifecycle owner, updates stop once the activity is destroyed.
              it.observe(this@DownloadMoreActivity, observer!!)
            }
      }

      /**
       * Does nothing unless both are set, so it can run before any binding and again on recycling.
       */
      fun removeObserver() {
        if (observed != null && observer != null) {
          observed!!.removeObserver(observer!!)
          observed = null
          observer = null
        }
      }
    }


  }

  /**
   * Uses the same row layout and status handling as courseware rows, but with no lock check.
   */
  inner class LiveReviewAdapter(data: List<LiveLecture>) : BaseQuickAdapter<LiveLecture, LiveReviewAdapter.ItemViewHolder>(R.layout.download_more_recycle_item, data) {

    override fun convert(helper: ItemViewHolder, item: LiveLecture) {
      helper.bindObserver(item)
      helper.setText(R.id.tv_download_more_title, item.name)
    }

    /**
     * Every row here holds an observer, so each recycled holder releases it.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
      super.onViewRecycled(holder)
      holder.removeObserver()
    }

    inner class ItemViewHolder(view: View) : BaseViewHolder(view) {

      var observed: LiveData<Byte>? = null

      var observer: Observer<Byte>? = null

      var boundItem: LiveLecture? = null

      fun bindObserver(item: LiveLecture) {
        removeObserver()
        boundItem = item
        Observable.just(item)
            .map {
              // Live downloads are looked up by user, lecture id and channel id.
              AllenexDataBase.getInstance().downloadDao.observeLiveDownloadStatus(CommunicationSp.getUserId(), it.id, it.channelId)
            }
            .compose(RxUtils.io2MainSchedulers())
            .`as`(RxLifecycleUtils.bindLifecycle(this@DownloadMoreActivity))
            .subscribe {
              if (boundItem !== item) return@subscribe
              removeObserver()
              observed = it
              observer = Observer<Byte> {
                item.status = it
                when (it) {
                  /** 下载完成 */
                  (-3).toByte() -> {
                    getView<ImageView>(R.id.iv_download_more_status)
                        .apply {
                          setImageResource(R.mipmap.download_icon_complete)
                          visibility = View.VISIBLE
                        }
                    itemView.setOnClickListener {
                      showToast("已下载完成")
                    }
                  }
                  0.toByte(), null -> {
                    setVisible(R.id.iv_download_more_status, false)
                    itemView.setOnClickListener {
                      // Any lecture with status 0 or null asks the presenter for review info,
                      // whatever its purchase state.
                      presenter.getLiveReviewInfo(item)
                    }
                  }
                  else -> {
                    getView<ImageView>(R.id.iv_download_more_status)
                        .apply {
                          setImageResource(R.mipmap.download_icon_download)
                          visibility = View.VISIBLE
                        }
                    itemView.setOnClickListener {
                      showToast("已添加至下载列表")
                    }
                  }
                }
              }
              it.observe(this@DownloadMoreActivity, observer!!)
            }
      }

      fun removeObserver() {
        if (observed != null && observer != null) {
          observed!!.removeObserver(observer!!)
          observed = null
          observer = null
        }
      }
    }
  }

  /**
   * Asks the presenter to load the list again.
   */
  override fun onRetryClick() {
    presenter.getData()
  }
}
