/*
 * Bounded stack on a LinkedList whose head is the top; pushing at capacity drops the bottom entry.
 */
package com.allenex.kaoqian.phone.views.exam.draw;

import java.util.LinkedList;

/**
 * 大小固定的栈
 */
public class SizedStack<E> {

    LinkedList<E> mList = new LinkedList<E>();
    int ability;// 能力

    public SizedStack(int ability) {
        this.ability = ability;
    }

    public E push(E e) {
        E result = null;
        // With ability 2 holding [B, A], pushing C removes and returns A, leaving [C, B].
        if (mList.size() == ability) {
            result = mList.removeLast();
            mList.addFirst(e);
        } else {
            mList.addFirst(e);
        }
        return result;
    }

    public int getSize() {
        return mList.size();
    }

    public E getTop() {
        // getTop and pop throw on an empty list, so callers check isEmpty first.
        return mList.getFirst();
    }

    public E get(int i) {
        return mList.get(i);
    }

    public E pop() {
        return mList.pop();
    }

    public void clear() {
        mList.clear();
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

}
