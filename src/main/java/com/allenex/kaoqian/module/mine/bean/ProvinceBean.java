/*
 * Models a province, city and area hierarchy for a picker widget. Each level implements
 * IPickerViewData and hands its name to the picker as the displayed text. A province owns its
 * cities and each city owns its areas, so linked picker columns are filled by walking these nested
 * lists. The id stays beside each name for use once a choice is made.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements IPickerViewData, Serializable {
    private String id;
    private String name;
    private List<CitysBean> citys;

    /**
     * The picker shows name directly, so a province without a name shows null text.
     */
    @Override
    public String getPickerViewText() { return name; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<CitysBean> getCitys() { return citys; }
    public void setCitys(List<CitysBean> citys) { this.citys = citys; }

    /**
     * City level; its areas list feeds the next column below it.
     */
    public static class CitysBean implements IPickerViewData, Serializable {
        private String id;
        private String name;
        private List<AreasBean> areas;

        @Override
        public String getPickerViewText() { return name; }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<AreasBean> getAreas() { return areas; }
        public void setAreas(List<AreasBean> areas) { this.areas = areas; }

        public static class AreasBean implements IPickerViewData, Serializable {
            private String id;
            private String name;

            @Override
            public String getPickerViewText() { return name; }

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
