/*
 * Response for an area's users, nested as body, then users, then each user's photo, profile and
 * work plus three flags. Fields are filled by deserialization and have getters only. The one
 * exception is liked, which has a setter, so it is the one value meant to change after loading.
 */
package com.belnenix.yiban.modules.discovery.model;

import com.belnenix.yiban.net.BaseResponse;

import java.util.List;

public class AreaResult extends BaseResponse {
    private AreaInfo body;

    public AreaInfo getBody() {
        return body;
    }

    public static class AreaInfo {
        /**
         * AreaPresenter hands this list straight to the view without copying or filtering.
         */
        private List<AreaUser> users;

        public List<AreaUser> getUsers() {
            return users;
        }

        public static class AreaUser {
            private Photo photo;
            private AreaUserDetail user;
            private String invitation;
            private Work work;
            /**
             * Whether the signed-in user has liked this user; setLiked changes it locally without
             * a new request.
             */
            private boolean liked;
            private boolean vip;
            private boolean verified;

            public Photo getPhoto() {
                return photo;
            }

            public AreaUserDetail getUser() {
                return user;
            }

            public String getInvitation() {
                return invitation;
            }

            public Work getWork() {
                return work;
            }

            public boolean isLiked() {
                return liked;
            }

            public void setLiked(boolean liked) {
                this.liked = liked;
            }

            public boolean isVip() {
                return vip;
            }

            public boolean isVerified() {
                return verified;
            }

            public static class Photo {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * The user's work, as two plain strings.
             */
            public static class Work {
                private String industry;
                private String position;

                public String getIndustry() {
                    return industry;
                }

                public String getPosition() {
                    return position;
                }
            }

            /**
             * Profile fields read for display; int fields the answer does not set keep Java's
             * default of 0, so an age or height of 0 means the value was not sent.
             */
            public static class AreaUserDetail {
                private int id;
                private String nickname;
                private int expectType;
                private String description;
                private int age;
                private int height;
                private String label;
                private String city;

                public int getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public int getExpectType() {
                    return expectType;
                }

                public String getDescription() {
                    return description;
                }

                public int getAge() {
                    return age;
                }

                public int getHeight() {
                    return height;
                }

                public String getLabel() {
                    return label;
                }

                public String getCity() {
                    return city;
                }
            }
        }
    }
}
