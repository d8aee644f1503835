/*
 * Calls setup once, then loop repeatedly until break_loop is called from another thread, then
 * over.
 */
package com.allenex.kaoqian.module.user.userauthen.tools;

/**
 * @Description : 循环执行监听回调的线程
 */
public class DetectThread extends Thread {
    /**
     * volatile so the looping thread sees break_loop's write; the current loop() call finishes
     * first.
     */
    volatile Thread mBlinker = this;
    private DectecListener listener;

    public DetectThread(DectecListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.setup();
        while (mBlinker != null) {
            listener.loop();
        }
        listener.over();
    }

    /**
     * 停止线程
     */
    public void break_loop() {
        mBlinker = null;
    }

    public interface DectecListener {

        void setup();

        void loop();

        void over();
    }
}
