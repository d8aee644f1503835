/*
 * An immutable triple of category, name and numeric value, set once in the constructor and read
 * through getters. Nothing in the class checks the values it stores.
 */
package com.example.asd.playerlib.player;

/**
 * One option of a decoder: its category, name and value.
 */
public class VideoOptionModel {
    private final int category;
    private final String name;
    private final long value;

    public VideoOptionModel(int category, String name, long value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }
}
