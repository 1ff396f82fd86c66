/*
 * Holds one steal target's profile (image, level, nickname and a success int) together with an
 * Info row for each crop. Each row holds a status, a time string and an image. All values are
 * stored as given with getters and setters; unset ints read 0, and unset strings and the list read
 * null.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * The reply to 12041: a target's details and its crops.
 */
public class StealTargetInfoBean {
    private String img;
    private int lv;
    private String nickname;
    private int success;
    private List<Info> info;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    /**
     * Each Info row describes one crop; no code here ties its status to its time string, so a
     * reader must not assume they agree.
     */
    public static class Info {
        private int status;
        private String time;
        private String img;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
