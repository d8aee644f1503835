/*
 * Wraps a single poster image string, read and written through one getter and setter pair.
 */
package com.allenex.kaoqian.module.exam.data.dailyattend;

public class PosterImgBean {
    private String posterImg;

    public String getPosterImg() {
        return posterImg;
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }
}
