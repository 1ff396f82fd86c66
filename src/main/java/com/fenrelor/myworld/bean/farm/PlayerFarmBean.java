/*
 * Groups a visited farm's two steal counters, its owner's UserInfo and a list of Land plots. The
 * nested classes are static, so a JSON mapper can build them without an outer instance. Every
 * value is held as received.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * Another player's farm as a visitor sees it.
 */
public class PlayerFarmBean {

    /**
     * stealcountfree and stealcountall are independent ints with no relation checked here, and a
     * missing key reads as 0.
     */
    private int stealcountfree;
    private int stealcountall;
    private UserInfo userinfo;
    /**
     * May be null or empty. Index order follows the reply's array, so position 0 is the first plot
     * sent.
     */
    private List<Land> land;

    public int getStealcountfree() {
        return stealcountfree;
    }

    public void setStealcountfree(int stealcountfree) {
        this.stealcountfree = stealcountfree;
    }

    public int getStealcountall() {
        return stealcountall;
    }

    public void setStealcountall(int stealcountall) {
        this.stealcountall = stealcountall;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public List<Land> getLand() {
        return land;
    }

    public void setLand(List<Land> land) {
        this.land = land;
    }

    public static class UserInfo {
        private String avatar;
        private String nickname;
        /**
         * The field name must match the reply key letter for letter. Under a name-based mapper,
         * any other spelling leaves the value at 0.
         */
        private int intergral;
        private int diamond;
        /**
         * A String, unlike the int diamond, so its amount arrives as text and needs parsing before
         * any arithmetic.
         */
        private String withdrawals;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIntergral() {
            return intergral;
        }

        public void setIntergral(int intergral) {
            this.intergral = intergral;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public String getWithdrawals() {
            return withdrawals;
        }

        public void setWithdrawals(String withdrawals) {
            this.withdrawals = withdrawals;
        }
    }

    public static class Land {
        /**
         * The five Land values are raw int codes, and no enum or check limits them. An absent key
         * reads as 0, which cannot be told apart from a real 0 code.
         */
        private int field_status;
        private int seed_id;
        private int seed_status;
        private int task_id;
        private int task_status;

        public int getField_status() {
            return field_status;
        }

        public void setField_status(int field_status) {
            this.field_status = field_status;
        }

        public int getSeed_id() {
            return seed_id;
        }

        public void setSeed_id(int seed_id) {
            this.seed_id = seed_id;
        }

        public int getSeed_status() {
            return seed_status;
        }

        public void setSeed_status(int seed_status) {
            this.seed_status = seed_status;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }
    }
}
