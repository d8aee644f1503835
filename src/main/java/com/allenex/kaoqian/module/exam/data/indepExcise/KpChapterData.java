/*
 * Holds a string id, a name and a check flag for one chapter choice; check defaults to false, so a
 * new instance starts unchecked.
 */
package com.allenex.kaoqian.module.exam.data.indepExcise;

import java.io.Serializable;

public class KpChapterData implements Serializable {
    private String id;
    private String name;
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
