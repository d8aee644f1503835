package com.allenex.lib.network.bean;

/**
 * Describe the interface of BaseBean
 */
public interface BaseRes<T> {
    /**
     * Is success boolean.
     *
     * @return the boolean
     */
    boolean isSuccess();

    /**
     * Gets code.
     *
     * @return the code
     */
    int getCode();

    /**
     * Gets msg.
     *
     * @return the msg
     */
    String getMsg();

    /**
     * Gets body.
     *
     * @return the body
     */
    T getBody();

    /**
     * Sets body.
     *
     * @param body the body
     */
    void setBody(T body);
}
