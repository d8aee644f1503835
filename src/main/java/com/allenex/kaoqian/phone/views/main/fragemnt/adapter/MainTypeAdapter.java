package com.allenex.kaoqian.phone.views.main.fragemnt.adapter;

/** The home type list's adapter; the screens in the build use only its item-click contract. */
public class MainTypeAdapter {
    public interface MainTypeItemClick {
        void itemClick(int mainPosition, int itemType, int type, int position);
    }
}
