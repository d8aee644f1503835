/*
 * Plain serializable holder for a book's id, name and type, each a String with its own getter and
 * setter and no checks; every field stays null until its setter runs.
 */
package com.allenex.kaoqian.module.query.bean;

import java.io.Serializable;

/**
 * A book a question can be asked about.
 */
public class QueryAskBookBean implements Serializable {
    private String id;
    private String name;
    private String bookType;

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

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }
}
