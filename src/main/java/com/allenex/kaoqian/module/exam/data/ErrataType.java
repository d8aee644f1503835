/*
 * Serializable option with an id, a display name and a checked boolean that starts false; the
 * nested EasyLearnErrataType wraps a list of these options.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class ErrataType implements Serializable {
    private String errataTypeId;
    private String errataTypeName;
    private boolean checked;

    public String getErrataTypeId() {
        return errataTypeId;
    }

    public void setErrataTypeId(String errataTypeId) {
        this.errataTypeId = errataTypeId;
    }

    public String getErrataTypeName() {
        return errataTypeName;
    }

    public void setErrataTypeName(String errataTypeName) {
        this.errataTypeName = errataTypeName;
    }

    /**
     * checked is local state on each object, changed only through setChecked; nothing here keeps
     * only one option in a list checked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Static nested class, so it holds no reference to an outer ErrataType and can be built on its
     * own.
     */
    public static class EasyLearnErrataType implements Serializable {
        private List<ErrataType> correctionTypeList;

        public List<ErrataType> getCorrectionTypeList() {
            return correctionTypeList;
        }

        public void setCorrectionTypeList(List<ErrataType> correctionTypeList) {
            this.correctionTypeList = correctionTypeList;
        }
    }
}
