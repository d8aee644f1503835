package com.galratix.kaoqian.imsdk.model;

/**
 * The data part of a custom chat message.
 */
public class MessageDataBean {
}
