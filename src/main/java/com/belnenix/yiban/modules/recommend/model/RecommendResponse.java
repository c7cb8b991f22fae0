/*
 * The reply carrying recommended words. The outer type inherits a top-level message, and Data
 * carries its own status, message and list of items, each holding one content text.
 */
package com.belnenix.yiban.modules.recommend.model;

import com.belnenix.yiban.net.BaseResponse;

import java.util.List;

public class RecommendResponse extends BaseResponse {
    /**
     * Data's message is separate from the message inherited from BaseResponse; the two need not
     * agree.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int status;
        private String message;
        /**
         * Each item holds only a content text.
         */
        private List<RecommendItem> words;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<RecommendItem> getWords() {
            return words;
        }

        public static class RecommendItem {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
