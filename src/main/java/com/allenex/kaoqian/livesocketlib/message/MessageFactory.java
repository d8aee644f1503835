/*
 * Turns compressed socket text into typed live messages, and provides the matching compressor.
 * messagePause inflates the text, reads "type" and checks that "data" is an object. It then has
 * fastjson parse the whole JSON again into the LiveMessage subclass for that type, which callers
 * dispatch through handleMessage. compress and uncompress are paired: text becomes UTF-8 bytes,
 * then zlib, then an ISO-8859-1 string, and back.
 */
package com.allenex.kaoqian.livesocketlib.message;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONObject;

public class MessageFactory {
    private static final String TAG = "MessageFactory";

    /**
     * 处理消息对象
     */
    public static LiveMessage messagePause(String message) {
        // Stays null for unknown types, a missing "data" object or any parse error, so callers
        // must null-check the result.
        LiveMessage rtnLiveMessage = null;
        // The socket text is expected to be zlib data packed one byte per char.
        String msg = uncompress(message);
        Log.i(TAG, msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // optString returns "" when "type" is absent, and that falls through to the default
            // branch.
            String type = jsonObject.optString("type");
            JSONObject object = jsonObject.optJSONObject("data");
            //数据为空将不做解析和回调
            if (object == null)
                return rtnLiveMessage;
            // Each case re-parses the whole msg, not just "data", so fields beside "data", such as
            // clientType, reach the message object.
            switch (type) {
                case "startClass":
                    //直播开始
                    LiveBeginMessage liveBeginMessage = JSON.parseObject(msg, LiveBeginMessage.class);
                    rtnLiveMessage = liveBeginMessage;
                    break;
                case "closeClass":
                    //直播结束
                    ClassEndMessage classEndMessage = JSON.parseObject(msg, ClassEndMessage.class);
                    rtnLiveMessage = classEndMessage;
                    break;
                case "beginRest":
                    //下课休息中
                    ClassRestMessage classRestMessage = JSON.parseObject(msg, ClassRestMessage.class);
                    rtnLiveMessage = classRestMessage;
                    break;
                case "endRest":
                    //休息完毕
                    ClassBeginMessage classBeginMessage1 = JSON.parseObject(msg, ClassBeginMessage.class);
                    rtnLiveMessage = classBeginMessage1;
                    break;
                // Both type strings map to ChangePPTMessage. Example:
                // {"type":"course","data":{"pictureIndex":2}} yields a ChangePPTMessage with
                // pictureIndex 2.
                case "pptChange":
                case "course":
                    //PPT切换
                    ChangePPTMessage pptMessage = JSON.parseObject(msg, ChangePPTMessage.class);
                    rtnLiveMessage = pptMessage;
                    break;
                case "pptPush":
                    //PPT推送(答题)
                    LivePptAnswerMessage pptAnswerMessage = JSON.parseObject(msg, LivePptAnswerMessage.class);
                    rtnLiveMessage = pptAnswerMessage;
                    break;
                case "examPush":
                    //试卷状态
                    LiveExamPaperMessage livePaperMessage = JSON.parseObject(msg, LiveExamPaperMessage.class);
                    rtnLiveMessage = livePaperMessage;
                    break;
                case "adLottery":
                    //抽奖
                    LotteryMessage lotteryMessage = JSON.parseObject(msg, LotteryMessage.class);
                    rtnLiveMessage = lotteryMessage;
                    break;
                case "adGoods":
                    //广告
                    AdGoodsMessage adGoodsMessage = JSON.parseObject(msg, AdGoodsMessage.class);
                    rtnLiveMessage = adGoodsMessage;
                    break;
                case "callPush":
                    //呼叫
                    CallPushMessage callPushMessage = JSON.parseObject(msg, CallPushMessage.class);
                    rtnLiveMessage = callPushMessage;
                    break;
                case "liveNotice":
                    //直播通知
                    LiveNoticeMessage liveNoticeMessage = JSON.parseObject(msg, LiveNoticeMessage.class);
                    rtnLiveMessage = liveNoticeMessage;
                    break;
                case "giftEvent":
                    //打赏事件
                    GiftEventMessage giftEventMessage = JSON.parseObject(msg, GiftEventMessage.class);
                    rtnLiveMessage = giftEventMessage;
                    break;
                case "qrcodeInfo":
                    QrCodeInfoMessage  qrCodeInfoMessage=JSON.parseObject(msg, QrCodeInfoMessage.class);
                    rtnLiveMessage=qrCodeInfoMessage;
                    break;
                // Unrecognised types leave the result null.
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtnLiveMessage;
    }

    /**
     * 解压字符串
     */
    private static String uncompress(String zipped) {
        // Returns null if the charset lookup fails. On bad zlib data it returns whatever was
        // inflated before the error.
        Inflater decompresser = new Inflater();
        ByteArrayOutputStream outputStream = null;
        try {
            // ISO-8859-1 maps each char from U+0000 to U+00FF to one byte of the same value. This
            // reverses the byte-to-char step in compress.
            byte[] output = zipped.getBytes("ISO-8859-1");
            outputStream = new ByteArrayOutputStream(output.length);
            decompresser.setInput(output);
            byte[] buf = new byte[1024];
            // Inflates in 1024-byte chunks until the zlib stream ends. A zero count means more
            // input or a dictionary is needed, so the loop stops instead of spinning.
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buf);
                outputStream.write(buf, 0, count);
                if (count <= 0) {
                    break;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DataFormatException e) {
            e.printStackTrace();
        } finally {
            // Releases the Inflater's native resources on every path.
            decompresser.end();
        }
        // toString decodes with the platform default charset, which on Android is UTF-8, matching
        // the UTF-8 encoding in compress.
        return outputStream != null ? outputStream.toString() : null;
    }

    /**
     * 压缩字符串
     */
    public static String compress(String string) {

        // Encodes as UTF-8, deflates, then stores each output byte as one ISO-8859-1 char.
        // Example: byte 0xE4 becomes char U+00E4, which uncompress turns back into 0xE4.
        byte[] data = compress(string.getBytes(Charset.forName("UTF-8")));
        return new String(data, Charset.forName("ISO-8859-1"));
    }

    /**
     * 数据压缩(zlib)
     *
     * @param data 待压缩数据
     * @return byte[] 返回压缩后的数据，压缩失败时返回原数据
     */
    public static byte[] compress(byte[] data) {
        byte[] output = data;
        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(data);
        compresser.finish();
        // Sized to the input length as an initial capacity guess. The stream grows if the output
        // is larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            // Replaced only after the whole stream is written. Any exception in the loop leaves
            // output as the original data.
            output = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Releases the Deflater's native memory after the output is built.
        compresser.end();
        return output;
    }
}
