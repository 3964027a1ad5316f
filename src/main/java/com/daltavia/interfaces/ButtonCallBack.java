/*
 * Reports a button's ActionType along with its object, an extra value and an int.
 */
package com.daltavia.interfaces;

public interface ButtonCallBack<T, E> {
    void onButton(ActionType type, T object, E extra, int i);
}
