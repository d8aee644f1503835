/*
 * Connects a chat screen to one IM conversation, looked up by type and room id. Between start()
 * and stop(), it observes the MessageEvent singleton. update() routes messages for this
 * conversation to the view, and parses group system messages for this group as JSON notices about
 * member count, gagging, gifts or text. Revoke locators are passed to the view, and a RefreshEvent
 * clears and reloads the messages. sendMessage echoes the message locally at once through
 * MessageEvent. A successful send or revoke then broadcasts null, which update treats as a signal
 * to refresh and mark messages read. History is fetched in pages of twenty, with a flag that
 * blocks overlapping loads.
 */
package com.galratix.kaoqian.imsdk.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galratix.kaoqian.imsdk.event.MessageEvent;
import com.galratix.kaoqian.imsdk.event.RefreshEvent;
import com.galratix.kaoqian.imsdk.model.LiveGiftBean;
import com.galratix.kaoqian.imsdk.model.LiveUserNew;
import com.galratix.kaoqian.imsdk.viewfeatures.ChatView;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatPresenter implements Observer{

    private static final String TAG = "ChatPresenter";

    private ChatView view;
    private TIMConversation conversation;
    private String chatroomId;

    /**
     * Set while a history request is in flight. Both callbacks clear it, so a call made during a
     * load is dropped, not queued.
     */
    private boolean isGetingMessage = false;
    private final int LAST_MESSAGE_NUM = 20;

    public ChatPresenter(ChatView view, String chatroomId, TIMConversationType type){
        this.view = view;
        this.chatroomId = chatroomId;

        conversation = TIMManager.getInstance().getConversation(type, chatroomId);
    }

    /**
     * Must be paired with stop(). Until then, the MessageEvent singleton holds a reference to this
     * presenter and, through it, the view.
     */
    public void start(){
        MessageEvent.getInstance().addObserver(this);
    }

    public void stop(){
        MessageEvent.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void sendMessage(final TIMMessage message){
        // When offline, the send is dropped silently: no failure callback, and no local echo.
        if (!NetworkUtils.isConnected()){
            return;
        }
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                view.onSendMessageFail(i, s, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                view.onSendMessageSuccess(timMessage);
                // Null is the refresh signal that update passes to the view before marking the
                // conversation read.
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
        //添加消息
        MessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * Success is ignored and nothing is echoed locally; only failures reach the view.
     */
    public void sendOnlineMessage(final TIMMessage message) {
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                view.onSendMessageFail(i, s, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    public void revokeMessage(TIMMessage message) {
        conversation.revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "revoke error " + code);
                view.showToast("revoke error " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "revoke success");
                // Broadcasting null makes update refresh the view, so the revoked message is
                // redrawn.
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
    }


    @Override
    public void update(Observable observable, Object data) {
        //有新消息
        if(observable instanceof MessageEvent) {
            // Null is accepted along with TIMMessage because send and revoke success broadcast
            // null.
            if (data instanceof TIMMessage || null == data){
                TIMMessage msg = (TIMMessage) data;

                // Non-null messages whose conversation is missing, or differs from this one in
                // peer or type, go to this branch. Null and messages for this conversation go to
                // the else branch.
                if (null != msg && (!ObjectUtils.isNotEmpty(msg.getConversation())
                        || !msg.getConversation().getPeer().equals(conversation.getPeer())
                        || msg.getConversation().getType() != conversation.getType())) {//判断是不是当前conversation的消息 不是的话不显示

                    //群系统消息
                    if(ObjectUtils.isNotEmpty(msg)
                            && ObjectUtils.isNotEmpty(msg.getConversation())
                            && msg.getConversation().getType() == TIMConversationType.System
                            && msg.getElementCount() > 0
                            && msg.getElement(0).getType() == TIMElemType.GroupSystem){
                        TIMGroupSystemElem element = (TIMGroupSystemElem) msg.getElement(0);
                        // Group system notices are acted on only when their group id equals this
                        // conversation's peer.
                        if (element.getGroupId().equals(conversation.getPeer())) {
                            byte[] userData = element.getUserData();
                            // Uses the platform default charset, which is UTF-8 on Android.
                            String content = new String(userData);
                            try {
                                // Two payload shapes are handled: a "MessageType" with a "Data"
                                // object, or a "msgType". When both are present, MessageType wins.
                                // Any exception from parsing or missing fields ends in the catch,
                                // and the notice is dropped.
                                JSONObject jsonObject = JSON.parseObject(content);
                                String messageType = jsonObject.getString("MessageType");
                                String msgType = jsonObject.getString("msgType");

                                if (ObjectUtils.isNotEmpty(messageType)) {
                                    JSONObject messageData = jsonObject.getJSONObject("Data");
                                    //加群
                                    if(messageType.equals("AddGroupMember")){
                                        long membersCount = messageData.getLong("MembersCount");
                                        long teacherFans = messageData.getLong("TeacherFans");
                                        L.v(TAG,"teacherFans:"+teacherFans);
                                        String newestUsers = messageData.getString("NewestUsers");
                                        List<LiveUserNew> liveUsers = JSON.parseArray(newestUsers, LiveUserNew.class);
                                        view.setGroupNum(membersCount, liveUsers, teacherFans);
                                        L.v(TAG,newestUsers);
                                    }else if (messageType.equals("SetAllGag")){//禁言
                                        String gagStatus = messageData.getString("GagStatus");
                                        // Gagging is on only when GagStatus equals "On"; any other
                                        // value, or a missing one, turns it off.
                                        view.isGag("On".equals(gagStatus));
                                        L.v("isGag","SetAllGag:"+gagStatus);
                                    } else if (messageType.equals("SetGagUsers")){
                                        String gagStatus = messageData.getString("GagStatus");
                                        String toMember = messageData.getString("ToMembers");
                                        List<String> toMembers = JSON.parseArray(toMember, String.class);
                                        String liveUserId = view.getLiveUserId();
                                        // A per-user gag applies only when the current live user
                                        // id is listed in ToMembers.
                                        if (!ObjectUtils.isEmpty(toMembers)&&toMembers.contains(liveUserId)) {
                                            view.isGag("On".equals(gagStatus));
                                            L.v("isGag","SetGagUsers:"+gagStatus);
                                        }
                                    }else if (messageType.equals("GiftEvent")){//礼物
                                        String events = messageData.getString("Event");
                                        List<LiveGiftBean> msgLiveGifts = JSON.parseArray(events, LiveGiftBean.class);
                                        view.showGiftMessage(msgLiveGifts);
                                        L.v(TAG,events);
                                    }
                                    //群文本消息
                                }else if (ObjectUtils.isNotEmpty(msgType)) {
                                    // The whole JSON payload becomes the text of a new local
                                    // message, so the view receives the raw JSON string as text.
                                    TIMMessage timMessage = new TIMMessage();
                                    TIMTextElem timTextElem = new TIMTextElem();
                                    timTextElem.setText(content);
                                    timMessage.addElement(timTextElem);
                                    view.showMessage(timMessage);
                                    readMessages();
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    }

                }else {
                    // The null refresh signal is handed to the view and ends here.
                    if (null == msg){
                        view.showMessage(msg);
                        readMessages();
                        return;
                    }
                    // Only single-element messages are shown on this path. Both branches show the
                    // message; the text branch also logs its text.
                    if(msg.getElementCount() == 1){
                        if (msg.getElement(0).getType()==TIMElemType.Text){
                            Log.i("小直播",((TIMTextElem)msg.getElement(0)).getText());
                            view.showMessage(msg);
                            readMessages();
                        }else {
                            view.showMessage(msg);
                            readMessages();
                        }
                    }
                }

            } else if (data instanceof TIMMessageLocator) {
                TIMMessageLocator locator = (TIMMessageLocator) data;
                view.showRevokeMessage(locator);
            }
        } else if(observable instanceof RefreshEvent){//消息刷新
            // Clears the screen first, then reloads the latest page with a null anchor.
            view.clearAllMessage();
            getMessage(null);
        }
    }

    public void getMessage(TIMMessage message){
        if (isGetingMessage) return;
        isGetingMessage = true;
        // The message argument is the anchor passed to the SDK; the refresh path passes null.
        conversation.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                isGetingMessage = false;
                Log.e(TAG, "get message error" + s);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                isGetingMessage = false;
                view.showMessage(timMessages);
            }
        });
    }

    public void readMessages(){
        // Passes null for both the message and the callback, so the outcome is not observed.
        conversation.setReadMessage(null, null);
    }

    public void saveDraft(TIMMessage draft){
        // Clearing first means a null or empty draft leaves the conversation with no draft.
        conversation.setDraft(null);
        if (draft!=null && draft.getElementCount()>0) {
            TIMMessageDraft timMessageDraft = new TIMMessageDraft();
            for (int i = 0; i < draft.getElementCount(); ++i) {
                timMessageDraft.addElem(draft.getElement(i));
            }

            conversation.setDraft(timMessageDraft);
        }
    }
}
