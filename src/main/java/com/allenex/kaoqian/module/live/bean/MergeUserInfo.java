/*
 * Wraps one ProfileBean. It holds a user id string, a name, an image string, follower, following
 * and virtual-money counts as longs, and an int Relation.
 */
package com.allenex.kaoqian.module.live.bean;

public class MergeUserInfo {

    private ProfileBean Profile;

    public ProfileBean getProfile() {
        return Profile;
    }

    public void setProfile(ProfileBean Profile) {
        this.Profile = Profile;
    }

    public static class ProfileBean {
        /**
         * The only field here whose name starts lowercase, so its accessors are getLiveUserId and
         * setLiveUserId.
         */
        private String liveUserId ;

        private String UserName;
        private String UserImg;
        /**
         * The counts are longs, so they read back without truncation when set through their own
         * setters.
         */
        private long FansCount;
        private long FollowCount;
        private long VirtualMoney;
        private int Relation;

        public String getLiveUserId() {
            return liveUserId;
        }

        public void setLiveUserId(String liveUserId) {
            this.liveUserId = liveUserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String UserImg) {
            this.UserImg = UserImg;
        }

        public long getFansCount() {
            return FansCount;
        }

        public void setFansCount(long FansCount) {
            this.FansCount = FansCount;
        }

        public long getFollowCount() {
            return FollowCount;
        }

        public void setFollowCount(long FollowCount) {
            this.FollowCount = FollowCount;
        }

        public long getVirtualMoney() {
            return VirtualMoney;
        }

        /**
         * Takes an int that is widened into the long field, so values set through it are limited
         * to the int range; 3,000,000,000 cannot be passed.
         */
        public void setVirtualMoney(int VirtualMoney) {
            this.VirtualMoney = VirtualMoney;
        }

        public int getRelation() {
            return Relation;
        }

        public void setRelation(int Relation) {
            this.Relation = Relation;
        }
    }
}
