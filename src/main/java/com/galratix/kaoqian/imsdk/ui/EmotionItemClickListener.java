/*
 * Handles taps on one emoticon grid page. Each tap is routed through ActionAspect's around advice,
 * and the body in onItemClick_aroundBody0 turns the in-page position into a global emoticon index
 * for ChatInputManager.onEmjOnclick.
 */
package com.galratix.kaoqian.imsdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 表情 GridView 的 OnItemClickListener
 * 点击经由 aspectj 的 ActionAspect 处理
 */
class EmotionItemClickListener implements AdapterView.OnItemClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ChatInputManager manager;
    /**
     * Zero-based number of the page whose grid this listener serves.
     */
    final int page;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatInputManager.java", EmotionItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.galratix.kaoqian.imsdk.ui.EmotionItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:i:l", "", "void"), 0);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(l)});
            ActionAspect aspect = ActionAspect.aspectOf();
            // The slot order must match EmotionItemClickListener$AjcClosure1.run, which reads the
            // slots by position.
            Object[] state = {this, adapterView, view, Conversions.intObject(i), Conversions.longObject(l), point};
            aspect.itemClickMethodAround(new EmotionItemClickListener$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    EmotionItemClickListener(ChatInputManager manager, int page) {
        this.manager = manager;
        this.page = page;
    }

    // 点击的实际处理，由 ActionAspect 经 EmotionItemClickListener$AjcClosure1 调用
    static final void onItemClick_aroundBody0(EmotionItemClickListener listener, AdapterView adapterView, View view, int i, long l, JoinPoint point) {
        VdsAgent.onItemClick(listener, adapterView, view, i, l);
        // 8 is PRE_PAGE_COUNT, so page 2, cell 3 gives 3 + 2 * 8 = 19.
        listener.manager.onEmjOnclick(i + listener.page * 8);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
