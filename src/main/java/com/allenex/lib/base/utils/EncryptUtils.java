package com.allenex.lib.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes, HMAC, AES/RSA and Base64. Failures give null (or an empty string for the hex forms)
 * instead of exceptions.
 */
public final class EncryptUtils {

    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    private EncryptUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes as upper-case hex; null gives an empty string.
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        return bytes2Hex(hash(data.getBytes(StandardCharsets.UTF_8), "MD5"));
    }

    /**
     * MD5 of data followed by salt, as upper-case hex.
     */
    public static String encryptMD5ToString(String data, String salt) {
        if (data == null && salt == null) {
            return "";
        }
        return encryptMD5ToString((data == null ? "" : data) + (salt == null ? "" : salt));
    }

    /**
     * MD5 of the UTF-8 bytes as lower-case hex; null gives an empty string.
     */
    public static String encryptMD5String(String data) {
        return encryptMD5ToString(data).toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * HMAC-SHA256 of the UTF-8 data with the UTF-8 key, or null on failure.
     */
    public static byte[] HMACSHA256(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            L.e("EncryptUtils", e);
            return null;
        }
    }

    /**
     * AES decryption with the given transformation (for example "AES/CBC/PKCS5Padding") and
     * IV; null on failure.
     */
    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            if (iv == null || iv.length == 0) {
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            L.e("EncryptUtils", e);
            return null;
        }
    }

    /**
     * RSA encryption with an X.509 public key (isPublicKey true) or a PKCS#8 private key; null
     * on failure.
     */
    public static byte[] encryptRSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        if (data == null || key == null) {
            return null;
        }
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Key rsaKey = isPublicKey
                    ? factory.generatePublic(new X509EncodedKeySpec(key))
                    : factory.generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher;
            try {
                cipher = Cipher.getInstance(transformation);
            } catch (java.security.GeneralSecurityException e) {
                // Some providers know the no-chaining RSA modes only under the name "ECB".
                cipher = Cipher.getInstance(transformation.replace("/None/", "/ECB/"));
            }
            cipher.init(Cipher.ENCRYPT_MODE, rsaKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            L.e("EncryptUtils", e);
            return null;
        }
    }

    /**
     * Base64 without line breaks; null gives an empty array.
     */
    public static byte[] base64Encode(byte[] input) {
        if (input == null) {
            return new byte[0];
        }
        return Base64.encode(input, Base64.NO_WRAP);
    }

    /**
     * Decoded Base64; null or malformed input gives an empty array.
     */
    public static byte[] base64Decode(byte[] input) {
        if (input == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(input, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static byte[] hash(byte[] data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static String bytes2Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX_UPPER[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_UPPER[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
