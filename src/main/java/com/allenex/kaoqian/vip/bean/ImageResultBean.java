/*
 * Holds the result for one image: its absolute path and its original and new file names, all
 * strings stored and returned without checks.
 */
package com.allenex.kaoqian.vip.bean;

/**
 * <p>Title: ImageResultBean</p>
 */
public class ImageResultBean {

    /**
     * All three fields stay null until set.
     */
    private String absoPath;
    private String orignFileName;
    private String newFileName;

    public String getAbsoPath() {
        return absoPath;
    }

    public void setAbsoPath(String absoPath) {
        this.absoPath = absoPath;
    }

    public String getOrignFileName() {
        return orignFileName;
    }

    public void setOrignFileName(String orignFileName) {
        this.orignFileName = orignFileName;
    }

    public String getNewFileName() {
        return newFileName;
    }

    public void setNewFileName(String newFileName) {
        this.newFileName = newFileName;
    }
}
