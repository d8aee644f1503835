/*
 * Carries a PPT page switch, giving the courseware ID, picture index, a current string and a
 * key-point flag. MessageFactory produces it for both the "pptChange" and "course" types. Its
 * handleMessage body is empty, so dispatching it to an ILiveManager has no effect. Consumers must
 * read getData themselves.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * 描述：互动服务切换PPT消息
 */
public class ChangePPTMessage extends LiveMessage implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Empty body: ILiveManager has no PPT-change callback, so this message is not forwarded.
     */
    @Override
    public void handleMessage(ILiveManager manager) {
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload under the JSON "data" key. The int fields default to 0 and action defaults to false
     * when absent.
     */
    public static class Data implements Serializable {
        private int coursewareId;
        private int pictureIndex;
        private String current;
        private boolean action; //是否是关键点,true 表示是关键点,false 表示不是关键点

        public int getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(int coursewareId) {
            this.coursewareId = coursewareId;
        }

        public int getPictureIndex() {
            return pictureIndex;
        }

        public void setPictureIndex(int pictureIndex) {
            this.pictureIndex = pictureIndex;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public boolean isAction() {
            return action;
        }

        public void setAction(boolean action) {
            this.action = action;
        }
    }
}
