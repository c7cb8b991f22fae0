/*
 * Thin wrappers over the default EventBus, so posting and subscribing share one bus.
 */
package com.belnenix.yiban.utils;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // EventBus throws if the subscriber has no @Subscribe methods or is already registered, so
        // each register call needs a matching unregister call.
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
