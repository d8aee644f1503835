/*
 * Signs a parameter map with SignUtils, then RSA-encrypts the signature bytes using the public key
 * embedded below, which is Base64-decoded first, with PKCS1 padding. The ciphertext is then
 * Base64-encoded and finally URL-encoded as UTF-8, so the result is a single URL-safe string.
 */
package com.allenex.lib.webview.utils;

import com.allenex.kaoqian.lib.communication.interceptor.SignUtils;
import com.allenex.lib.base.utils.EncodeUtils;
import com.allenex.lib.base.utils.EncryptUtils;

import java.util.Map;

public class EncryptUtil {

    //公钥
    private static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJMs1MmNR7wVdKDBTT7nFOWdH6zpy0xIf4anPy3fo/zp61OHYjqh5KOL0V0zVo6kv2z7SGhN7JbgL3vyPPNg1AkCAwEAAQ==";

    /**
     * @param params 参数
     * @return 加密后的参数
     */
    public static String encrypt(Map<String, String> params) {
        //加签
        String strSign = SignUtils.sign(params, "YOUR_SIGN_KEY");
        //rsa加密
        byte[] encrytxt = EncryptUtils.encryptRSA(strSign.getBytes(), EncryptUtils.base64Decode(PUBLIC_KEY.getBytes()), true, "RSA/None/PKCS1Padding");
        //base64
        byte[] base64txt = EncryptUtils.base64Encode(encrytxt);
        //url
        return EncodeUtils.urlEncode(new String(base64txt), "UTF-8");
    }
}
