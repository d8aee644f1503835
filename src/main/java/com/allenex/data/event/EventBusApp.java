package com.allenex.data.event;

import java.util.List;

/** Events of the old screens, sent over EventBus. */
public class EventBusApp {
    /** Asks the shopping cart to refresh after a change of the given type to a vender's item. */
    public static class ShopCartRefreshType {
        public int type;
        public String venderId;
        public String pid;
        public String promoId;
        public List<String> giftList;
        public int pcount;
        public String pclassific;

        public ShopCartRefreshType(int type, String venderId, String pid) {
            this.type = type;
            this.venderId = venderId;
            this.pid = pid;
        }

        public int getType() { return type; }
        public String getVenderId() { return venderId; }
        public String getId() { return pid; }
    }
}
