/*
 * Response for the discovery screen. The body is a list of sections, each with display fields, a
 * VIP-only flag and some users, each with a photo, a profile and a VIP flag. Every field is
 * read-only once deserialized, and DiscoveryPresenter passes the whole list to the view.
 */
package com.belnenix.yiban.modules.discovery.model;

import com.belnenix.yiban.net.BaseResponse;

import java.util.List;

public class DiscoveryResult extends BaseResponse {
    /**
     * A list directly, not a wrapper object like the other results in this package.
     */
    private List<DiscoveryInfo> body;

    public List<DiscoveryInfo> getBody() {
        return body;
    }

    /**
     * One discovery section (an area) with some of its users.
     */
    public static class DiscoveryInfo {
        private int id;
        private String title;
        private String desc;
        private String image;
        private String bgColor;
        /**
         * Set per section, so one answer can mix open and VIP-only sections.
         */
        private boolean vipOnly;
        private List<DiscoveryUser> users;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getBgColor() {
            return bgColor;
        }

        public boolean isVipOnly() {
            return vipOnly;
        }

        public List<DiscoveryUser> getUsers() {
            return users;
        }

        /**
         * A lighter user preview than an area user: it has no work, like state or verification.
         */
        public static class DiscoveryUser {
            private Photo photo;
            private User user;
            private boolean vip;

            public Photo getPhoto() {
                return photo;
            }

            public User getUser() {
                return user;
            }

            public boolean isVip() {
                return vip;
            }

            public static class Photo {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * Ids and display fields only; ints left unset stay 0.
             */
            public static class User {
                private int id;
                private String nickname;
                private int age;
                private int height;
                private String city;

                public int getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public int getAge() {
                    return age;
                }

                public int getHeight() {
                    return height;
                }

                public String getCity() {
                    return city;
                }
            }
        }
    }
}
