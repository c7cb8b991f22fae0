package com.belnenix.yiban.api.recommend.request;

import com.belnenix.yiban.net.BaseRequest;

/**
 * Asks for the signed-in user's recommended chat phrases and whether they may be sent.
 */
public class RecommendRequest extends BaseRequest {

    public RecommendRequest() {
        super("recommend/words", null);
    }
}
