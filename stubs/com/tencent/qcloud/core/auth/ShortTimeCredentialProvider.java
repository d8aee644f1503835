// Stand-in for Tencent COS's com.tencent.qcloud.core.auth.ShortTimeCredentialProvider (served by no
// registry), written from the app's callers: a key pair whose signatures last the given seconds.
// The stand-in store asks for no signature.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {

    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
    }
}
