/*
 * Holds the items one seize took as a list of Info rows, each pairing a goods code with a count
 * and an image name. The class has no logic, only stored values for a caller to read back.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * The reply to 12038: what a seize took (goods 1 diamond, 2 gold, 6 exp, others by goodsimg).
 */
public class SeizeActionBean {
    /**
     * Null until setInfo is called; getInfo hands back this same list, not a copy, so changes to
     * it show through the bean.
     */
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    public static class Info {
        private int goods;
        private int goodscount;
        private String goodsimg;

        public int getGoods() {
            return goods;
        }

        public void setGoods(int goods) {
            this.goods = goods;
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
