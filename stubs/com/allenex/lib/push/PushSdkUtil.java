/* Stand-in for the push library wrapper (com.allenex.lib.push, not in the sources): the host has no push service.
   initPush makes this install's token once and keeps it, listens for messages on the backend stand-in's socket relay
   at push/<token> (the relay's address comes from push/socket.json under the app's stored API address, as a live
   room's socketUrl does) and, once listening, hands the token to onRegisterSuccess. Each text frame is a message,
   JSON with title, text and custom, and reaches onNotificationForeground as a UMessage on the main thread. */
package com.allenex.lib.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class PushSdkUtil {

    public interface PushCallBack {
        void onRegisterSuccess(String deviceToken);

        void onNotificationClick(String type, String content, String msgId);

        void onNotificationForeground(UMessage uMessage);
    }

    /** The channel this install listens on: a later initPush replaces it, so that each message arrives once. */
    private static WebSocket listening;

    public static void preInit(Context context, String channel) {
    }

    public static void initPush(Context context, String packageName, PushCallBack pushCallBack) {
        SharedPreferences sp = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        if (!sp.contains("device_token")) {
            sp.edit().putString("device_token", UUID.randomUUID().toString()).apply();
        }
        String token = sp.getString("device_token", null);
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(CommunicationSp.getHttpApi() + "push/socket").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    listen(client, new JSONObject(response.body().string()).getString("socketUrl") + token, token, pushCallBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static synchronized void listen(OkHttpClient client, String url, String token, PushCallBack pushCallBack) {
        if (listening != null) {
            listening.cancel();
        }
        listening = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                pushCallBack.onRegisterSuccess(token);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        // UMessage reads a push service's envelope: the frame is its body.
                        pushCallBack.onNotificationForeground(new UMessage(new JSONObject().put("msg_id", "")
                                .put("display_type", UMessage.DISPLAY_TYPE_NOTIFICATION).put("body", new JSONObject(text))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }
}
