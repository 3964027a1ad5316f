package com.daltavia.interfaces;

/** An API request's progress: onStart before it goes out, onEnd when it is done, then the result. */
public interface ApiRequestCallBack<T> {
    void onStart();

    void onEnd();

    void onSuccess(T t);

    void onError(String error);
}
