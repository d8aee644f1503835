/*
 * Keeps undo and redo history as two bounded stacks of Path snapshots. The saves stack has the
 * current state on top, and the deletes stack holds undone states for redo. A fresh save empties
 * deletes, and popSaves moves the top save onto deletes. popDelete moves it back through
 * save(path, false), so the rest of the redo stack survives. The listener hears when either stack
 * turns empty or non-empty, and saves counts as empty while only its base entry is left.
 */
package com.allenex.kaoqian.phone.views.exam.draw;

import android.graphics.Path;

public class PathCache {

    private SizedStack<Path> saveCache;
    private SizedStack<Path> deleteCache;
    private StateChangeListener mListener;

    /**
     * 
     * @param saveSize 下标从0到size-1
     * @param deleteSize
     */
    public PathCache(int saveSize, int deleteSize) {
        saveCache = new SizedStack<Path>(saveSize);
        deleteCache = new SizedStack<Path>(deleteSize);
    }

    public PathCache(int size) {
        saveCache = new SizedStack<Path>(size);
        deleteCache = new SizedStack<Path>(size);
    }

    public void setStateChangeListener(StateChangeListener l) {
        mListener = l;
    }

    public Path save(Path path) {
        return save(path, true);
    }

    private Path save(Path path, boolean isNewStart) {
        if (isNewStart) {
            // New work makes every undone state unreachable, so redo is disabled.
            deleteCache.clear();
            // 状态变更
            if (mListener != null) {
                mListener.onDeleteCacheStateChanged(true);
            }
        }
        // Reaching the else branch means undo becomes possible. One case is saves holding just the
        // base (size 1) when a new stroke arrives; another is a redo into an empty saves stack. A
        // fresh save onto an empty stack, such as the initial base, sends no undo signal.
        if (saveCache.getSize() != 1 && (isNewStart || !saveCache.isEmpty())) {
            if (isNewStart && mListener != null) {
                mListener.onDeleteCacheStateChanged(true);
            }
        } else {
            // 状态变更
            if (mListener != null) {
                mListener.onSaveCacheStateChanged(false);
            }
        }
        // Returns the evicted oldest snapshot when the stack was full, otherwise null.
        Path result = saveCache.push(path);
        return result;
    }

    public Path popSaves() {
        Path result = null;
        if (!saveCache.isEmpty()) {
            result = saveCache.pop();
            // 两种情况会处理为只读
            // 1.空
            // 2.原始值都是不可用。只有一个元素
            if ((saveCache.isEmpty() || saveCache.getSize() == 1) && mListener != null) {
                mListener.onSaveCacheStateChanged(true);
            }
            if (result != null) {
                pushToDeleteCache(result); // 把删掉的加入删除缓存
            }

            // A copy is returned so that the caller's edits never alter the stored snapshot.
            result = new Path(result);
        }
        return result;
    }

    public Path popDelete() {
        Path result = null;
        if (!deleteCache.isEmpty()) {
            result = deleteCache.pop();
            // 状态变更
            if (deleteCache.isEmpty() && mListener != null) {
                mListener.onDeleteCacheStateChanged(true);
            }

            save(result, false);// 从缓存中恢复加入存取缓存

            result = new Path(result);
        }
        return result;
    }

    public Path getSaveTop() {
        return !saveCache.isEmpty() ? new Path(saveCache.getTop()) : null;
    }

    public Path getDeleteTop() {
        return !deleteCache.isEmpty() ? new Path(deleteCache.getTop()) : null;
    }

    private Path pushToDeleteCache(Path path) {
        // 状态变更
        if (deleteCache.isEmpty() && mListener != null) {
            mListener.onDeleteCacheStateChanged(false);
        }
        Path result = deleteCache.push(path);
        return result;
    }

    public void clearAll() {
        // 状态变更
        if (!deleteCache.isEmpty() && mListener != null) {
            mListener.onDeleteCacheStateChanged(true);
        }
        if (!saveCache.isEmpty() && mListener != null) {
            mListener.onSaveCacheStateChanged(true);
        }

        deleteCache.clear();
        saveCache.clear();
    }

    public interface StateChangeListener {
        public void onSaveCacheStateChanged(boolean isEmpty);

        public void onDeleteCacheStateChanged(boolean isEmpty);
    }

}
