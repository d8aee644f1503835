/*
 * Live advertisement message produced by MessageFactory for the "adGoods" type and routed to
 * ILiveManager.adGoodsMessage. fastjson fills the nested app and common entries through their
 * setters. Callers see only getAdId, which picks one ID from them.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

public class AdGoodsMessage extends LiveMessage implements Serializable {
    /**
     * Filled only through setData during deserialization. There is no getter, so outside code
     * reads it only through getAdId.
     */
    private AdDataGroup data;

    /**
     * Prefers the app entry over the common one and returns 0 when neither exists. Example: app id
     * 7 and common id 3 give 7; app null and common id 3 give 3; data null gives 0.
     */
    public int getAdId() {
        int result = 0;
        if (data == null)
            return result;
        if (data.getApp() != null)
            result = data.getApp().getId();
        else if (data.getCommon() != null)
            result = data.getCommon().getId();
        return result;
    }


    public void setData(AdDataGroup data) {
        this.data = data;
    }

    @Override
    public void handleMessage(ILiveManager manager) {
        manager.adGoodsMessage(this);
    }

    /**
     * Private wrapper matching the JSON object under "data", with optional app and common entries.
     */
    private static class AdDataGroup implements Serializable {
        private RealAdData app;
        private RealAdData common;

        public RealAdData getApp() {
            return app;
        }

        public void setApp(RealAdData app) {
            this.app = app;
        }

        public RealAdData getCommon() {
            return common;
        }

        public void setCommon(RealAdData common) {
            this.common = common;
        }

        public static class RealAdData implements Serializable {
            /**
             * Read and written only through getId and setId. An absent value stays at the int
             * default of 0.
             */
            private int Id;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }
        }
    }
}
