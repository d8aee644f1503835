package com.allenex.lib.track.bean;

/**
 * The type Info.
 */
public class Info {

    /**
     * Every field is a String, including h and w. Each starts null and stays null until its setter
     * is called; nothing here fills or checks values.
     */
    private String at;    // 项目标识
    private String v;     // 版本号

    private String di;    // 设备唯一标识
    private String ai;
    private String ia;    // 设备IP
    private String pi;    // 包name
    private String db;    // 设备品牌
    private String dm;    // 设备详细型号
    private String dt;    // 设备型号
    private String ss;
    private String h;
    private String w;

    private String u;
    private String ma;
    private String os;
    private String ltm;
    private String im;

    private String pj;
    private String av;
    private String pf;

    /**
     * Gets app token.
     *
     * @return the app token
     */
    public String getAt() {
        return at;
    }

    /**
     * Sets app token.
     *
     * @param at the app token
     */
    public void setAt(String at) {
        this.at = at;
    }

    /**
     * Gets version.
     *
     * @return the version
     */
    public String getV() {
        return v;
    }

    /**
     * Sets version.
     *
     * @param v the version
     */
    public void setV(String v) {
        this.v = v;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getU() {
        return u;
    }

    /**
     * Sets user id.
     *
     * @param u the user id
     */
    public void setU(String u) {
        this.u = u;
    }

    /**
     * Gets imei.
     *
     * @return the imei
     */
    public String getIm() {
        return im;
    }

    /**
     * Sets imei.
     *
     * @param im the imei
     */
    public void setIm(String im) {
        this.im = im;
    }

    /**
     * Gets android id.
     *
     * @return the android id
     */
    public String getAi() {
        return ai;
    }

    /**
     * Sets android id.
     *
     * @param ai the android id
     */
    public void setAi(String ai) {
        this.ai = ai;
    }

    /**
     * Gets device id.
     *
     * @return the device id
     */
    public String getDi() {
        return di;
    }

    /**
     * Sets device id.
     *
     * @param di the device id
     */
    public void setDi(String di) {
        this.di = di;
    }

    /**
     * Gets ip address.
     *
     * @return the ip address
     */
    public String getIa() {
        return ia;
    }

    /**
     * Sets ip address.
     *
     * @param ia the ip address
     */
    public void setIa(String ia) {
        this.ia = ia;
    }

    /**
     * Gets package id.
     *
     * @return the package id
     */
    public String getPi() {
        return pi;
    }

    /**
     * Sets package id.
     *
     * @param pi the package id
     */
    public void setPi(String pi) {
        this.pi = pi;
    }

    /**
     * Gets device brand.
     *
     * @return the device brand
     */
    public String getDb() {
        return db;
    }

    /**
     * Sets device brand.
     *
     * @param db the device brand
     */
    public void setDb(String db) {
        this.db = db;
    }

    /**
     * Gets device model.
     *
     * @return the device model
     */
    public String getDm() {
        return dm;
    }

    /**
     * Sets device model.
     *
     * @param dm the device model
     */
    public void setDm(String dm) {
        this.dm = dm;
    }

    /**
     * Gets device type.
     *
     * @return the device type
     */
    public String getDt() {
        return dt;
    }

    /**
     * Sets device type.
     *
     * @param dt the device type
     */
    public void setDt(String dt) {
        this.dt = dt;
    }

    /**
     * Gets screen size.
     *
     * @return the screen size
     */
    public String getSs() {
        return ss;
    }

    /**
     * Sets screen size.
     *
     * @param ss the screen size
     */
    public void setSs(String ss) {
        this.ss = ss;
    }

    /**
     * Gets screen height.
     *
     * @return the screen height
     */
    public String getH() {
        return h;
    }

    /**
     * Sets screen height.
     *
     * @param h the screen height
     */
    public void setH(String h) {
        this.h = h;
    }

    /**
     * Gets screen width.
     *
     * @return the screen width
     */
    public String getW() {
        return w;
    }

    /**
     * Sets screen width.
     *
     * @param w the screen width
     */
    public void setW(String w) {
        this.w = w;
    }

    /**
     * Gets mac address.
     *
     * @return the mac address
     */
    public String getMa() {
        return ma;
    }

    /**
     * Sets mac address.
     *
     * @param ma the mac address
     */
    public void setMa(String ma) {
        this.ma = ma;
    }

    /**
     * Gets os name.
     *
     * @return the os name
     */
    public String getOs() {
        return os;
    }

    /**
     * Sets os name.
     *
     * @param os the os name
     */
    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Gets login time.
     *
     * @return the login time
     */
    public String getLtm() {
        return ltm;
    }

    /**
     * Sets login time.
     *
     * @param ltm the login time
     */
    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    /**
     * Gets project id.
     *
     * @return the project id
     */
    public String getPj() {
        return pj;
    }

    /**
     * Sets project id.
     *
     * @param pj the project id
     */
    public void setPj(String pj) {
        this.pj = pj;
    }

    /**
     * Gets app version.
     *
     * @return the app version
     */
    public String getAv() {
        return av;
    }

    /**
     * Sets app version.
     *
     * @param av the app version
     */
    public void setAv(String av) {
        this.av = av;
    }

    /**
     * Gets platform.
     *
     * @return the platform
     */
    public String getPf() {
        return pf;
    }

    /**
     * Sets platform.
     *
     * @param pf the platform
     */
    public void setPf(String pf) {
        this.pf = pf;
    }

    /**
     * This prints all twenty fields in a fixed order that differs from declaration order, and
     * unset fields show as null. A new field must be added here by hand.
     */
    @Override
    public String toString() {
        return "Info[at=" + at + ",v=" + v + ",u=" + u + ",im=" + im + ",ai=" + ai + ",di=" + di + ",ia=" + ia + ",pi=" + pi + ",db=" + db + ",dm=" + dm + ",dt=" + dt + ",ss=" + ss + ",h=" + h + ",w=" + w + ",ma=" + ma + ",os=" + os + ",ltm=" + ltm + ",pj=" + pj + ",av=" + av + ",pf=" + pf + "]";
    }
}
