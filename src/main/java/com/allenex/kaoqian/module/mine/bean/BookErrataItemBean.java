/*
 * Serializable errata entry with title, publish date, tab and content, all Strings set
 * independently; the date stays unparsed text.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class BookErrataItemBean implements Serializable {
    private String title;
    private String publishDate;
    private String tab;
    /**
     * Content is held as given; nothing here trims it or checks it for null.
     */
    private String content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPublishDate() { return publishDate; }
    public void setPublishDate(String publishDate) { this.publishDate = publishDate; }
    public String getTab() { return tab; }
    public void setTab(String tab) { this.tab = tab; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
