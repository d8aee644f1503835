package com.allenex.kaoqian.lib.communication.interceptor;

import com.allenex.lib.base.utils.DeviceUtils;
import com.allenex.lib.base.utils.EncodeUtils;
import com.allenex.lib.base.utils.EncryptUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SignUtils {

    static final String SAME_UUID = "9774d56d682e549c";

    /**
     * 按key排序后拼接成 key=value&key=value 形式
     */
    public static String paramsMap2String(Map<String, String> params) {
        Set<String> keysSet = params.keySet();
        Object[] keys = keysSet.toArray();
        Arrays.sort(keys);
        StringBuffer temp = new StringBuffer();
        boolean first = true;
        for (Object key : keys) {
            if (key == null || "".equals(key)) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                temp.append("&");
            }
            temp.append(key).append("=");
            temp.append(params.get(key));
        }
        return temp.toString();
    }

    /**
     * 同 paramsMap2String，value 经 UTF-8 URL 编码，用于拼接 GET 地址；签名仍按未编码的值计算
     */
    public static String paramsMap2UrlString(Map<String, String> params) {
        Map<String, String> encoded = new HashMap<>(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encoded.put(entry.getKey(), EncodeUtils.urlEncode(String.valueOf(entry.getValue())));
        }
        return paramsMap2String(encoded);
    }

    /**
     * 生成签名
     *
     * @param params 请求参数
     */
    public static String sign(Map<String, String> params, String SALT) {
        return EncryptUtils.encryptMD5ToString(paramsMap2String(params) + SALT);
    }

    public static String vmsSign(Map<String, String> requestParams, String request, String sign) {
        String vmsParams = paramsMap2String(requestParams);
        String sign_str = request + vmsParams;
        try {
            return new String(EncryptUtils.base64Encode(EncryptUtils.HMACSHA256(sign_str, sign)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String vmsSignObject(Map<String, Object> requestParams, String request, String sign){
        String vmsParams = paramsMapString(requestParams);
        String sign_str = request + vmsParams;
        try {
            return new String(EncryptUtils.base64Encode(EncryptUtils.HMACSHA256(sign_str, sign)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String paramsMapString(Map<String, Object> params) {
        Set<String> keysSet = params.keySet();
        Object[] keys = keysSet.toArray();
        Arrays.sort(keys);
        StringBuffer temp = new StringBuffer();
        boolean first = true;
        for (Object key : keys) {
            if (key == null || "".equals(key)) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                temp.append("&");
            }
            temp.append(key).append("=");
            temp.append(params.get(key));
        }
        return temp.toString();
    }


    /**
     * 获取设备uuid
     *
     * @return uuid
     */
    public static String getDeviceUUID() {
        String uuidStr;
        try {
            String androidId = DeviceUtils.getAndroidID();
            if (SAME_UUID.equals(androidId)) {
                uuidStr = UUID.randomUUID() + "";
            } else {
                uuidStr = androidId;
            }
        } catch (Exception e) {
            uuidStr = UUID.randomUUID() + "";
        }
        return uuidStr;
    }

    /**
     * 计算SHA-256摘要
     */
    private static byte[] getHash(String inputString) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.reset();
        return md.digest(inputString.getBytes());
    }

    public static String getKey(String accesskey, String vid, int id) {

        String inputString = accesskey + vid;
        byte[] hashval = getHash(inputString);
        String strKey = String.format("%0" + (hashval.length * 2) + "X",
                new BigInteger(1, hashval));

        int intLen = strKey.length();
        String key = "";
        if (intLen > 44) {
            if (id == 1) {
                key = key + strKey.substring(8, 16).toLowerCase();
                key = key + strKey.substring(20, 28).toLowerCase();
            } else {
                key = key + strKey.substring(16, 32).toLowerCase();
                key = key + strKey.substring(40, 56).toLowerCase();
            }

        }
        return key;
    }

    public static String getIV(String vid) {
        String ivString = "/interface/drm.php?vid=" + vid;

        byte[] hashval = getHash(ivString);
        String strIv = String.format("%0" + (hashval.length * 2) + "X",
                new BigInteger(1, hashval));

        int intLen = strIv.length();
        String iv = "";
        if (intLen > 44) {
            iv = iv + strIv.substring(4, 12).toLowerCase();
            iv = iv + strIv.substring(36, 44).toLowerCase();
        }
        return iv;
    }
}
