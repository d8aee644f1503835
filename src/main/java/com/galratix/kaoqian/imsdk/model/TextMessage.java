/*
 * Wraps a TIM message made of text and face (emoticon) elements, built from a received message, a
 * plain string, a saved draft, or an editor's Editable. In the Editable, each emoticon is an
 * ImageSpan laid over the decimal digits of its index. The Editable constructor splits the input
 * at each span into text and face elements, and getString reverses this by appending each face
 * index as digits covered by an image span. showMessage renders that spannable in the chat bubble,
 * and getSummary flattens the elements into a string, using each face's stored UTF-8 data.
 */
package com.galratix.kaoqian.imsdk.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galratix.kaoqian.imsdk.EmoticonUtil;
import com.galratix.kaoqian.imsdk.R;
import com.galratix.kaoqian.imsdk.ui.ChatAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String message) {
        this.message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();

        elem.setText(message);
        this.message.addElement(elem);
    }

    public TextMessage(TIMMessageDraft draft) {
        message = new TIMMessage();

        // Copies the draft's elements in order, so a draft saved with text and faces comes back
        // with the same element sequence.
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    /**
     * Orders the spans by their start offset, so the Editable constructor can walk them left to
     * right and emit elements in reading order.
     */
    private List<ImageSpan> sortByIndex(final Editable editInput, ImageSpan[] spans) {
        List<ImageSpan> spanList = new ArrayList<ImageSpan>();
        for (ImageSpan span : spans) {
            spanList.add(span);
        }
        Collections.sort(spanList, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan lhs, ImageSpan rhs) {

                return editInput.getSpanStart(lhs) - editInput.getSpanStart(rhs);
            }
        });
        return spanList;
    }


    /**
     * Worked example: "hi" + span over "12" + "yo" gives Text "hi", Face 12, then Text "yo".
     * Adjacent spans produce no empty text elements, because text is only emitted when lastIndex <
     * start.
     */
    public TextMessage(Editable editInput) {
        message = new TIMMessage();
        int lastIndex = 0;

        ImageSpan[] spans = editInput.getSpans(0, editInput.length(), ImageSpan.class);
        List<ImageSpan> imageList = sortByIndex(editInput, spans);
        for (ImageSpan span : imageList) {
            int start = editInput.getSpanStart(span);
            int end = editInput.getSpanEnd(span);

            // 取出span之前的普通文本
            if (lastIndex < start) {
                TIMTextElem textElem = new TIMTextElem();
                textElem.setText(editInput.subSequence(lastIndex, start).toString());
                message.addElement(textElem);
            }

            // 获取ImageSpan id
            lastIndex = end;
            TIMFaceElem faceElem = new TIMFaceElem();
            // The characters under the span must be the decimal index. Anything else makes
            // parseInt throw NumberFormatException out of the constructor.
            int index = Integer.parseInt(editInput.subSequence(start, end).toString());
            faceElem.setIndex(index);
            // An index beyond emoticonData leaves the face element with an index but no attached
            // data.
            if (index<EmoticonUtil.emoticonData.length) {
            faceElem.setData(EmoticonUtil.emoticonData[index].getBytes(Charset.forName("UTF-8")));
            }
            message.addElement(faceElem);

        }

        // 收尾的普通文本
        if (lastIndex < editInput.length()) {
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(editInput.subSequence(lastIndex, editInput.length()).toString());
            message.addElement(textElem);
        }
    }

    public void save() {
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Resets the holder before filling it. If checkRevoke reports a revoked message, nothing
        // else is drawn.
        clearView(viewHolder, context);

        if (checkRevoke(viewHolder))
            return;

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));

        List<TIMElem> elems = new ArrayList<>();
        boolean hasText = false;
        for (int i = 0; i < message.getElementCount(); ++i) {
            elems.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text)
                hasText = true;
        }
        // A message made of exactly one face is shown without a bubble background; every other mix
        // uses the bubble drawables.
        if (isEmj(elems)){
            viewHolder.leftMessage.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
            viewHolder.rightMessage.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
        }else {
            viewHolder.leftMessage.setBackgroundResource(R.drawable.img_talk_light);
            viewHolder.rightMessage.setBackgroundResource(R.drawable.img_talk_right);
        }
        SpannableStringBuilder spannableString = getString(elems, context);
        // A message with no text elements gets a leading space. The existing image spans shift
        // right with the insert, since they start after position 0.
        if (!hasText) spannableString.insert(0, " ");
        textView.setText(spannableString);
        getBubbleView(viewHolder, "").addView(textView);

        showStatus(viewHolder);
    }

    private boolean isEmj(List<TIMElem> elems){
        if (elems.size()==1){
            return elems.get(0).getType() == TIMElemType.Face;
        }else {
            return false;
        }

    }

    @Override
    protected String getNickName() {
        return null;
    }

    @Override
    protected String getRole() {
        return null;
    }

    @Override
    protected String getUserImg() {
        return "";
    }

    @Override
    public String getSummary() {
        // A revoke summary, when present, replaces the content summary.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null)
            return revokeSummary;
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i<message.getElementCount(); ++i){
            // Faces contribute their decoded data, and text contributes its text. Other element
            // types, and faces with null data, add nothing.
            switch (message.getElement(i).getType()){
                case Face:
                    byte[] buf = ((TIMFaceElem)message.getElement(i)).getData();
                    String s = null;
                    if (buf != null){
                        s = new String(buf, Charset.forName("UTF-8"));
                        summary.append(s);
                    }
                    break;
                case Text:
                    summary.append(((TIMTextElem)message.getElement(i)).getText());
                    break;
            }
        }
        return summary.toString();
    }

    /**
     * Counts the characters of String.valueOf(num), e.g. 12 gives 2 and -3 gives 2. It matches
     * exactly what getString appends for the index.
     */
    private static int getNumLength(int num){
        String num_string=String.valueOf(num);
        return num_string.length();
    }
    /**
     * Each face's index selects a drawable from EmoticonUtil.emj. Its bounds are set to the
     * intrinsic size so the ImageSpan has a size to draw at.
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        for (int i =0; i< elems.size(); ++i){
            switch (elems.get(i).getType()){
                case Face:
                    TIMFaceElem e = (TIMFaceElem)elems.get(i);
                    // The length is captured before the append, so the span starts at the first
                    // appended digit; e.g. at length 5 with index 12, the span covers 5..7.
                    int length=spannableString.length();
                    ImageSpan span = null;
                    try {
                        Drawable d = ContextCompat.getDrawable(context, EmoticonUtil.emj[e.getIndex()]);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                        spannableString.append(String.valueOf(e.getIndex()));
                        spannableString.setSpan(span, length, length + getNumLength(e.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }catch(Exception ex){
                        Log.e("聊天表情",ex.toString());
                    }
                    break;
                case Text:
                    TIMTextElem textElem=(TIMTextElem)elems.get(i);
                    spannableString.append(textElem.getText());
                    break;
            }
        }
        return spannableString;
    }

    /**
     * Looks up a drawable resource id by name in the app's own package; getIdentifier returns 0
     * when no resource matches.
     */
    private static int getResource(String imageName, Context mContext){
        String packName=mContext.getPackageName();
        return mContext.getResources().getIdentifier(imageName, "drawable",mContext.getPackageName());
    }

}
