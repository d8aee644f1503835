/*
 * Holds an item's id and name as public strings.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class DialogueOptionBean3 {
    public String itemId;
    public String itemName;
}
