package com.allenex.kaoqian.module.easylearn.bean;

public class PersonalInformationBean {
    public static class StageListBean {
    }
}
