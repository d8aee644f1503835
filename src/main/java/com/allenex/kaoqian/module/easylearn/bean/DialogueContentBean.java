package com.allenex.kaoqian.module.easylearn.bean;

public class DialogueContentBean {
    public static class ArgsBean {
    }
}
