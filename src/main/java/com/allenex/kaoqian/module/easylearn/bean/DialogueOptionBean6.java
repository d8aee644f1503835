/*
 * Holds itemId, itemName, itemOption and h5Option strings.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class DialogueOptionBean6 {
    public String itemId;
    public String itemName;
    public String itemOption;
    public String h5Option;
}
