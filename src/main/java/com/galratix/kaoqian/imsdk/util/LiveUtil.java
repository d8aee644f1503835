package com.galratix.kaoqian.imsdk.util;

import java.util.Map;

/**
 * Holds what the live room shares with the chat screens: the teacher's id, the manager ids, the
 * gift id to name map, and whether the room is a free or an operated live.
 */
public class LiveUtil {
    private static final LiveUtil INSTANCE = new LiveUtil();

    private String teacherId;
    private Map<String, Integer> managerIds;
    private Map<String, String> map;
    private boolean freeLive;
    private boolean operate;

    private LiveUtil() {
    }

    public static LiveUtil getInstance() {
        return INSTANCE;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public Map<String, Integer> getManagerIds() {
        return managerIds;
    }

    public void setManagerIds(Map<String, Integer> managerIds) {
        this.managerIds = managerIds;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public boolean isFreeLive() {
        return freeLive;
    }

    public void setFreeLive(boolean freeLive) {
        this.freeLive = freeLive;
    }

    public boolean isOperate() {
        return operate;
    }

    public void setOperate(boolean operate) {
        this.operate = operate;
    }
}
