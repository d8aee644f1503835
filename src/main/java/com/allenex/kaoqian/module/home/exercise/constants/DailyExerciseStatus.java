/*
 * Holds the status and reward codes that the daily exercise list and its presenter compare against
 * fields from the server.
 */
package com.allenex.kaoqian.module.home.exercise.constants;

/**
 * 刷题状态
 */
public class DailyExerciseStatus {
    public static final int EXAM_STATUS_LOCK = 1;//未解锁
    public static final int EXAM_STATUS_COMPLETE = 4;//完成刷题

    /**
     * 是否有奖品，0表示有
     */
    public static final int HAS_REWARD = 0;

    public static final String EXAM_HAS_RECEIVE_REWARD = "0";//是否领取奖励0已领取

    public static final String EXAM_NOT_RECEIVE_REWARD = "1";//是否领取奖励1未领取
}
