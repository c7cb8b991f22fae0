/*
 * Sets up toasts and the chat library once, when the process starts, and keeps the Application for
 * static access.
 */
package com.belnenix.yiban;

import android.app.Application;

import com.belnenix.yiban.im.RongChatHelper;

import yiban.yiban1314.com.lib.utils.ToastUtils;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; set once per process.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        RongChatHelper.init(this);
    }
}
