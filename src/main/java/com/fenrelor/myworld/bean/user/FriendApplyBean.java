/*
 * One friend request's sender as a uid, username and avatar, stored as given with getters and
 * setters. uid reads 0 and the strings read null when the reply leaves them out.
 */
package com.fenrelor.myworld.bean.user;

/**
 * A player who asked to be a friend (11032).
 */
public class FriendApplyBean {
    private int uid;
    private String username;
    private String avatar;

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
}
