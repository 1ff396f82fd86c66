/*
 * One search result: a player's uid, username and avatar plus hasadd, the apply state, all stored
 * as given with no logic.
 */
package com.fenrelor.myworld.bean.user;

/**
 * A search result (11017); hasadd 0 can apply, 1 applied, 2 pending.
 */
public class FriendBean {
    private int uid;
    private String username;
    private String avatar;
    /**
     * hasadd is not checked against 0 to 2, and an unset value reads 0, the can-apply state.
     */
    private int hasadd;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public int getHasadd() {
        return hasadd;
    }

    public void setHasadd(int hasadd) {
        this.hasadd = hasadd;
    }
}
