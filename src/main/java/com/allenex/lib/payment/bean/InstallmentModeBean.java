/*
 * Empty payment bean with no fields or methods.
 */
package com.allenex.lib.payment.bean;

public class InstallmentModeBean {
}
