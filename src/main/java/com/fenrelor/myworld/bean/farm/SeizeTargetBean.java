/*
 * Holds the seize screen's state in one object: several counters, nospend, the cooling values, the
 * diamonds and money balances and a list of Userinfo targets. Every member is a plain stored value
 * with a getter and setter and no checks, so any range or meaning rests with the code that fills
 * and reads it. Int fields that are never set stay 0 and the list stays null.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * The reply to 12037: the seize counts, the cooling time and the current batch of targets.
 */
public class SeizeTargetBean {
    /**
     * Counts come in pairs named as partial and total (replacecount with totalreplacecount,
     * freecount with totalcount); no code here keeps the first at or below the second.
     */
    private int replacecount;
    private int totalreplacecount;
    private int freecount;
    private int totalcount;
    private int nospend;
    /**
     * coolingstatus, cooling and coolingAllTime are separate ints with no unit given here, and
     * nothing in the class forces them to agree.
     */
    private int coolingstatus;
    private int cooling;
    private int coolingAllTime;
    private int diamonds;
    private int money;
    /**
     * Null until setUserinfo is called; getUserinfo returns this same list, so any holder of the
     * bean sees changes made to it.
     */
    private List<Userinfo> userinfo;

    public int getReplacecount() {
        return replacecount;
    }

    public void setReplacecount(int replacecount) {
        this.replacecount = replacecount;
    }

    public int getTotalreplacecount() {
        return totalreplacecount;
    }

    public void setTotalreplacecount(int totalreplacecount) {
        this.totalreplacecount = totalreplacecount;
    }

    public int getFreecount() {
        return freecount;
    }

    public void setFreecount(int freecount) {
        this.freecount = freecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getNospend() {
        return nospend;
    }

    public void setNospend(int nospend) {
        this.nospend = nospend;
    }

    public int getCoolingstatus() {
        return coolingstatus;
    }

    public void setCoolingstatus(int coolingstatus) {
        this.coolingstatus = coolingstatus;
    }

    public int getCooling() {
        return cooling;
    }

    public void setCooling(int cooling) {
        this.cooling = cooling;
    }

    public int getCoolingAllTime() {
        return coolingAllTime;
    }

    public void setCoolingAllTime(int coolingAllTime) {
        this.coolingAllTime = coolingAllTime;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public List<Userinfo> getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(List<Userinfo> userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * One target row: uid identifies the player, and tipe, userimg and isrob are kept exactly as
     * received.
     */
    public static class Userinfo {
        private int uid;
        private String tipe;
        private String userimg;
        private int isrob;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getTipe() {
            return tipe;
        }

        public void setTipe(String tipe) {
            this.tipe = tipe;
        }

        public String getUserimg() {
            return userimg;
        }

        public void setUserimg(String userimg) {
            this.userimg = userimg;
        }

        public int getIsrob() {
            return isrob;
        }

        public void setIsrob(int isrob) {
            this.isrob = isrob;
        }
    }
}
