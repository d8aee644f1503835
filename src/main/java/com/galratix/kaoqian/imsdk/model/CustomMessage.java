/*
 * Chat message model for a live room that covers plain text, single emoticons, user-join notices
 * and gift notices. Received and typed messages wrap a TIMMessage. The join and gift constructors
 * leave message null, and getNoticeText relies on that to build a colored notice. showMessage
 * draws either one emoticon image, when msg matches FACE_REGEX and LiveUtil is not in operate
 * mode, or passes that notice to the bubble. getSummary and the static getString read text and
 * face elements from a TIMMessage to produce a summary string or a span-decorated display string.
 */
package com.galratix.kaoqian.imsdk.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galratix.kaoqian.imsdk.EmoticonUtil;
import com.galratix.kaoqian.imsdk.R;
import com.galratix.kaoqian.imsdk.ui.ChatAdapter;
import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CustomMessage extends Message {
    /**
     * Per-instance generator used to pick a color or drawable from the inherited arrays.
     */
    private Random random = new Random();
    public String msg;
    public String role;
    public String nickName;
    public String liveUserId;//直播userId
    public String imgUrl;
    private MessageDataBean messageDataBean;
    public LiveUserNew userNew;
    public LiveGiftBean liveGiftBean;

    /**
     * Used for received messages; each instance gets a randomly chosen color from colors.
     */
    public CustomMessage(TIMMessage message, String nickName, String msg, String role, String liveUserId, String imgUrl) {
        this.msg = msg;
        this.role = role;
        this.nickName = nickName;
        this.message = message;
        this.liveUserId = liveUserId;
        this.imgUrl = imgUrl;
        this.setColor(colors[random.nextInt(colors.length)]);
    }

    /**
     * Wraps the typed text as the single text element of a new TIMMessage; role, avatar and user
     * id stay null.
     */
    public CustomMessage(Editable editInput, String nickName) {
        String input = editInput.toString();
        this.nickName = nickName;
        this.msg = input;
        message = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(input);
        message.addElement(elem);
    }

    public CustomMessage(String s, String nickName) {
        this.nickName = nickName;
        this.msg = s;
        message = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        message.addElement(elem);
    }

    /**
     * Join notice: message stays null and userNew is set, which makes getNoticeText build the
     * entering-room line.
     */
    public CustomMessage(LiveUserNew liveUserNew) {
        userNew = liveUserNew;
        msg = "";
        this.nickName = userNew.getNickName();
        this.imgUrl = userNew.getAvatar();
        this.liveUserId = userNew.getUserId();
        this.setDrawable(drawables[random.nextInt(colors.length)]);
    }

    /**
     * Gift notice with message null. If the sender ID equals the teacher ID from LiveUtil, the
     * receiver's id, avatar and name are shown; otherwise the sender's. getFromUserId must be
     * non-null because equals is called on it.
     */
    public CustomMessage(LiveGiftBean liveGiftBean) {
        this.liveGiftBean = liveGiftBean;
        msg = "";
        if (liveGiftBean.getFromUserId().equals(LiveUtil.getInstance().getTeacherId())) {
            //receiver
            this.liveUserId = liveGiftBean.getToUserId();
            this.imgUrl = liveGiftBean.getToUserImg();
            this.nickName = liveGiftBean.getToUserName();
        } else {
            this.liveUserId = liveGiftBean.getFromUserId();
            this.imgUrl = liveGiftBean.getFromUserImg();
            this.nickName = liveGiftBean.getFromUserName();
        }

    }

    @Override
    public void save() {


    }

    /**
     * Copies the spans and orders them by start offset in editInput, ascending; spans starting at
     * 5 and 2 come out as 2, then 5.
     */
    private List<ImageSpan> sortByIndex(final  Editable editInput,ImageSpan[] images) {
        List<ImageSpan> image = new ArrayList<>();
        for(ImageSpan imageSpan:images) {
            image.add(imageSpan);
        }

        Collections.sort(image, new Comparator<ImageSpan>() {
            @Override

            public int compare(ImageSpan lhs, ImageSpan rhs) {
                return editInput.getSpanStart(lhs) - editInput.getSpanStart(rhs);
            }
        });
        return image;
    }
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {

        // Resets the holder first; a revoked message stops here after checkRevoke has handled the
        // view.
        clearView(viewHolder, context);
        if (checkRevoke(viewHolder)) {
            return;
        }
        TextView text = new TextView(context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp.
        text.setTextSize(2, 16);
        text.setTextColor(context.getResources().getColor(R.color.black));
        if (isEmj(msg)&&!LiveUtil.getInstance().isOperate()) {
            // Linear search for msg in emoticonData. The matching index i picks the drawable from
            // EmoticonUtil.emj, and the digits of i are the placeholder text under the ImageSpan.
            // For example, i = 12 gives "12" with the span over 0..2. If nothing matches, the
            // TextView stays empty.
            for (int i = 0; i < EmoticonUtil.emoticonData.length; i++) {
                if (EmoticonUtil.emoticonData[i].equals(msg)) {
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    Drawable faceDb = ContextCompat.getDrawable(context, EmoticonUtil.emj[i]);
                    faceDb.setBounds(0, 0, faceDb.getIntrinsicWidth(), faceDb.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(faceDb, ImageSpan.ALIGN_BASELINE);
                    spannableString.append(String.valueOf(i));
                    spannableString.setSpan(span, 0, getNumLength(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setText(spannableString);
                    break;
                }
            }
            // Both bubble backgrounds are made transparent so only the emoticon image shows.
            viewHolder.leftMessage.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            viewHolder.rightMessage.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

            // Emoticon messages keep no text content in the holder.
            viewHolder.content = "";
            getBubbleView(viewHolder, "").addView(text);
        } else {
            // Only getNoticeText's result goes to the bubble here. The plain msg is kept in
            // viewHolder.content.
            text.setText(msg);
            viewHolder.content = msg;
            getBubbleView(viewHolder, getNoticeText());
        }
    }

    /**
     * Builds a notice only when message is null. Gift: receiver name plus "荣获" when the teacher
     * sent it, otherwise sender name plus "送出", then count and getGiftText. Example: sender "A",
     * count "3", gift 3301 gives "A  送出3朵" followed by the map value. Join: nickname plus "进入直播间".
     * Any message with a TIMMessage returns "".
     */
    private CharSequence getNoticeText() {
        String notice = "";
        String gift = "";
        if (message == null && liveGiftBean != null) {
            if (liveGiftBean.getFromUserId().equals(LiveUtil.getInstance().getTeacherId())) {
                gift = liveGiftBean.getToUserName() + "  荣获" + liveGiftBean.getCount() + getGiftText(liveGiftBean.getGiftId() + "");
            } else {
                gift = liveGiftBean.getFromUserName() + "  送出" + liveGiftBean.getCount() + getGiftText(liveGiftBean.getGiftId() + "");
            }

        } else if (message == null && userNew != null) {
            gift = userNew.getNickName() + "  进入直播间";
        }

        if (TextUtils.isEmpty(gift)) {
            return "";
        }
        // The gift check comes first, so a gift notice is colored with the same name it was built
        // from.
        if (liveGiftBean != null) {
            notice = gift;
            if (liveGiftBean.getFromUserId().equals(LiveUtil.getInstance().getTeacherId())) {

                return getSpannable(liveGiftBean.getToUserName(), notice);
            } else {
                return getSpannable(liveGiftBean.getFromUserName(), notice);
            }
        } else if (userNew != null) {
            notice = gift;
            return getSpannable(userNew.getNickName(), notice);
        }
        return "";
    }

    /**
     * Two spans: [0, nickName.length()) gets the name color, the rest of notice gets a second
     * color, and join notices use a different name color. Example: "A  进入直播间" colors 0..1 and
     * 1..8. notice must start with nickName for the split to fall on the name.
     */
    public SpannableStringBuilder getSpannable(String nickName, String notice) {
        SpannableStringBuilder style = new SpannableStringBuilder(notice);
        if (!notice.contains("进入直播间")) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7052")), 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
//则设置文字颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#F3D55B")), nickName.length(), notice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#9199A2")), 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //则设置文字颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#F3D55B")), nickName.length(), notice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * Prefixes a unit word chosen by gift id to the map's value for that id: 3301 and 3303 each
     * have their own word, and any other id uses "个". With a null map the result is "".
     */
    private String getGiftText(String giftId) {
        String number = "";
        Map<String, String> map = LiveUtil.getInstance().getMap();
        if (map != null) {
            switch (giftId) {
                case "3301":
                    number = "朵" + map.get(giftId);
                    break;
                case "3303":
                    number = "杯" + map.get(giftId);
                    break;
                default:
                    number = "个" + map.get(giftId);
                    break;
            }

        }

        return number;
    }

    @Override
    protected String getNickName() {
        return nickName;
    }

    @Override
    protected String getRole() {
        return role;
    }

    @Override
    protected String getUserImg() {
        return imgUrl;
    }

    /**
     * Whole-string match against FACE_REGEX.
     */
    private boolean isEmj(String emj) {
        return emj.matches(MessageFactory.FACE_REGEX);
    }

    /**
     * A revoked message returns its revoke summary. Otherwise text elements are appended as-is,
     * face element data is decoded as UTF-8 (skipped when null), and other element types add
     * nothing.
     */
    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            switch (elem.getType()) {
                case Text:
                    builder.append(((TIMTextElem) elem).getText());
                    break;
                case Face:
                    byte[] data = ((TIMFaceElem) elem).getData();
                    if (data != null) {
                        builder.append(new String(data, Charset.forName("UTF-8")));
                    }
                    break;
                default:
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Number of decimal digits, e.g. 7 gives 1 and 42 gives 2; used as the span length over the
     * index placeholder.
     */
    private static int getNumLength(int number) {
        String n = String.valueOf(number);
        return n.length();
    }


    /**
     * Looks up a drawable resource by name in the app's own package; getIdentifier returns 0 when
     * no such resource exists.
     */
    private static int getResource(String var, Context ctx) {
        ctx.getPackageName();
        Resources resources = ctx.getResources();
        int resId = resources.getIdentifier(var, "drawable", ctx.getPackageName());
        return resId;
    }

    /**
     * 解析TIMMessage中自定义表情为SpannableStringBuilder
     */


    public static SpannableStringBuilder getString(List<TIMElem> timElemList, Context ctx) {
        // Text elements are appended unchanged. A face element is appended as the digits of its
        // index under an ImageSpan. Other element types are ignored.
        SpannableStringBuilder outSpanBuilder = new SpannableStringBuilder();
        for (int i = 0; i < timElemList.size(); i++) {
            TIMElem timElem = timElemList.get(i);
            switch (timElem.getType()) {
                //文本元素
                case Text:
                    outSpanBuilder.append(((TIMTextElem) timElemList.get(i)).getText());
                    break;
                //表情元素
                case Face:
                    TIMFaceElem e = (TIMFaceElem) timElemList.get(i);
                    //记录当前位置
                    int start = outSpanBuilder.length();
                    // If loading the drawable throws, for example for an index outside emj, the
                    // error is logged and nothing is appended for that face.
                    try {
                        //获取表情对应的图片
                        Drawable faceDb = ContextCompat.getDrawable(ctx, EmoticonUtil.emj[e.getIndex()]);
                        faceDb.setBounds(0, 0, faceDb.getIntrinsicWidth(), faceDb.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(faceDb, ImageSpan.ALIGN_BASELINE);
                        //记录该表情对应的字符串
                        String emojiStr = e.getIndex() + "";
                        outSpanBuilder.append(emojiStr);
                        //替换文字到表情
                        outSpanBuilder.setSpan(span, start, start + getNumLength(e.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {
                        Log.e("聊天表情", ex.toString());
                    }
                    break;
            }
        }

        return outSpanBuilder;
    }
}
