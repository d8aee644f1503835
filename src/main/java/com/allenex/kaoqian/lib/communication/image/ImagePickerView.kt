/*
 * A grid of image tiles that ends with an "add" tile while there is room, and keeps three lists:
 * every media item shown, media picked from the device, and media built from URL strings tagged
 * with mimeType "string_url". Until the host calls init with a fragment or activity, tapping a
 * tile only shows a toast. After that, the add tile opens the gallery through a headless
 * ImagePickerResultFragment, and the picked result replaces both the lists and the adapter data.
 * The add and set methods first check capacity with requireDataSize, then drop the add tile,
 * insert the new items into the adapter and the lists, and put the add tile back while below
 * maxSelectCount.
 */
package com.allenex.kaoqian.lib.communication.image

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.R
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.picture.GlideEngine
import com.allenex.lib.picture.GlideLoadImageNoCacheEngine
import com.allenex.lib.picture.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.util.ArrayList
import java.util.LinkedList

/**
 * 图片选择控件
 */
class ImagePickerView : RecyclerView {

    lateinit var selector: PictureSelector
    /**
     * Label on the add tile; the label view is hidden when this is null or empty.
     */
    var addViewText: String? = null
    /**
     * Icon on the add tile; 0 means no icon, and the icon view is then hidden.
     */
    var addViewIconResId: Int = 0
    //布局跨区数 默认为 3
    var spanCount = 3
        set(mSpanCount) {
            // Values of 0 or less become 1. The setter does not touch the GridLayoutManager built
            // in the constructor, so later changes do not relayout the grid.
            field = if (mSpanCount <= 0) 1 else mSpanCount
        }
    //是否CaChe
    var isPicCaChe = true
    //圆角
    var radius = 1
        set(mRadius) {
            // Corner radius in pixels for every tile's RoundedCorners transform; values of 0 or
            // less become 1.
            field = if (mRadius <= 0) 1 else mRadius
        }
    //最多选多少 默认为 3
    var maxSelectCount = 3
        set(mMaxSelectCount) {
            // Capacity used by requireDataSize and the gallery's maxSelectNum; it also decides
            // whether the add tile is shown. Values below 1 become 1.
            field = if (mMaxSelectCount < 1) 1 else mMaxSelectCount
        }
    //预览样式模式
    var previewMode = 1
    /**
     * A single shared instance, recognised everywhere by its "add_button" mimeType, that is
     * removed and re-appended as the grid fills and empties.
     */
    private val addLocalMedia = LocalMedia()
    var selectMediaList: List<LocalMedia>
    //已选的图片和要显示的图片
    private var localMediaListAll: MutableList<LocalMedia>
    //本地选择的图片
    private  var localMediaListLocal = mutableListOf<LocalMedia>()
    /**
     * Holds only items created from URL strings, in insertion order rather than grid order.
     */
    private  var localMediaListUrl = mutableListOf<LocalMedia>()

    /**
     * Receives a fresh copy of the gallery result each time the picker returns.
     */
    var onImagePickedCallback: OnImagePickedCallback? = null

