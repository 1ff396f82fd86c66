/*
 * Holds the outcome of one steal: two updated counters, a status code and the goods taken as Info
 * rows. Values are stored as given, with no check that stealStatus is one of the listed codes, so
 * a reader that branches on it must handle other values itself.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * Result of a steal: the updated counts, stealStatus (0 caught, 3 nothing left) and the goods taken.
 */
public class StealResultBean {

    private int stealcountfree;
    private int stealcountall;
    /**
     * An unset stealStatus reads as 0, the same as the caught code, so an absent value cannot be
     * told apart from a catch.
     */
    private int stealStatus;
    private List<Info> info;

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

    public int getStealStatus() {
        return stealStatus;
    }

    public void setStealStatus(int stealStatus) {
        this.stealStatus = stealStatus;
    }

    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    public static class Info {
        /**
         * The code field here is named good, not goods as in SeizeActionBean.Info, so the two row
         * types do not share getters.
         */
        private int good;
        private int goodscount;
        private String goodsimg;

        public int getGood() {
            return good;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public int getGoodscount() {
            return goodscount;
        }

        public void setGoodscount(int goodscount) {
            this.goodscount = goodscount;
        }

        public String getGoodsimg() {
            return goodsimg;
        }

        public void setGoodsimg(String goodsimg) {
            this.goodsimg = goodsimg;
        }
    }
}
