package com.allenex.kaoqian.module.easylearn.bean;

public class CreditDetailsBean {
    public static class TransferList {
        public static class ListBean {
        }
    }
}
