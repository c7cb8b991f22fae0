package com.belnenix.yiban.utils;

import com.belnenix.yiban.modules.loginregist.model.LoginResponse;

/**
 * The app's config from the cache that sign-in fills. Without one, the default home style, the
 * list style of discovery and greeting words shown.
 */
public class ConfigUtils {

    private static LoginResponse.Config config() {
        LoginResponse.Config config = (LoginResponse.Config) CacheUtils.get("config_global");
        return config == null ? new LoginResponse.Config() : config;
    }

    public static boolean isStyleTwo() {
        return config().getHomeStyle() == 2;
    }

    public static boolean isStyleThree() {
        return config().getHomeStyle() == 3;
    }

    public static boolean isStyleFour() {
        return config().getHomeStyle() == 4;
    }

    public static boolean isStyleFive() {
        return config().getHomeStyle() == 5;
    }

    public static boolean isCardStyle() {
        return config().isCardStyle();
    }

    public static boolean isGreetWordsHidden() {
        return config().isGreetWordsHidden();
    }
}
