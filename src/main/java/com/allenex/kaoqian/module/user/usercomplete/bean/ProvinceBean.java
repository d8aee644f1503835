/*
 * Three-level address data for a picker: provinces hold cities, and cities hold areas. Each level
 * implements IPickerViewData by returning its name as the text the picker shows. The lists are
 * null until set, so a level with no data returns null from getCitys or getAreas.
 */
package com.allenex.kaoqian.module.user.usercomplete.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of province.json, with its cities and their areas, for the address picker.
 */
public class ProvinceBean implements IPickerViewData {
    /**
     * Ids at every level are strings.
     */
    private String id;
    private String name;
    private List<CitysBean> citys;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    /**
     * The picker's option text is just the name, so setName changes the label directly.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city, the second level. Its areas form the third.
     */
    public static class CitysBean implements IPickerViewData {
        private String id;
        private String name;
        private List<AreasBean> areas;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * An area, the deepest level. It holds no list of its own.
         */
        public static class AreasBean implements IPickerViewData {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
