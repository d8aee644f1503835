/*
 * Turns SDK messages into the chat model's Message objects. getMessage decides from the first
 * element only: text and emoticon messages become a TextMessage, and other types are logged and
 * yield null. getMessages handles each text element by fetching the sender's profile
 * asynchronously, then splitting the text into plain-text and emoticon segments and building one
 * CustomMessage per segment. Results arrive through CallBack, so the list that getMessages returns
 * is filled later.
 */
package com.galratix.kaoqian.imsdk.model;

import android.text.TextUtils;
import android.util.Log;

import com.galratix.kaoqian.imsdk.EmoticonUtil;
import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.allenex.lib.base.utils.ObjectUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageFactory {

    /**
     * Matches bracketed word tokens such as "[abc]"; a token counts as an emoticon only if
     * EmoticonUtil.emoticonData holds the same string.
     */
    public static String FACE_REGEX = "\\[\\w+\\]";

    private MessageFactory() {
    }

    /**
     * 获取消息，文本和表情消息转成TextMessage，其他类型只打印日志并返回null
     *
     * @param message 消息
     * @return 返回的消息
     */
    public static Message getMessage(TIMMessage message) {
        // Only element 0 decides the type, so the message needs at least one element.
        final TIMElemType elemType = message.getElement(0).getType();
        switch (elemType) {
            case Text:
            case Face:
                return new TextMessage(message);

            case Video:
            case Sound:
            case Image:
            case File:
            case GroupTips:
            case Custom:
                // Non-text types only log each element's type, plus the payload of custom elements
                // decoded with the platform default charset; no Message is built for them.
                List<TIMElem> mElements = new ArrayList<>();
                for (int i = 0; i < message.getElementCount(); i++) {
                    mElements.add(message.getElement(i));
                    Log.i("大直播", message.getElement(i).getType() + "");

                    if (message.getElement(i) instanceof TIMCustomElem) {
                        TIMCustomElem timCustomElem = (TIMCustomElem) message.getElement(i);
                        Log.i("大直播2", new String(timCustomElem.getData()) + "");
                    }
                }

                return null;
            default:
                return null;
        }
    }

    /**
     * Returns the list at once, normally still empty; entries are added in the profile callback,
     * so callers should rely on CallBack.
     */
    public static List<Message> getMessages(TIMMessage message, CallBack callBack) {
        final List<Message> messages = new ArrayList<>();

        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) elem;
                String strMsg = textElem.getText();

                // One profile request runs per text element. Each success appends to the same
                // shared list and passes the whole list to the callback again, and a failure adds
                // nothing.
                message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        String userId = timUserProfile.getIdentifier();
                        String userImg = timUserProfile.getFaceUrl();
                        Map map = LiveUtil.getInstance().getManagerIds();
                        // Defaults to "0". With a non-empty manager map, it becomes the map value
                        // as a string, which is "null" for a user that is not in the map.
                        String isManager = "0";

                        if (!ObjectUtils.isEmpty(map)) {
                            isManager = "" + map.get(userId);
                        }
                        String nickName;
                        // An empty profile nickname falls back to the user identifier.
                        if (!TextUtils.isEmpty(timUserProfile.getNickName())) {
                            nickName = timUserProfile.getNickName();
                        } else {
                            nickName = userId;
                        }

                        try {
                            Pattern pattern = Pattern.compile(FACE_REGEX);
                            Matcher matcher = pattern.matcher(strMsg);
                            List<String> faceList = new ArrayList<>();
                            while (matcher.find()) {
                                String match = matcher.group();
                                for (String emoticonStr : EmoticonUtil.emoticonData) {
                                    if (emoticonStr.equals(match)) {
                                        faceList.add(match);
                                        break;
                                    }
                                }
                            }

                            // 按表情拆分文本，表情与普通文字各成一段
                            List<String> strList = new ArrayList<>();
                            // Splits around the emoticons in the order found. next_start of 0
                            // marks the first emoticon. Example: "hi[a]x[b]" yields "hi" and "[a]"
                            // (next_start 5), then "x" and "[b]" (index 6, next_start 9). Nothing
                            // trails, because 9 equals the length.
                            if (!faceList.isEmpty()) {
                                int next_start = 0;
                                for (int j = 0; j < faceList.size(); j++) {
                                    String faceStr = faceList.get(j);
                                    int index;
                                    if (next_start == 0) {
                                        index = strMsg.indexOf(faceStr);
                                        next_start = index + faceStr.length();
                                        if (index != 0) {
                                            strList.add(strMsg.substring(0, index));
                                        }

                                        strList.add(strMsg.substring(index, next_start));

                                    } else {
                                        index = strMsg.indexOf(faceStr, next_start);
                                        if (index == next_start) {
                                            next_start = index + faceStr.length();
                                            strList.add(strMsg.substring(index, next_start));
                                        } else {
                                            strList.add(strMsg.substring(next_start, index));

                                            next_start = index + faceStr.length();
                                            strList.add(strMsg.substring(index, next_start));
                                        }
                                    }
                                    if (j == faceList.size() - 1 && (next_start != strMsg.length())) {
                                        strList.add(strMsg.substring(next_start, strMsg.length()));
                                    }
                                }

                            } else {
                                // Text with no known emoticon becomes a single segment.
                                strList.add(strMsg);
                            }

                            for (String msg : strList) {
                                // Every segment shares the same SDK message and sender data, but
                                // becomes its own list entry.
                                CustomMessage mCustomMessage = new CustomMessage(message, nickName, msg, isManager, userId, userImg);
                                messages.add(mCustomMessage);
                            }

                            if (callBack != null) {
                                callBack.callBack(messages);
                            }

                        } catch (Exception e) {
                            // Any exception is only printed; if it is thrown before the callback
                            // runs, this element reports nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            }
        }

        return messages;
    }

    /**
     * Receives the accumulated list once for each text element that finishes successfully.
     */
    public interface CallBack {
        void callBack(List<Message> messages);
    }

}
