/*
 * Holds a playlist of urls with parallel names, a current index, request headers and a cache flag
 * for the player. getCurrentUrl and getCurrentName fall back to the first entry when the index is
 * out of range, and hasNext moves the index forward for auto-play. Lists and the header map are
 * stored by reference, including in clones.
 */
package com.example.asd.playerlib.player;

import com.example.asd.playerlib.util.Util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaMediaSource {
    private List<String> urls = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private int position;
    private Map<String, String> mHeaders = new HashMap<>();
    private boolean cacheEnabled;

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so adding to or removing from
     * getUrls() later throws.
     */
    public void setUrls(String... urls) {
        this.urls = Arrays.asList(urls);
    }

    public void setNames(String... names) {
        this.names = Arrays.asList(names);
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setDefaultPosition(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }

    public String getCurrentUrl() {
        // Falls back to entry 0 when position is out of range; an empty list makes get(0) throw.
        return urls.size() > position && position >= 0 ? urls.get(position) : urls.get(0);
    }

    public String getCurrentName() {
        // Empty string when names is null or empty or the chosen entry is null; for example
        // position 5 with 2 names returns the first name.
        String name = "";
        if (names != null && names.size() != 0) {
            if (names.size() > position && position >= 0) {
                name = names.get(position) != null ? names.get(position) : "";
            } else {
                name = names.get(0) != null ? names.get(0) : "";
            }
        }
        return name;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Map<String, String> mHeaders) {
        this.mHeaders = mHeaders;
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<String> getNames() {
        return names;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Only engine 2 moves to a next item; for any other engine this returns false. Without loop it
     * stops at the last url; with loop it wraps, for example position 2 of 3 urls goes to 0.
     * Position changes before the empty-url check, so an empty url still advances the index.
     */
    public boolean hasNext(int playerEngine, boolean loop) {
        if (urls.size() >= 1) {
            if (playerEngine == 2) {
                if (!loop) {
                    if (position < urls.size() - 1) {
                        position++;
                        return !TextUtils.isEmpty(urls.get(position));
                    }
                } else {
                    if (position < urls.size() - 1) {
                        position++;
                    } else {
                        position = 0;
                    }
                    return !TextUtils.isEmpty(urls.get(position));
                }
            }
        }
        return false;
    }

    /**
     * Shallow copy sharing the lists and, when non-empty, the header map; an empty or null header
     * map is not shared, so the clone keeps its own new empty map.
     */
    public DaMediaSource cloneSelf() {
        DaMediaSource dataSource = new DaMediaSource();
        dataSource.names = names;
        dataSource.urls = urls;
        dataSource.setDefaultPosition(position);
        if (Util.assertNotNull(mHeaders) && !mHeaders.isEmpty()) {
            dataSource.mHeaders = mHeaders;
        }
        dataSource.cacheEnabled = cacheEnabled;
        return dataSource;
    }
}
