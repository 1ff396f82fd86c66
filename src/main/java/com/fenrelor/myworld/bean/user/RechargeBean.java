package com.fenrelor.myworld.bean.user;

import java.util.List;

/**
 * One page of the recharge catalogue (11020): coupon packs (type_id 1) or diamond packs (type_id 2).
 */
public class RechargeBean {
    private List<Award> item;

    public List<Award> getItem() {
        return item;
    }

    public void setItem(List<Award> item) {
        this.item = item;
    }

    public static class Award {
        private int id;
        private String itemicon;
        /**
         * Yuan for a coupon pack, coupons for a diamond pack.
         */
        private int itemprice;
        private int itemnum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItemicon() {
            return itemicon;
        }

        public void setItemicon(String itemicon) {
            this.itemicon = itemicon;
        }

        public int getItemprice() {
            return itemprice;
        }

        public void setItemprice(int itemprice) {
            this.itemprice = itemprice;
        }

        public int getItemnum() {
            return itemnum;
        }

        public void setItemnum(int itemnum) {
            this.itemnum = itemnum;
        }
    }
}
