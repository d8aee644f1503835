/* Stand-in for the carrier one-key sign-in SDK (com.mobile.auth.gatewayauth, not served by any registry): the host has no SIM or carrier gateway, so every token request fails with 600008 and the caller falls back to password sign-in. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
