package com.allenex.lib.webview.interfaces;

/**
 * The error a command reports back to the page, serialised to JSON as {"code":..,"message":..}.
 */
public class AidlError {

    private int code;
    private String message;

    public AidlError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
