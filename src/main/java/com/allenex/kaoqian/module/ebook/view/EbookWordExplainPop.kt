/*
 * Shows a popup with a title, a text body and a close button, anchored at either the top or the
 * bottom edge of a vertical span on screen. The constructor inflates the layout and binds the
 * views, so showWordExplainPop can be called at any time afterward. It fills the texts, picks a
 * side from where the span sits, moves the body view's arrow and shows the popup at the horizontal
 * centre. The close button is the only view wired to onClick, which dismisses the popup.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.utils.CheckPhoneIsLiuHai
import com.growingio.android.sdk.autoburry.VdsAgent

import razerdp.basepopup.BasePopupWindow

class EbookWordExplainPop(context: Context,width:Int) : BasePopupWindow(context,width,ViewGroup.LayoutParams.WRAP_CONTENT), View.OnClickListener {
    lateinit var wordExplainContent:TextView
    lateinit var wordExplainClose:ImageView
    lateinit var wordExplainTitle:TextView
    lateinit var bodyView:EbookWordExplainLinearLayout

    init {
        setBackgroundColor(Color.parseColor("#1A000000"))
        // onCreateContentView assigns all four lateinit fields, so this call must stay in init
        // before any of them is used.
        setContentView(onCreateContentView())
    }

    fun onCreateContentView(): View {
        val view = createPopupById(R.layout.ebook_layout_word_explain_pop)
        bodyView =  view.findViewById(R.id.ebook_layout_word_body)
        wordExplainTitle = view.findViewById(R.id.ebook_read_word_explain_title)
        wordExplainClose = view.findViewById(R.id.ebook_read_word_explain_close)
        wordExplainContent = view.findViewById(R.id.ebook_read_word_explain_content)
        wordExplainClose.setOnClickListener(this)
        return view
    }

    fun showWordExplainPop(title:String,content:String,x:Int,yStart:Int,yEnd:Int){
        wordExplainTitle.text = title
        wordExplainContent.text = content

        val context = getContext()
        val screenHeight = context.resources.displayMetrics.heightPixels

        var showHigh = false
        val gravity: Int
        // The integer midpoint picks the side. With height 2000, yEnd 800 gives BOTTOM gravity at
        // y 800 and an arrow flag of true, while yEnd 1200 gives TOP gravity at yStart.
        if(yEnd<screenHeight/2){
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            showHigh = true
        }else{
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }

        bodyView.showArrow(showHigh,x)
        setPopupGravity(gravity)

        var ymain = if(showHigh){
            yEnd
        }else{
            yStart
        }
        // The x argument only places the arrow; the popup itself is always placed at half the
        // screen width.
        val xmain = context.resources.displayMetrics.widthPixels/2
        if(CheckPhoneIsLiuHai.hasNotchScreen(context)){
            ymain += CheckPhoneIsLiuHai.getStatusBarHeight(context)
        }
        showPopupWindow(xmain,ymain)
    }


    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        when(v.id){
            R.id.ebook_read_word_explain_close -> {
                dismiss()
            }
        }
    }
}
