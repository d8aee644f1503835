/*
 * Each of the twenty fields has a getter and setter that store and return it unchanged, with no
 * checks, parsing or defaults. Numeric values such as screen height, width and size therefore
 * arrive as whatever text the caller built, in whatever units it chose. Because the class only
 * holds values, filling them in correctly and at the right time falls entirely to the code that
 * builds it.
 */
package com.allenex.lib.track.bean;

/**
 * 公共信息: the device and user values that Track sends with its events, built once at start
 * (see Track.getInfo()). Every value is a String and stays null until set.
 */
public class PublicInfo {
    private String at;    // 项目标识
    /**
     * v and u are separate fields; nothing here fills one from the other or keeps them consistent.
     */
    private String v;    // 访问用户ID
    private String u;    // 用户ID
    private String im;    // IMEI
    private String ai;    // Android ID
    /**
     * di, ai, im, ma and uid are stored independently, and this class neither generates nor
     * compares any of them.
     */
    private String di;    // 设备唯一标识
    private String ia;    // 设备IP
    private String pi;    // 包名
    private String db;    // 设备品牌
    private String dm;    // 设备详细型号
    private String dt;    // 设备类型
    private String ss;    // 屏幕物理尺寸
    /**
     * Height and width are Strings, so their unit and format depend wholly on the setter's caller.
     */
    private String h;    // 屏幕高度
    private String w;    // 屏幕宽度
    private String ma;    // MAC地址
    private String os;    // 系统版本
    private String pj;    // 项目编码
    private String av;    // 埋点库版本
    private String pf;    // 平台
    /**
     * Like every other field, uid is never generated here; it stays null unless setUid is called.
     */
    private String uid;    // UUID

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getDi() {
        return di;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public String getIa() {
        return ia;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPj() {
        return pj;
    }

    public void setPj(String pj) {
        this.pj = pj;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
