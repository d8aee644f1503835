/*
 * Carries three strings for a queue, its token, name and password, each stored and returned
 * exactly as set.
 */
package com.allenex.kaoqian.module.live.bean;

public class JoinQueueDataBean {
    private String QueueToken;
    private String QueueName;
    private String QueuePwd;

    public String getQueueName() {
        return QueueName;
    }

    public void setQueueName(String queueName) {
        QueueName = queueName;
    }

    public String getQueuePwd() {
        return QueuePwd;
    }

    public void setQueuePwd(String queuePwd) {
        QueuePwd = queuePwd;
    }

    public String getQueueToken() {
        return QueueToken;
    }

    public void setQueueToken(String queueToken) {
        QueueToken = queueToken;
    }
}
