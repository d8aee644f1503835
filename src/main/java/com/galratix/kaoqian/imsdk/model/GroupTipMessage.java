/*
 * Displays group tip messages as a single system line instead of a chat bubble. showMessage hides
 * both message panels, shows systemMessage, and fills it from getSummary. getSummary reads the
 * first element as a TIMGroupTipsElem and lists the changed members' names for member-info, admin
 * and join tips; any other tip type gives an empty line. Name, role and avatar are empty strings
 * because tips have no sender to display.
 */
package com.galratix.kaoqian.imsdk.model;

import android.content.Context;
import android.view.View;

import com.galratix.kaoqian.imsdk.ui.ChatAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;

import java.util.Iterator;
import java.util.Map;

public class GroupTipMessage extends Message {

    public GroupTipMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void save() {

    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        //群 Tip 消息
        viewHolder.leftPanel.setVisibility(View.GONE);
        // Each visibility change is also reported to VdsAgent.
        VdsAgent.onSetViewVisibility(viewHolder.leftPanel, View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.rightPanel, View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(viewHolder.systemMessage, View.VISIBLE);
        viewHolder.systemMessage.setText(getSummary());
    }

    @Override
    public String getSummary() {
        // Requires element 0 to be a group tips element; the cast fails otherwise.
        TIMGroupTipsElem elem = (TIMGroupTipsElem) message.getElement(0);
        StringBuilder builder = new StringBuilder();
        Map<String, TIMGroupMemberInfo> map = elem.getChangedGroupMemberInfo();
        Iterator<Map.Entry<String, TIMGroupMemberInfo>> iter = map.entrySet().iterator();
        Map.Entry<String, TIMGroupMemberInfo> entry;

        // ModifyMemberInfo, SetAdmin, CancelAdmin and Join all give space-separated names with a
        // trailing space, e.g. name cards "a" and "b" give "a b ".
        switch (elem.getTipsType()) {
            case ModifyMemberInfo:
                while (iter.hasNext()) {
                    entry = iter.next();
                    TIMGroupMemberInfo info = entry.getValue();
                    builder.append(getName(info));
                    builder.append(" ");
                }
                break;
            case SetAdmin:
            case CancelAdmin:
            case Join:
                while (iter.hasNext()) {
                    builder.append(getName(iter.next().getValue()));
                    builder.append(" ");
                }
        }
        return builder.toString();
    }


    /**
     * Uses the group name card and falls back to the user identifier when the card is empty.
     */
    private String getName(TIMGroupMemberInfo info) {
        String identifier = info.getNameCard();
        if (identifier.equals("")) {
            identifier = info.getUser();
        }
        return identifier;
    }

    @Override
    protected String getNickName() {
        return "";
    }

    @Override
    protected String getRole() {
        return "";
    }

    @Override
    protected String getUserImg() {
        return "";
    }
}
