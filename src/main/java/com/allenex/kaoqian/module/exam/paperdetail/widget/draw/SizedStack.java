/*
 * Bounded LIFO stack on a LinkedList whose head is the top; pushing into a full stack drops the
 * bottom element. getTop and pop throw on an empty stack, as LinkedList does.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

import java.util.LinkedList;

public class SizedStack<E> {

    LinkedList<E> mList;
    int ability;

    public SizedStack(int ability) {
        mList = new LinkedList<>();
        this.ability = ability;
    }

    public E push(E object) {
        E toBeRemoved = null;
        // With ability 50, the 51st push removes and returns the oldest element.
        if (mList.size() == ability) {
            toBeRemoved = mList.removeLast();
            mList.addFirst(object);
        } else {
            mList.addFirst(object);
        }
        return toBeRemoved;
    }

    public int getSize() {
        return mList.size();
    }

    public E getTop() {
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