    /**
     * Styled attributes are read before the layout manager is built, so a span count set in XML
     * takes effect. The adapter is created last; its init block makes the add tile the only item.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // Must be tagged before the adapter is created, because the adapter's init inserts this
        // object and convert() checks the tag.
        addLocalMedia.mimeType = "add_button"
        selectMediaList = LinkedList()
        localMediaListAll = mutableListOf()
        localMediaListLocal = mutableListOf()
        localMediaListUrl = mutableListOf()

        initStyleable(attrs, defStyleAttr)

        layoutManager = GridLayoutManager(context, spanCount)
        adapter = GridImageAdapter()
    }

    private fun initStyleable(attrs: AttributeSet?, defStyleAttr: Int) {
        // The loop over indexCount visits only the attributes actually present, so the properties
        // keep their defaults otherwise.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImagePickerView, defStyleAttr, 0)
        val count = typedArray.indexCount
        for (i in 0 until count) {
            val attr = typedArray.getIndex(i)
            if (attr == R.styleable.ImagePickerView_picker_addViewText) {
                addViewText = typedArray.getString(attr)
            } else if (attr == R.styleable.ImagePickerView_picker_addViewIcon) {
                addViewIconResId = typedArray.getResourceId(attr, 0)
            } else if (attr == R.styleable.ImagePickerView_picker_radius) {
                // Goes through the radius setter, so an XML value of 0dp ends up as 1 pixel.
                radius = typedArray.getDimensionPixelOffset(attr, SizeUtils.dp2px(radius))
            } else if (attr == R.styleable.ImagePickerView_picker_SpanCount) {
                // Goes through the clamping setter, e.g. 0 or -2 becomes 1.
                spanCount = typedArray.getInt(attr, spanCount)
            } else if (attr == R.styleable.ImagePickerView_picker_maxSelectCount) {
                maxSelectCount = typedArray.getInt(attr, maxSelectCount)
            } else if (attr == R.styleable.ImagePickerView_picker_previewMode) {
                previewMode = typedArray.getInt(attr, previewMode)
            }
        }
        // The TypedArray must be recycled once all values have been read.
        typedArray.recycle()
    }

    /**
     * @param fragment 选择图片的 Fragment
     */
    fun init(fragment: Fragment, isPicCaChe: Boolean) {
        // This is null when the fragment is not attached, and then only a toast is shown and no
        // click listener is installed.
        val activity = fragment.activity
        // Stored even on the toast path; it selects the preview engine and the Glide signature in
        // convert.
        this.isPicCaChe = isPicCaChe
        if (activity != null) {
            init(activity)
        } else {
            ToastUtils.showShort(R.string.photo_picker_not_bind_activity)
        }

    }
    /**
     * Defaults to caching enabled.
     */
    fun init(fragment: Fragment) {
        init(fragment,true)
    }

    /**
     * Replaces the adapter's default child-click listener, which only showed a "not available"
     * toast.
     */
    fun init(activity: FragmentActivity) {
        (adapter as GridImageAdapter).setOnItemChildClickListener { adapter, view, position ->
            val id = view.id
            // Compares the clicked view's id with the id of the first delete icon found in the
            // grid, which shares its resource id with every item's delete icon.
            if (id == findViewById<ImageView>(R.id.iv_photo_picker_delete).id) {
                val cacheMedia = adapter.getItem(position) as LocalMedia
                    //不是自动加上的添加按钮
                    if (cacheMedia.mimeType != "add_button") {
                        // A full grid has no add tile, so it is appended before the removal.
                        // Example with a maximum of 3 and three images: appending gives 4 entries,
                        // and removing one leaves 2 images plus the add tile.
                        if (localMediaListAll.size == maxSelectCount) {
                            adapter.addData(addLocalMedia)
                        }
                        // The add tile is only ever last, so an image's adapter position is also
                        // its index in localMediaListAll.
                        localMediaListAll.removeAt(position)
                        adapter.remove(position)
                        // The tag decides which sub-list also loses the item.
                        if (cacheMedia.mimeType == "string_url") {
                            localMediaListUrl.remove(cacheMedia)
                        } else {
                            localMediaListLocal.remove(cacheMedia)
                        }
                    }
            } else if (id == findViewById<ImageView>(R.id.iv_photo_picker_image).id) {
                val cacheMedia = adapter.getItem(position) as LocalMedia
                if (cacheMedia.mimeType == "add_button") {
                  startPicker(activity)
                } else {

                    // Configuration reports 1 for portrait and 2 for landscape. The preview is
                    // requested with 1 for portrait, 0 for landscape, and 2 for anything else.
                    val configuration = activity.resources.configuration
                    val orientation = configuration.orientation
                    var styleRes:Int
                    var forward = 2
                    if (orientation == 1) {
                        forward = 1
                    } else if (orientation == 2) {
                        forward = 0
                    }
                    // 预览样式
                    val fragment = getPickerFragment(activity)
                    var isA = isPicCaChe
                    // 0 selects the plain preview style, 1 the style with delete, and any other
                    // value falls back to plain.
                    when (previewMode) {
                        0 -> styleRes = R.style.picture_preview_style
                        1 -> styleRes = R.style.picture_preview_delete_style
                        else -> styleRes = R.style.picture_preview_style
                    }
                    // The engine follows isPicCaChe. The preview opens at the tapped position over
                    // the full shown list, including URL items.
                    PictureSelector.create(fragment).themeStyle(styleRes).setRequestedOrientation(forward).loadImageEngine(if (isA) GlideEngine.createGlideEngine() else GlideLoadImageNoCacheEngine())
                        .obtainSelector().externalPicturePreview(position, localMediaListAll as List<LocalMedia?>?)

                }

            }
        }
    }

