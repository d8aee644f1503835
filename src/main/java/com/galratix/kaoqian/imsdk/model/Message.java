/*
 * Wraps one instant-messaging SDK message as an entry in the chat list and configures a
 * ChatAdapter.ViewHolder to show it. Subclasses supply the nickname, avatar, role, summary, saving
 * and showMessage, while getBubbleView picks one of two bubble styles from a LiveUtil flag. Each
 * style configures views inside viewHolder.leftMessage and returns it. When the wrapped message
 * field is null, the entry is drawn as a system or gift notice instead of a user message.
 * setHasTime sets the flag that decides whether the time row is shown, and showStatus and
 * checkRevoke then adjust the same holder's panels.
 */
package com.galratix.kaoqian.imsdk.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.galratix.kaoqian.imsdk.R;
import com.galratix.kaoqian.imsdk.ui.ChatAdapter;
import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.galratix.kaoqian.imsdk.util.TimeUtil;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.SizeUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.util.Random;

public abstract class Message {

    protected final String TAG = Message.class.getSimpleName();

    /**
     * Wrapped SDK message; the bubble builders and checkRevoke treat null as a notice entry, while
     * showStatus, isSelf, remove, setHasTime, isSendFail and getSender dereference it directly.
     */
    TIMMessage message;
    /**
     * Set only by setHasTime; getNormalUI uses it to show or hide the time row.
     */
    private boolean hasTime;
    private String desc; //描述文字
    /**
     * Nickname color as a hex string; getColor substitutes a fallback when it is null or empty.
     */
    private String color;
    /**
     * -1 is the "unset" sentinel that getDrawable replaces with the transparent background.
     */
    private int drawable = -1;
    /**
     * Parallel four-entry tables: colors holds hex strings for Color.parseColor and drawables
     * holds matching background resources.
     */
    public static final String[] colors = {"#E17D5E", "#53D2EB", "#F1CE1F", "#4EC492"};
    public static final int[] drawables = {R.drawable.live_user_come_bg_1, R.drawable.live_user_come_bg_2, R.drawable.live_user_come_bg_3, R.drawable.live_user_come_bg_4};


    public TIMMessage getMessage() {
        return message;
    }

