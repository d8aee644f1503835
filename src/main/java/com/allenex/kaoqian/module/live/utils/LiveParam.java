package com.allenex.kaoqian.module.live.utils;

import android.content.Context;

import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Random;

/**
 * Helpers of the live room: the signed parameters of a JSON post, the gift list shipped with the
 * app, and random letters for a guest's nickname.
 */
public class LiveParam {
    private static final String GIFT_FILE = "live_gift.json";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * The parameters of a POST to the live service, with the token, timestamp and signature added.
     */
    public static Map<String, Object> getParamPost(String url, Map<String, Object> params) {
        return ParamsProvider.getBookAssistantRequestParams("POST", url, params);
    }

    /**
     * The gift list (id, name, picture, price) from the app's assets, as JSON text; "[]" when it
     * can't be read.
     */
    public static String getGiftJson(Context context) {
        try (InputStream in = context.getAssets().open(GIFT_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "[]";
        }
    }

    /**
     * Four random letters.
     */
    public static String getChars() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
