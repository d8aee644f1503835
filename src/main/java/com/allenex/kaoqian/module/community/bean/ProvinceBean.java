/*
 * Models one province for the address picker: its id and a list of cities. Each city holds a name,
 * an id and a list of areas. Every level is Serializable and only stores data.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities and areas, for the address picker.
 */
public class ProvinceBean implements Serializable {
    /**
     * The province has an id but no name field; only the cities carry names.
     */
    private String id;
    private List<CitysBean> citys;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    /**
     * The class is static, so cities can be built without a ProvinceBean. Names and ids stay as
     * the strings received.
     */
    public static class CitysBean implements Serializable {
        private List<AreasBean> areas;
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public static class AreasBean implements Serializable {
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }
    }
}
