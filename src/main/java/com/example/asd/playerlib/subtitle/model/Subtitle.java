package com.example.asd.playerlib.subtitle.model;

/**
 * One subtitle line: its text and the time span (ms) it shows in.
 */
public class Subtitle {
    public long start;
    public long end;
    public String content;

    public Subtitle(long start, long end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }
}
