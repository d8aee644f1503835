package com.allenex.core.exception;

/** A call that got no usable answer; the code tells which failure. */
public class ConnectErrorException extends Exception {
    private final int code;

    public ConnectErrorException(int code) {
        super("connect error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
