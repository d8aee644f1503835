package com.allenex.lib.base.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks in the background and delivers their results on the main thread.
 */
public final class ThreadUtils {

    private static volatile ExecutorService sIoPool;
    private static volatile ExecutorService sSinglePool;
    private static final Map<Integer, ExecutorService> IO_POOLS_BY_PRIORITY = new HashMap<>();

    private ThreadUtils() {
    }

    /**
     * Work done by {@link #doInBackground()} on a pool thread; the result (or failure) is
     * delivered on the main thread.
     */
    public abstract static class SimpleTask<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        /**
         * Called on the main thread when doInBackground throws; logs by default.
         */
        public void onFail(Throwable t) {
            L.e("ThreadUtils", "task failed", t);
        }

        @Override
        public final void run() {
            try {
                final T result = doInBackground();
                Utils.runOnUiThread(() -> onSuccess(result));
            } catch (final Throwable t) {
                Utils.runOnUiThread(() -> onFail(t));
            }
        }
    }

    /**
     * Runs the task on a cached pool meant for blocking IO.
     */
    public static <T> void executeByIo(SimpleTask<T> task) {
        if (sIoPool == null) {
            synchronized (ThreadUtils.class) {
                if (sIoPool == null) {
                    sIoPool = Executors.newCachedThreadPool();
                }
            }
        }
        sIoPool.execute(task);
    }

    /**
     * Runs the task on a cached IO pool whose threads run at the given thread priority
     * ({@link Thread#MIN_PRIORITY}..{@link Thread#MAX_PRIORITY}).
     */
    public static <T> void executeByIo(SimpleTask<T> task, int priority) {
        ExecutorService pool;
        synchronized (IO_POOLS_BY_PRIORITY) {
            pool = IO_POOLS_BY_PRIORITY.get(priority);
            if (pool == null) {
                pool = Executors.newCachedThreadPool(new UtilsThreadFactory("io", priority));
                IO_POOLS_BY_PRIORITY.put(priority, pool);
            }
        }
        pool.execute(task);
    }

    /**
     * Runs the task on the caller's own pool.
     */
    public static <T> void executeByCustom(ExecutorService pool, SimpleTask<T> task) {
        pool.execute(task);
    }

    /**
     * Names threads "prefix-pool-N-thread-M" and gives them the given priority.
     */
    public static final class UtilsThreadFactory implements ThreadFactory {

        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        public UtilsThreadFactory(String prefix, int priority) {
            this.namePrefix = prefix + "-pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
            this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
            t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }
    }

    /**
     * Runs the task on a single background thread, one task after another.
     */
    public static <T> void executeBySingle(SimpleTask<T> task) {
        if (sSinglePool == null) {
            synchronized (ThreadUtils.class) {
                if (sSinglePool == null) {
                    sSinglePool = Executors.newSingleThreadExecutor();
                }
            }
        }
        sSinglePool.execute(task);
    }
}
