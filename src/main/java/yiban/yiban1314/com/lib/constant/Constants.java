package yiban.yiban1314.com.lib.constant;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * Text of each expect type (what the user is looking for).
     */
    public static final Map<Integer, String> EXPECT_TEXTS = new HashMap<>();

    static {
        EXPECT_TEXTS.put(1, "认真恋爱");
        EXPECT_TEXTS.put(2, "以结婚为目的");
        EXPECT_TEXTS.put(3, "先从朋友做起");
    }
}
