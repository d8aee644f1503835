/*
 * Holds six String arrays in pairs, each base name with a "1" twin, exposed through plain getters
 * and setters.
 */
package com.allenex.kaoqian.module.mine.bean;

/**
 * Description : CDN地址实体类
 */
public class CdnAddressInfoBean {

    /**
     * Arrays are stored and returned by reference, so a caller that edits a returned array changes
     * what later getters return. Each field is null until set.
     */
    private String[] mvAddress;

    private String[] mv1Address;

    private String[] mlpbAddress;

    private String[] mlpb1Address;

    private String[] mdAddress;

    private String[] md1Address;

    public String[] getMvAddress() {
        return mvAddress;
    }

    public void setMvAddress(String[] mvAddress) {
        this.mvAddress = mvAddress;
    }

    public String[] getMv1Address() {
        return mv1Address;
    }

    public void setMv1Address(String[] mv1Address) {
        this.mv1Address = mv1Address;
    }

    public String[] getMlpbAddress() {
        return mlpbAddress;
    }

    public void setMlpbAddress(String[] mlpbAddress) {
        this.mlpbAddress = mlpbAddress;
    }

    public String[] getMlpb1Address() {
        return mlpb1Address;
    }

    public void setMlpb1Address(String[] mlpb1Address) {
        this.mlpb1Address = mlpb1Address;
    }

    public String[] getMdAddress() {
        return mdAddress;
    }

    public void setMdAddress(String[] mdAddress) {
        this.mdAddress = mdAddress;
    }

    public String[] getMd1Address() {
        return md1Address;
    }

    public void setMd1Address(String[] md1Address) {
        this.md1Address = md1Address;
    }
}