    /**
     * The current list is passed as the preselection, so the gallery returns the whole new
     * selection, which the fragment callback then uses to replace everything.
     */
    fun startPicker(activity: FragmentActivity){
        val fragment = getPickerFragment(activity)
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            // 最大图片选择数量
            .maxSelectNum(maxSelectCount)
            // 最小选择数量
            .minSelectNum(1)
            .theme(R.style.picture_style)
            .imageSpanCount(4)
            .selectionMedia(localMediaListAll as List<LocalMedia?>?)
            // 单选 or 多选
            .selectionMode(PictureConfig.MULTIPLE)
            // 是否压缩
            .compress(true)
            // 同步或异步压缩
            .synOrAsy(true)
            // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
            .glideOverride(160, 160)
            // 是否开启点击声音

            .openClickSound(false)

            // 最小压缩大小
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)

    }

    /**
     * 获取 图片选择的 fragment
     */
    private fun getPickerFragment(activity: FragmentActivity): ImagePickerResultFragment {
        val supportFragmentManager = activity.supportFragmentManager
        // The fragment is looked up by tag and reused. The selection list and the callback are
        // set again on every call so they belong to this view.
        var imagePickerFragment = supportFragmentManager.findFragmentByTag("ImagePickerFragment") as ImagePickerResultFragment?
        if (imagePickerFragment == null) {
            imagePickerFragment = ImagePickerResultFragment()
            // Committed synchronously, so a later findFragmentByTag call finds it. The state-loss
            // variant does not throw if the activity state was already saved.
            supportFragmentManager.beginTransaction().add(imagePickerFragment, "ImagePickerFragment").commitNowAllowingStateLoss()
        }
        run {
            imagePickerFragment!!.selectMediaList = localMediaListAll
            imagePickerFragment!!.onImagePickedCallback = object :OnImagePickedCallback{
                override fun onPicked(localMediaList: List<LocalMedia>) {
                        // The local list is rebuilt from every returned item not tagged
                        // "string_url". The URL list is left as it was.
                        localMediaListLocal.clear()
                        localMediaList.forEach {
                            if (it.mimeType!="string_url"){
                                localMediaListLocal.add(it)
                            }
                        }
                        // A new list, so later edits to the shown list do not change the caller's
                        // result list.
                        localMediaListAll=ArrayList(localMediaList)
                    onImagePickedCallback?.onPicked(ArrayList(localMediaList))
                    (adapter as GridImageAdapter).setNewData(localMediaList)

                    // The add tile returns only while there is still room, e.g. 2 of 3 picked.
                    if (localMediaListAll.size<maxSelectCount){
                        (adapter as GridImageAdapter).addData(addLocalMedia)
                    }
                }

            }
        }
        return imagePickerFragment!!
    }

    /**
     * @return 获取所有的图片
     */
    fun getPickedImages(): MutableList<LocalMedia> {
        // Returns a copy; changing it does not affect the grid.
        return ArrayList(localMediaListAll)
    }

    /**
     * @return 获取本地的图片
     */
    fun getPickedLocalImages(): MutableList<LocalMedia> {
        return ArrayList(localMediaListLocal)
    }

    /**
     * @return 获取网络图片
     */
    fun getPickedUrlImages(): MutableList<LocalMedia> {
        return ArrayList(localMediaListUrl)
    }

    /**
     * Same effect as assigning onImagePickedCallback directly.
     */
    fun setImagePickedCallback(callback: OnImagePickedCallback) {
        this.onImagePickedCallback = callback
    }

    /**
     * The data holds the media items, followed by the shared add tile while the count is below
     * maxSelectCount.
     */
    inner class GridImageAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.picture_picker_grid_image_item_bg) {

        init {
            // The grid starts with the add tile only. The toast listener stays in place until init
            // replaces it.
            setNewData(listOf(addLocalMedia).toMutableList())
            setOnItemChildClickListener { adapter, view, position -> ToastUtils.showShort(context.getString(R.string.photo_picker_not_available)) }
        }

        /**
         * Both child views are registered on every bind so the item-child listener receives their
         * clicks.
         */
        override fun convert(helper: BaseViewHolder?, item: LocalMedia?) {
            helper?.let {
                it.addOnClickListener(R.id.iv_photo_picker_delete)
                it.addOnClickListener(R.id.iv_photo_picker_image)
                item?.let {
                    if (it.mimeType == "add_button") {
                        //是最后的数据
                        initAddImageButton(helper)
                    } else {
                        // An image tile shows its delete icon and hides the add tile's icon and
                        // label, since views are recycled between the two kinds.
                        helper.getView<ImageView>(R.id.iv_photo_picker_delete).visibility = View.VISIBLE
                        helper.getView<ImageView>(R.id.iv_photo_picker_icon).visibility = View.GONE
                        helper.getView<TextView>(R.id.tv_photo_picker_text).visibility=View.GONE
                        Glide.with(context).load(it.path)
                            // 根据 isPicCaChe 使用时间戳签名或空签名
                            .signature(if (isPicCaChe) {
                                ObjectKey("")
                            } else {
                                ObjectKey(System.currentTimeMillis())
                            }).transform(CenterCrop(), RoundedCorners(radius)).into(helper.getView(R.id.iv_photo_picker_image))
                    }
                    // The rounded background is drawn for every tile, add tile included.
                    Glide.with(context).load(ColorDrawable(ContextCompat.getColor(context, R.color.bg)))
                        .transform(CenterCrop(), RoundedCorners(radius)).into(helper.getView(R.id.iv_photo_picker_inner_background))
                }
            }

        }

        private fun initAddImageButton(helper: BaseViewHolder) {
            // Loads a transparent colour so a recycled view does not keep showing an old picture.
            Glide.with(context).load(R.color.transparent).transform(CenterCrop(), RoundedCorners(radius)).into(helper.getView(R.id.iv_photo_picker_image))

            val cacheIcon = helper.getView<ImageView>(R.id.iv_photo_picker_icon)
            cacheIcon.visibility = if (addViewIconResId == 0) View.GONE else View.VISIBLE
            cacheIcon.setImageResource(addViewIconResId)

            val cacheText = helper.getView<TextView>(R.id.tv_photo_picker_text)
            cacheText.visibility = if (TextUtils.isEmpty(addViewText)) View.GONE else View.VISIBLE
            cacheText.text = addViewText

            helper.getView<ImageView>(R.id.iv_photo_picker_delete).visibility = View.GONE
        }
    }

    /**
     * 添加数据
     */
    fun addLocalData(data: LocalMedia) {
        // Appends at the end of the shown images.
        addLocalData(localMediaListAll.size, data)
    }

    /**
     * 指定位置添加数据
     * @param data 图片
     */
    fun addLocalData(position: Int, data: LocalMedia) {
        // requireDataSize returns null when over capacity; the call then returns after the toast,
        // leaving everything unchanged.
        requireDataSize(1) ?: return
        val adapter = adapter as GridImageAdapter
        // 如果为 添加按钮 则 移除添加按钮
        if (adapter.data.last().mimeType == "add_button") {
            adapter.remove(adapter.data.size - 1)
        }

        // The add tile is removed first, so the same position is applied to both the adapter and
        // localMediaListAll.
        adapter.addData(position, data)

        localMediaListAll.add(position, data)
        // Always appended, whatever the position, so this list keeps insertion order.
        localMediaListLocal.add( data)


        // The add tile is re-appended only while below capacity.
        if (localMediaListAll.size < maxSelectCount) {
            adapter.addData(addLocalMedia)
        }

    }

    /**
     * 添加数据
     * @param data 图片
     */
    fun addLocalData(data: List<LocalMedia>) {
        // The whole batch is checked at once. With a maximum of 3, one shown and three new, 1 + 3
        // > 3, so nothing is added.
        requireDataSize(data!!.size) ?: return

        val adapter = adapter as GridImageAdapter
        // 如果为 添加按钮 则 移除添加按钮
        if (adapter.data.last().mimeType == "add_button") {
            adapter.remove(adapter.data.size - 1)
        }

        adapter.addData(data)
        localMediaListAll.addAll(data)

        localMediaListLocal.addAll(data)
        if (localMediaListAll.size < maxSelectCount) {
            adapter.addData(addLocalMedia)
        }
    }

    /**
     * 添加数据
     * @param url 图片路径
     */
    fun addUrlData(url: String) {
        // Appends at the end of the shown images.
        addUrlData(localMediaListAll.size, url)
    }

    /**
     * 指定位置添加数据
     * @param url 图片路径
     */
    fun addUrlData(position: Int, url: String) {
        requireDataSize(1) ?: return

        val adapter = adapter as GridImageAdapter
        // 如果为 添加按钮 则 移除添加按钮
        if (adapter.data.last().mimeType == "add_button") {
            adapter.remove(adapter.data.size - 1)
        }
        // The new item is tagged "string_url" so removal and the picker result treat it as a URL
        // item, and Glide loads the string as its path.
        val media = LocalMedia()
        media.path = url
        media.mimeType = "string_url"

        adapter.addData(position, media)
        localMediaListAll.add(position, media)
        localMediaListUrl.add(media)


        if (localMediaListAll.size < maxSelectCount) {
            adapter.addData(addLocalMedia)
        }

    }

    /**
     * 添加数据
     * @param urls 图片路径
     */
    fun addUrlData(urls: MutableList<String>) {
        // As with local lists, the whole batch is accepted or rejected together.
        requireDataSize(urls.size) ?: return

        val adapter = adapter as GridImageAdapter
        // 如果为 添加按钮 则 移除添加按钮
        if (adapter.data.last().mimeType == "add_button") {
            adapter.remove(adapter.data.size - 1)
        }
        val datas = LinkedList<LocalMedia>()
        urls.forEach {
            val media = LocalMedia()
            media.path = it
            media.mimeType = "string_url"
            datas.add(media!!)
        }
        adapter.addData(datas)
        localMediaListAll.addAll(datas)
        localMediaListUrl.addAll(datas)
        if (localMediaListAll.size < maxSelectCount) {
            adapter.addData(addLocalMedia)
        }
    }

    /**
     * 设置新数据 替换原有所有数据
     * @param urls 图片路径
     */
    fun setNewUrlData(urls: MutableList<String>) {
        // The shown list is cleared first so only the new URLs count against capacity, and
        // restored if they are rejected. With a maximum of 3, two shown and three URLs: 0 + 3 ≤ 3
        // is accepted, whereas 2 + 3 would be refused.
        val previousMediaList = ArrayList(localMediaListAll)
        localMediaListAll.clear()
        requireDataSize(urls.size) ?: run {
            localMediaListAll.addAll(previousMediaList)
            return
        }
        val datas = LinkedList<LocalMedia>()
        urls.forEach {
            val media = LocalMedia()
            media.path = it
            media.mimeType = "string_url"
            datas.add(media)
        }
        (adapter as GridImageAdapter).setNewData(datas)
        // Both lists are replaced with separate new lists holding the same items. The local list
        // is emptied because every shown item is now a URL item.
        localMediaListAll= datas.toMutableList()
        localMediaListUrl= datas.toMutableList()
        localMediaListLocal.clear()


        // The add tile is re-appended only when fewer URLs than the maximum were given.
        if (localMediaListAll.size < maxSelectCount) {
            (adapter as GridImageAdapter).addData(addLocalMedia)
        }
    }

    /**
     * 设置新数据 替换原有所有数据
     * @param data 图片
     */
    fun setNewLocalData(data: List<LocalMedia>) {
        // Same clear, check and restore as setNewUrlData, so only the new list counts against
        // capacity.
        val previousMediaList = ArrayList(localMediaListAll)
        localMediaListAll.clear()
        requireDataSize(data.size) ?: run {
            localMediaListAll.addAll(previousMediaList)
            return
        }
        (adapter as GridImageAdapter).setNewData(data.toMutableList())
        localMediaListAll= data.toMutableList()
        // Every shown item is now local, so the URL list is emptied.
        localMediaListLocal= data.toMutableList()
        localMediaListUrl.clear()


        if (localMediaListAll.size < maxSelectCount) {
            (adapter as GridImageAdapter).addData(addLocalMedia)
        }
    }

    /**
     * Returns Unit when the current count plus size fits, and otherwise null, so callers can leave
     * with an elvis return. Example with a maximum of 3: 2 + 1 passes, 2 + 2 shows the toast with
     * the maximum formatted in.
     */
    private fun requireDataSize(size: Int): Unit? {
        //判断已选  和 新数据 size 是否超过了指定的 数量
        if (localMediaListAll.size + size <= maxSelectCount)
            return Unit
        else {
            ToastUtils.showToast(String.format(context.getString(R.string.photo_picker_size_overstep), maxSelectCount))
            return null
        }
    }
}
