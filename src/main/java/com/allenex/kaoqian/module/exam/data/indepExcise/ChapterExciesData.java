/*
 * Describes one chapter offered for practice with a string id, a name and a count; no logic runs,
 * and values are whatever the setters supply.
 */
package com.allenex.kaoqian.module.exam.data.indepExcise;

import java.io.Serializable;

public class ChapterExciesData implements Serializable {
    private String chapterId;
    private String chapterName;
    /**
     * An int with no range check, so zero or negative values pass through unchanged.
     */
    private int count;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
