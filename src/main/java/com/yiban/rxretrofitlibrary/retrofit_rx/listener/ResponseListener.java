package com.yiban.rxretrofitlibrary.retrofit_rx.listener;

/**
 * Answers of one request: onNext or onError, then onFinish. T is read from the subclass, so a
 * listener is always written as an (anonymous) subclass.
 */
public abstract class ResponseListener<T> {

    public abstract void onNext(T t);

    public void onError(Throwable e) {
    }

    public void onFinish() {
    }
}
