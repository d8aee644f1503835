/*
 * Serializable holder of one city: its name, its string id, and the int id of its province.
 */
package com.allenex.kaoqian.module.user.usercomplete.bean;

import java.io.Serializable;

/**
 * The city found for a located city name, with its province.
 */
public class CityBean implements Serializable {
    private String cityName;
    private String cityId;
    /**
     * An int, unlike the string cityId, so it reads 0 when it was never set.
     */
    private int provinceId;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
