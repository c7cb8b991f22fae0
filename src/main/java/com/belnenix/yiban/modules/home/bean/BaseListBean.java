/*
 * Holds one home list row, filled by deserialization, and reports its itemType to the multi-type
 * adapter so each row gets its own layout. Nested types split a user row into profile, photos, job
 * and chat info, while the moods row carries a list of moods. Only liked has a setter, so it is
 * the one value meant to change after loading.
 */
package com.belnenix.yiban.modules.home.bean;

import com.belnenix.yiban.modules.mood.bean.MoodListBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the home list as the server sends it; itemType picks the row (0 user, 1 user on top,
 * 2 VIP users, 3 no filter, 4 newest moods).
 */
public class BaseListBean implements MultiItemEntity {
    /**
     * The adapter reads this to choose the row view; the values in use are listed on the class.
     */
    private int itemType;
    private UserInfo userInfo;
    private Photo photo;
    private Job job;
    private ChatInfo chatInfo;
    private List<MoodListBean.Data.Mood> moodList;
    private boolean vip;
    private boolean jobAuth;
    /**
     * Comes from the server, then changes locally through setLiked, as after a like succeeds.
     */
    private boolean liked;
    private boolean video;
    private boolean newbie;
    private String authTag;

    @Override
    public int getItemType() {
        return itemType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Photo getPhoto() {
        return photo;
    }

    public Job getJob() {
        return job;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public List<MoodListBean.Data.Mood> getMoodList() {
        return moodList;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isJobAuth() {
        return jobAuth;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean hasVideo() {
        return video;
    }

    public boolean isNewbie() {
        return newbie;
    }

    public String getAuthTag() {
        return authTag;
    }

    /**
     * The profile part of a row. userId and accountId are separate numbers, and int fields left
     * unset stay 0.
     */
    public static class UserInfo {
        private int userId;
        private int accountId;
        private String nickName;
        private int marryTime;
        private int age;
        private int height;
        private String tagText;
        private String desc;
        private String province;
        private String city;

        public int getUserId() {
            return userId;
        }

        public int getAccountId() {
            return accountId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getMarryTime() {
            return marryTime;
        }

        public int getAge() {
            return age;
        }

        public int getHeight() {
            return height;
        }

        public String getTagText() {
            return tagText;
        }

        public String getDesc() {
            return desc;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * headUrl is the picture HomeVipUserAdapter loads for each VIP user.
     */
    public static class Photo {
        private String headUrl;
        private String photoUrl;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }

    public static class Job {
        private String industry;
        private String jobName;

        public String getIndustry() {
            return industry;
        }

        public String getJobName() {
            return jobName;
        }
    }

    /**
     * Only the chat's id is kept.
     */
    public static class ChatInfo {
        private int id;

        public int getId() {
            return id;
        }
    }
}
