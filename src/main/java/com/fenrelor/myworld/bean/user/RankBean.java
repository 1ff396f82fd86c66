/*
 * Holds one ranking page: a list of TopRank rows, my own place as an int and an update notice
 * string. Each TopRank row stores a rank, uid, image, username and num as given, and nothing
 * checks that ranks are in order or unique.
 */
package com.fenrelor.myworld.bean.user;

import java.util.List;

/**
 * One ranking page: the top players, my own place (0 = not ranked) and the update notice.
 */
public class RankBean {
    /**
     * Nothing here enforces the list's length; it is returned exactly as stored.
     */
    private List<TopRank> topten;
    /**
     * my is 0 both when the player is not ranked and when the field is absent, so a display must
     * treat 0 as no place.
     */
    private int my;
    private String updatetipe;

    public List<TopRank> getTopten() {
        return topten;
    }

    public void setTopten(List<TopRank> topten) {
        this.topten = topten;
    }

    public int getMy() {
        return my;
    }

    public void setMy(int my) {
        this.my = my;
    }

    public String getUpdatetipe() {
        return updatetipe;
    }

    public void setUpdatetipe(String updatetipe) {
        this.updatetipe = updatetipe;
    }

    public static class TopRank {
        private int rank;
        private int uid;
        private String img;
        private String username;
        private int num;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
