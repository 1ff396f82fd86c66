/*
 * Holds one page of friends plus hasnum and allnum, the places taken and the total. Nothing here
 * checks hasnum against allnum, or that the list length matches either. Each Friend row carries a
 * fuid, name, avatar, relationship code, level, intergral and a wish tree flag with a seed_id.
 */
package com.fenrelor.myworld.bean.user;

import java.util.List;

/**
 * One page of the player's friends (11019): hasnum of allnum places are taken.
 */
public class FriendListBean {
    /**
     * Free places are allnum minus hasnum; for example, 20 minus 17 leaves 3. Both read 0 when
     * unset.
     */
    private int hasnum;
    private int allnum;
    /**
     * Only one page is held, so this list may be shorter than hasnum.
     */
    private List<Friend> friends;

    public int getHasnum() {
        return hasnum;
    }

    public void setHasnum(int hasnum) {
        this.hasnum = hasnum;
    }

    public int getAllnum() {
        return allnum;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    public List<Friend> getFriends() {
        return friends;
    }

    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }

    /**
     * A friend; relationship 1 master, 2 apprentice, other plain friend.
     */
    public static class Friend {
        private int fuid;
        private String username;
        private String avatar;
        /**
         * Every relationship value other than 1 and 2 means a plain friend, so 0 or an unset value
         * falls into that case.
         */
        private int relationship;
        private int level;
        private int intergral;
        /**
         * seed_id is stored whether or not iswishtree is set; nothing here ties the two.
         */
        private int iswishtree;
        private int seed_id;

        public int getFuid() {
            return fuid;
        }

        public void setFuid(int fuid) {
            this.fuid = fuid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRelationship() {
            return relationship;
        }

        public void setRelationship(int relationship) {
            this.relationship = relationship;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIntergral() {
            return intergral;
        }

        public void setIntergral(int intergral) {
            this.intergral = intergral;
        }

        public int getIswishtree() {
            return iswishtree;
        }

        public void setIswishtree(int iswishtree) {
            this.iswishtree = iswishtree;
        }

        public int getSeed_id() {
            return seed_id;
        }

        public void setSeed_id(int seed_id) {
            this.seed_id = seed_id;
        }
    }
}
