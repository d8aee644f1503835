/*
 * A full-screen PopupWindow that lists IStringChooseItem rows through StringChooserDialogAdapter
 * and reports the row the user taps. The constructor inflates the layout and wires every listener,
 * so setTitle, setData and the highlight methods can be called right after construction.
 * show(parent) switches the content view to the immersive flags and anchors the window at the
 * bottom, and the dismiss listener puts the flags back. A tap on a row dismisses the window,
 * highlights the row, then passes its id and text to the OnStringItemSelectedListener.
 */
package com.allenex.kaoqian.vip.view.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.adapter.StringChooserDialogAdapter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.lzf.easyfloat.utils.DisplayUtils

class StringChooserBottomDialog(context: Context) : PopupWindow(context), View.OnClickListener {

    //沉浸式全屏：隐藏状态栏和导航栏
    private val FULL_SCREEN_FLAG =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    private lateinit var tvTitle: TextView
    private lateinit var rvList: RecyclerView
    private lateinit var adapter: StringChooserDialogAdapter
    private var onStringItemSelectedListener: OnStringItemSelectedListener? = null

    init {
        width = DisplayUtils.getScreenWidth(context)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A focusable PopupWindow takes input focus, so the back key dismisses it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x66000000))

        contentView = LayoutInflater.from(context).inflate(R.layout.vip_dialog_answer_add_subject, null, false)

        // tvTitle, rvList and adapter are assigned only inside this block, and the setters below
        // depend on them.
        contentView?.let {
            tvTitle = it.findViewById(R.id.tv_answer_subject_add_dialog_title)
            rvList = it.findViewById(R.id.dialog_recycler_view)
            adapter = StringChooserDialogAdapter()
            rvList.adapter = adapter
            // Every item in the adapter must implement IStringChooseItem or the cast throws. The
            // order is dismiss, then highlight, then listener, so a listener that reopens the
            // dialog already sees the new highlight.
            adapter.setOnItemClickListener { baseAdapter, view, position ->
                val item = baseAdapter.getItem(position) as IStringChooseItem
                dismiss()
                setHighLightItem(item)

                onStringItemSelectedListener?.onSelected(item.getItemId(), item.getText())
            }

            val flRootView = it.findViewById<FrameLayout>(R.id.fl_dialog_string_group)
            flRootView.setOnClickListener(this)

            val ivCloseBtn = it.findViewById<ImageView>(R.id.iv_answer_subject_add_dialog_close)
            ivCloseBtn.setOnClickListener(this)

        }


        // Runs on every dismissal, whether from a row tap, the backdrop or the close icon.
        setOnDismissListener { //内容布局设置恢复状态栏
            contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            update()
        }

    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }


    fun setData(data : List<IStringChooseItem>){
        adapter.setNewData(data)
    }

    /**
     * Only the adapter's selectedItem reference changes, and a full notifyDataSetChanged redraws
     * every row so the old highlight clears.
     */
    fun setHighLightItem(item: IStringChooseItem) {
        adapter.selectedItem = item
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns null until a row has been tapped or setHighLightItem has been called.
     */
    fun getHighLightItem(): IStringChooseItem? {
       return adapter.selectedItem
    }

    /**
     * The flags are applied and pushed with update() before showAtLocation, so the popup opens
     * already immersive.
     */
    fun show(parent: View) {
        //内容布局设置沉浸状态栏
        contentView.systemUiVisibility = FULL_SCREEN_FLAG
        update()
        showAtLocation(
            parent,
            Gravity.BOTTOM, 0, 0
        )
        VdsAgent.showAtLocation(this, parent, Gravity.BOTTOM, 0, 0)
    }

    /**
     * The full-screen frame behind the list and the close icon both dismiss the dialog. Clicks on
     * any other id are ignored.
     */
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        when (v?.id) {
            R.id.fl_dialog_string_group -> dismiss()
            R.id.iv_answer_subject_add_dialog_close -> dismiss()
        }
    }

    fun setOnItemSelectedListener(listener: OnStringItemSelectedListener) {
        this.onStringItemSelectedListener = listener
    }

    /**
     * Returns the adapter's current list, which is the one last passed to setData.
     */
    fun getData() : List<IStringChooseItem>{
        return adapter.data
    }


}
