/*
 * Describes one gift with an id, a name, an image string and an int Cash. It also has an
 * isSelected flag that stays false until setSelected is called.
 */
package com.allenex.kaoqian.module.live.bean;

public class LiveGiftInfoBean {
    private String Id;
    private String Name;
    private String Img;
    private int Cash;
    /**
     * Read with isSelected and written with setSelected.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public int getCash() {
        return Cash;
    }

    public void setCash(int Cash) {
        this.Cash = Cash;
    }
}