    public String getColor() {
        return TextUtils.isEmpty(color) ? "#9199A2" : color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getDrawable() {
        return drawable == -1 ? R.drawable.live_send_transparent_bg : drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    /**
     * 显示消息
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * 获取当前显示的消息缩略
     */
    public abstract String getSummary();

    /**
     * 获取消息气泡的View，根据是否为运营后台自定义UI，创建不同样式
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder, CharSequence content) {
        // Both styles return viewHolder.leftMessage; the flag only changes which child views are
        // shown and how they are filled.
        return LiveUtil.getInstance().isOperate() ? getOperateUI(viewHolder, content) : getNormalUI(viewHolder, content);
    }


    /**
     * 运营后台自定义UI
     */
    private RelativeLayout getOperateUI(ChatAdapter.ViewHolder viewHolder, CharSequence content) {
        // Operate style hides the avatar, time row, gift notice, role icon and separate text view,
        // and puts the nickname and content together in the sender view.
        viewHolder.systemMessage.setVisibility(View.GONE);
        viewHolder.userImg.setVisibility(View.GONE);
        String nickName = getNickName();
        viewHolder.leftPanel.setVisibility(View.VISIBLE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        // Horizontal padding of 10dp and vertical padding of 3dp, converted to pixels.
        int role_padding_right = SizeUtils.dp2px(10);
        int content_padding_vertical = SizeUtils.dp2px(3);
        viewHolder.tvGiftNotice.setVisibility(View.GONE);
        viewHolder.tvLeftMsg.setVisibility(View.GONE);
        viewHolder.imgRole.setVisibility(View.GONE);
        viewHolder.sender.setVisibility(View.VISIBLE);
        viewHolder.sender.setTextSize(13);
        viewHolder.sender.setPadding(role_padding_right, content_padding_vertical, role_padding_right, content_padding_vertical);
        // Notice entry: the content argument is shown in white over getDrawable(), which is the
        // transparent background unless setDrawable was called.
        if (message == null) {//系统消息
            viewHolder.sender.setText(content.toString());
            viewHolder.sender.setTextColor(Color.WHITE);
            viewHolder.sender.setBackgroundResource(getDrawable());
            return viewHolder.leftMessage;
        } else {
            // Resets the background the notice branch may have set, since the same holder can
            // display either kind of entry.
            viewHolder.sender.setBackgroundResource(R.drawable.live_send_transparent_bg);
            // Own messages and any group-conversation message show "nickname content"; other
            // messages hide the sender view completely. The text comes from viewHolder.content,
            // not the content parameter.
            if (message.isSelf() || message.getConversation().getType() == TIMConversationType.Group) {
                // With no content the result is the nickname followed by a single space.
                String msg = TextUtils.isEmpty(viewHolder.content) ? "" : viewHolder.content;
                viewHolder.sender.setText(resetSpannable(nickName, msg));
            } else {
                viewHolder.sender.setVisibility(View.GONE);
            }
            return viewHolder.leftMessage;
        }
    }

    private RelativeLayout getNormalUI(ChatAdapter.ViewHolder viewHolder, CharSequence content) {
        // Visibility comes from hasTime, so setHasTime has to run before this style is drawn.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        String userImg = getUserImg();
        String role = getRole();

        //加载用户头像
        if (!TextUtils.isEmpty(userImg)) {
            ILFactory.getLoader().loadCircle(viewHolder.userImg, userImg, new ILoader.Options(R.drawable.live_student_icon, R.drawable.live_student_icon));
        } else if ("1".equals(role) || "2".equals(role)) {
            ILFactory.getLoader().loadResource(viewHolder.userImg, R.drawable.live_teacher_def, new ILoader.Options(R.drawable.live_student_icon, R.drawable.live_student_icon));
        } else {
            ILFactory.getLoader().loadResource(viewHolder.userImg, R.drawable.live_student_icon, new ILoader.Options(R.drawable.live_student_icon, R.drawable.live_student_icon));
        }


        // Notice entry: the content goes into the gift notice view, whose background depends on
        // the free-live flag.
        if (message == null) {
            viewHolder.tvGiftNotice.setVisibility(View.VISIBLE);
            viewHolder.sender.setVisibility(View.GONE);
            viewHolder.tvLeftMsg.setVisibility(View.GONE);
            viewHolder.imgRole.setVisibility(View.GONE);
            if(LiveUtil.getInstance().isFreeLive()){
                viewHolder.tvGiftNotice.setBackgroundResource(R.drawable.live_gift_notice_bg_free);
            }else {
                viewHolder.tvGiftNotice.setBackgroundResource(R.drawable.live_gift_notice_bg);
            }
            viewHolder.tvGiftNotice.setText(content);
            return viewHolder.leftMessage;
        }

        // The time text is filled in even when hasTime has hidden the row.
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));
        viewHolder.tvGiftNotice.setVisibility(View.GONE);
        viewHolder.sender.setVisibility(View.VISIBLE);
        viewHolder.tvLeftMsg.setVisibility(View.VISIBLE);
        // getRole must return non-null here because equals is called on it. Role "1" (assistant)
        // and "2" (teacher) share the message color and differ in name color and icon.
        if (role.equals("1")) {
            viewHolder.sender.setTextColor(Color.parseColor("#00CE72"));
            viewHolder.tvLeftMsg.setTextColor(Color.parseColor("#F9D737"));
            viewHolder.imgRole.setImageResource(R.drawable.live_assistant_ico);

            //设置助教图标
            viewHolder.imgRole.setVisibility(View.VISIBLE);
        } else if (role.equals("2")) {
            viewHolder.sender.setTextColor(Color.parseColor("#FF7052"));
            viewHolder.tvLeftMsg.setTextColor(Color.parseColor("#F9D737"));
            viewHolder.imgRole.setImageResource(R.drawable.live_teacher_ico);

            //设置老师图标
            viewHolder.imgRole.setVisibility(View.VISIBLE);
        } else {
            // Any other role gets no icon, and its message color depends on the free-live flag.
            viewHolder.sender.setTextColor(Color.parseColor("#9199A2"));
            viewHolder.imgRole.setVisibility(View.GONE);
            if(LiveUtil.getInstance().isFreeLive()){
                viewHolder.tvLeftMsg.setTextColor(Color.parseColor("#2D344C"));
            }else {
                viewHolder.tvLeftMsg.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        // Both branches use only the left panel; the self case is handled separately, but it fills
        // the views in the same way as the group case.
        if (message.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);

            //自己发的显示自己的用户名
            String sender = this.getNickName();
            // An empty content clears tvLeftMsg so that text from a reused holder does not stay
            // visible.
            if (TextUtils.isEmpty(viewHolder.content)) {
                viewHolder.sender.setText(sender);
                viewHolder.tvLeftMsg.setText("");
            } else {
                viewHolder.sender.setText(sender);
                viewHolder.tvLeftMsg.setText(viewHolder.content);
            }
            return viewHolder.leftMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            if (message.getConversation().getType() == TIMConversationType.Group) {
                viewHolder.sender.setVisibility(View.VISIBLE);
                String sender = this.getNickName();
                if (TextUtils.isEmpty(viewHolder.content)) {
                    viewHolder.sender.setText(sender);
                    viewHolder.tvLeftMsg.setText("");
                } else {
                    viewHolder.sender.setText(sender);
                    viewHolder.tvLeftMsg.setText(viewHolder.content);
                }
            } else {
                viewHolder.sender.setVisibility(View.GONE);
            }

            return viewHolder.leftMessage;
        }

    }

    /**
     * 拼接昵称与消息，昵称使用getColor()的颜色，消息为白色
     *
     * @param nickname 昵称
     * @param msg      消息内容
     */
    public SpannableStringBuilder resetSpannable(String nickname, String msg) {
        // The nickname span covers [0, nickname length) and the white span covers the rest,
        // including the joining space. Example: "Amy" and "hi" give "Amy hi", with 0–3 in
        // getColor() and 3–6 in white.
        String message = nickname + " " + msg;
        Random random = new Random();
        int rand = random.nextInt(colors.length);

        SpannableStringBuilder style = new SpannableStringBuilder(message);
        style.setSpan(new ForegroundColorSpan(Color.parseColor(getColor())), 0, nickname.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), nickname.length(), message.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 显示消息发送状态
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        // Sending shows the spinner, SendSucc hides both indicators, and SendFail shows the error
        // and hides the left panel. Any other status leaves the views as they are.
        switch (message.status()) {
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * Returns null unless the message has been revoked; otherwise returns the sender id followed
     * by "recalled a message".
     */
    String getRevokeSummary() {
        String str = null;
        if (message.status() == TIMMessageStatus.HasRevoked) {
            str = getSender() + "撤回了一条消息";
        }
        return str;
    }

    /**
     * 删除当前消息
     */
    public void remove() {
        // Deletion is delegated to the SDK's extension wrapper around the same message.
        TIMMessageExt ext = new TIMMessageExt(message);
        ext.remove();
    }

    /**
     * 保存当前消息
     */
    public abstract void save();

    public boolean getHasTime() {
        return hasTime;
    }

    public void setHasTime(TIMMessage prevMessage) {
        // A message with no predecessor shows its time.
        if (prevMessage == null) {
            hasTime = true;
        } else {
            // The time is shown only when the gap exceeds 300. Example: timestamps 1000 and 1301
            // give 301, so the time is shown; 1000 and 1300 give 300, so it is hidden; a negative
            // gap also hides it.
            long interval = (message.timestamp() - prevMessage.timestamp());
            hasTime = (interval > 300);
        }

    }

    /**
     * 检查当前消息是否发送失败
     */
    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * 清空当前消息气泡的view
     */
    protected void clearView(ChatAdapter.ViewHolder holder, Context context) {
        // Each getBubbleView call runs the full style setup again before the children and click
        // listener of leftMessage are cleared.
        getBubbleView(holder, "").removeAllViews();
        getBubbleView(holder, "").setOnClickListener(null);

    }

    /**
     * 检测消息撤回并做处理
     *
     * @param viewHolder 列表视图
     */
    boolean checkRevoke(ChatAdapter.ViewHolder viewHolder) {
        // Notice entries have no SDK status, so they are never treated as revoked.
        if (message == null) return false;
        if (message.status() == TIMMessageStatus.HasRevoked) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.systemMessage.setVisibility(View.VISIBLE);
            // When revoked, both panels are hidden and the subclass summary is shown in the time
            // row instead.
            viewHolder.systemMessage.setText(getSummary());
            return true;
        }
        return false;
    }

    /**
     * 获取消息发送者
     */
    public String getSender() {
        // A null sender becomes an empty string, so getRevokeSummary does not produce a "null"
        // prefix.
        return message.getSender() == null ? "" : message.getSender();
    }

    /**
     * 获取老师或者学生的昵称
     */
    protected abstract String getNickName();

    /**
     * 获取老师或者学生头像
     */
    protected abstract String getUserImg();

    /**
     * 获取角色，助教为1，老师为2
     */
    protected abstract String getRole();

    /**
     * 获取描述
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 显示描述信息
     */
    private void showDesc(ChatAdapter.ViewHolder holder) {
        // Both null and empty strings hide the description view.
        if (desc == null || desc.equals("")) {
            holder.rightDesc.setVisibility(View.GONE);
        } else {
            holder.rightDesc.setVisibility(View.VISIBLE);
            holder.rightDesc.setText(desc);
        }
    }
}
