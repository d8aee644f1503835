/*
 * Holds a reminder text and a list of practice types, each described by the nested ItemData with
 * id, name, image and description strings. Both classes implement Serializable, and no default
 * list is created.
 */
package com.allenex.kaoqian.module.exam.data.indepExcise;

import java.io.Serializable;
import java.util.List;

public class IndependentData implements Serializable {
    private String reminder;
    /**
     * Stays null until set, so callers check it before iterating.
     */
    private List<ItemData> autonomouslyTestTypeList;

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public List<ItemData> getAutonomouslyTestTypeList() {
        return autonomouslyTestTypeList;
    }

    public void setAutonomouslyTestTypeList(List<ItemData> autonomouslyTestTypeList) {
        this.autonomouslyTestTypeList = autonomouslyTestTypeList;
    }

    /**
     * Static nested, so a parser can build each item without an IndependentData instance; typeId
     * is a string, not a number.
     */
    public static class ItemData implements Serializable {
        private String typeId;
        private String typeName;
        private String typeImg;
        private String description;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeImg() {
            return typeImg;
        }

        public void setTypeImg(String typeImg) {
            this.typeImg = typeImg;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
