/*
 * Builds a user key by appending the fixed SALT to the user id and passing the result to
 * CryptoUtils.encrypt.
 */
package com.allenex.data.remote.utils;

import com.allenex.core.utils.CryptoUtils;

public class UserKeyUtils {
    public final static String SALT = "YOUR_SALT_HERE";

    public static String userkey(String userId) {
        return CryptoUtils.encrypt(userId + SALT);
    }
}
