package com.allenex.kaoqian.lib.communication.home.bean;

/**
 * A free experience course of the home free-learning list.
 */
public class FreeLeanBean {

    private int id;
    private String name;
    private String lecturerName;
    private String cartoonPicPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getCartoonPicPath() {
        return cartoonPicPath;
    }

    public void setCartoonPicPath(String cartoonPicPath) {
        this.cartoonPicPath = cartoonPicPath;
    }
}
