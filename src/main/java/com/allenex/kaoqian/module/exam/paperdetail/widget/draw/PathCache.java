/*
 * Keeps undo and redo history as two bounded stacks of Path snapshots. save pushes onto the save
 * stack and empties the delete stack; popSaves moves the top save to the delete stack; popDelete
 * moves the top deleted snapshot back. An optional StateChangeListener is told when either side
 * becomes usable or unusable. The save side counts as empty when at most one entry is left,
 * because that bottom entry is the base state. The pop and getTop methods hand out copies of the
 * stored Paths.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

import android.graphics.Path;

public class PathCache {
    public interface StateChangeListener {
        public void onSaveCacheStateChanged(boolean empty);

        public void onDeleteCacheStateChanged(boolean empty);
    }

    private SizedStack<Path> deleteCache;//被删除的
    private SizedStack<Path> saveCache;//保存的副本
    private StateChangeListener mListener;

    /**
     * The first capacity is for the save stack, the second for the delete stack.
     */
    public PathCache(int mCache, int mDeleted) {
        this.saveCache = new SizedStack<>(mCache);
        this.deleteCache = new SizedStack<>(mDeleted);
    }

    public PathCache(int mSize) {
        this.saveCache = new SizedStack<>(mSize);
        this.deleteCache = new SizedStack<>(mSize);
    }

    public void setStateChangeListener(StateChangeListener mListener) {
        this.mListener = mListener;
    }
    /**
     * Returns the snapshot evicted from the bottom when the save stack was full, otherwise null.
     */
    public Path save(Path path) {
        return save(path, false);
    }

    /**
     * isMovingFromDeletedCache is true only for a redo, which must keep the rest of the redo
     * history.
     */
    private Path save(Path path, boolean isMovingFromDeletedCache) {
        //每次add都是一次新的changed行为，清空再收集,不是从放弃cache的路径进来的操作
        if (!isMovingFromDeletedCache) {
            deleteCache.clear();
            if (mListener != null) {
                mListener.onDeleteCacheStateChanged(true);
            }
        }
        //长度为1时只保存了初始的clear状态，新增后撤销可用
        if (saveCache.getSize() == 1 || (isMovingFromDeletedCache && saveCache.isEmpty())) {
            if (mListener != null) {
                mListener.onSaveCacheStateChanged(false);
            }
        } else if (!isMovingFromDeletedCache) {
            if (mListener != null) {
                mListener.onDeleteCacheStateChanged(true);
            }
        }
        return saveCache.push(path);
    }

    public Path popSaves() {
        if (saveCache.isEmpty()) {
            return null;
        }
        Path newest = saveCache.pop();
        // Zero or one remaining entry means only the base state, or nothing, is left, so undo is
        // reported unavailable.
        if (saveCache.isEmpty() || saveCache.getSize() == 1) {
            if (mListener != null) {
                mListener.onSaveCacheStateChanged(true);
            }
        }
        if (newest != null) {
            this.pushToDeleteCache(newest);
        }
        return new Path(newest);
    }

    public Path popDelete() {
        if (deleteCache.isEmpty()) {
            return null;
        }
        Path trash = deleteCache.pop();
        if (deleteCache.isEmpty()) {
            if (mListener != null) {
                mListener.onDeleteCacheStateChanged(true);
            }
        }
        // Pushes the snapshot back onto the save stack without clearing the other redo entries.
        save(trash, true);
        return new Path(trash);
    }

    public Path getSaveTop() {
        if (saveCache.isEmpty()) {
            return null;
        }
        return new Path(saveCache.getTop());
    }

    public Path getDeleteTop() {
        if (deleteCache.isEmpty()) {
            return null;
        }
        return new Path(deleteCache.getTop());
    }

    private Path pushToDeleteCache(Path toBeTrashed) {
        // Only the change from empty to non-empty is reported.
        if (deleteCache.isEmpty()) {
            if (mListener != null) {
                mListener.onDeleteCacheStateChanged(false);
            }
        }
        return deleteCache.push(toBeTrashed);
    }

    /**
     * Callbacks fire only for stacks that held something, and before both are emptied.
     */
    public void clearAll() {
        if (!deleteCache.isEmpty()) {
            if (mListener != null) {
                mListener.onDeleteCacheStateChanged(true);
            }
        }
        if (!saveCache.isEmpty()) {
            if (mListener != null) {
                mListener.onSaveCacheStateChanged(true);
            }
        }
        deleteCache.clear();
        saveCache.clear();
    }
}
