package com.allenex.kaoqian.module.easylearn.bean;

public class DialogueOptionBean1 {
    public static class SubListBean {
    }
}
