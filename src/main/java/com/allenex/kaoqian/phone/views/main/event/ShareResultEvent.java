/*
 * Empty type with no fields or methods; an instance carries nothing beyond its class.
 */
package com.allenex.kaoqian.phone.views.main.event;

public class ShareResultEvent {
}
