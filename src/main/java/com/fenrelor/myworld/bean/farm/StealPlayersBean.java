/*
 * Holds the list of players who seized from this one. Each is a Player row of stored values:
 * identity and display fields, a level, a hatred count, a time string, two int flags and a list of
 * icon strings. There is no logic; a missing list reads as null and an unset int as 0.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * The reply to 12040: the players who seized from this one.
 */
public class StealPlayersBean {
    /**
     * getInfo returns this list itself rather than a copy, so a caller that sorts or filters it
     * changes the bean.
     */
    private List<Player> info;

    public List<Player> getInfo() {
        return info;
    }

    public void setInfo(List<Player> info) {
        this.info = info;
    }

    public static class Player {
        private int uid;
        private String img;
        private int lv;
        private int hatred;
        /**
         * time is kept as a string and never parsed here; any formatting or comparison is left to
         * the reader.
         */
        private String time;
        private String nickname;
        private int ifSteal;
        private int iscooling;
        /**
         * This icon list can be null even when the outer list is not, so each row needs its own
         * check.
         */
        private List<String> icon;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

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

        public int getHatred() {
            return hatred;
        }

        public void setHatred(int hatred) {
            this.hatred = hatred;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIfSteal() {
            return ifSteal;
        }

        public void setIfSteal(int ifSteal) {
            this.ifSteal = ifSteal;
        }

        public int getIscooling() {
            return iscooling;
        }

        public void setIscooling(int iscooling) {
            this.iscooling = iscooling;
        }

        public List<String> getIcon() {
            return icon;
        }

        public void setIcon(List<String> icon) {
            this.icon = icon;
        }
    }
}
