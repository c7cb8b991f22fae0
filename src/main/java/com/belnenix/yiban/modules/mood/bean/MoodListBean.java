/*
 * Nested holders for a mood list's data, down to each Mood's author nickname and text, which
 * NewestMoodAdapter reads.
 */
package com.belnenix.yiban.modules.mood.bean;

public class MoodListBean {

    public static class Data {

        public static class Mood {
            private String nickName;
            private String content;

            public String getNickName() {
                return nickName;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
