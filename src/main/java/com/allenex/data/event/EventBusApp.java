package com.allenex.data.event;

/** Events of the old screens, sent over EventBus. */
public class EventBusApp {
    /** Asks the shopping cart to refresh after a change of the given type to a vender's item. */
    public static class ShopCartRefreshType {
        private final int type;
        private final String venderId;
        private final String id;

        public ShopCartRefreshType(int type, String venderId, String id) {
            this.type = type;
            this.venderId = venderId;
            this.id = id;
        }

        public int getType() { return type; }
        public String getVenderId() { return venderId; }
        public String getId() { return id; }
    }
}
