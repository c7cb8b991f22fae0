package com.belnenix.yiban.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's in-memory cache: the signed-in user ("user_global"), sysParam ("sysParam_global"),
 * config ("config_global"), the greet conversations' target ids and the unread counters.
 */
public class CacheUtils {
    private static final Map<String, Object> CACHE = new HashMap<>();

    public static Object get(String key) {
        return CACHE.get(key);
    }

    public static void put(String key, Object value) {
        CACHE.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static List<String> getGreetTargetIds() {
        List<String> ids = (List<String>) CACHE.get("greet_target_ids");
        return ids == null ? new ArrayList<String>() : ids;
    }

    public static int getUnreadCount(String key) {
        Integer count = (Integer) CACHE.get(key);
        return count == null ? 0 : count;
    }
}
