package com.belnenix.yiban.modules.recommend.contract;

import java.util.List;

public interface RecommendContract {

    /**
     * The new people to announce, by their head photos.
     */
    interface NewPersonProvider {
        List<String> getHeadUrls();
    }
}
