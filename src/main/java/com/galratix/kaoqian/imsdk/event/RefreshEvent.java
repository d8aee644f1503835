/*
 * Turns the IM SDK's refresh callbacks into java.util.Observable notices. The one shared instance,
 * once registered as the SDK's refresh listener, sends both callbacks on to its observers as a
 * notifyObservers call with no argument.
 */
package com.galratix.kaoqian.imsdk.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;

import java.util.List;
import java.util.Observable;

/**
 * The IM SDK's refresh notices as an Observable.
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRefresh() {
        // setChanged must come first, or notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> list) {
        // The conversation list is not passed on, so observers get the same bare notice as they do
        // from onRefresh.
        setChanged();
        notifyObservers();
    }
}
