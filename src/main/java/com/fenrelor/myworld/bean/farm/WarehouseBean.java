/*
 * Holds the warehouse as three separate lists of the same Wares row type, one each for seeds,
 * fruit and other items, so code can treat each list alike. Each list is stored and returned as
 * is, and reads null when unset. A Wares row holds an id, name, icon, count, sell price and
 * use_type.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * The warehouse (12018): seeds, fruit and other items.
 */
public class WarehouseBean {
    /**
     * The three lists are independent; an empty category may arrive as null or as an empty list,
     * so readers must check both.
     */
    private List<Wares> seeds;
    private List<Wares> fruit;
    private List<Wares> other;

    public List<Wares> getSeeds() {
        return seeds;
    }

    public void setSeeds(List<Wares> seeds) {
        this.seeds = seeds;
    }

    public List<Wares> getFruit() {
        return fruit;
    }

    public void setFruit(List<Wares> fruit) {
        this.fruit = fruit;
    }

    public List<Wares> getOther() {
        return other;
    }

    public void setOther(List<Wares> other) {
        this.other = other;
    }

    /** One kind of item; intergral is the gold one fruit sells for, use_type 0 info, 1 sell, 2 open. */
    public static class Wares {
        private int value_id;
        private String value_name;
        private String icon;
        private int number;
        private int intergral;
        /**
         * use_type is kept raw and a value outside 0 to 2 is not rejected here, so a switch on it
         * needs a default case.
         */
        private int use_type;

        public int getValue_id() {
            return value_id;
        }

        public void setValue_id(int value_id) {
            this.value_id = value_id;
        }

        public String getValue_name() {
            return value_name;
        }

        public void setValue_name(String value_name) {
            this.value_name = value_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getIntergral() {
            return intergral;
        }

        public void setIntergral(int intergral) {
            this.intergral = intergral;
        }

        public int getUse_type() {
            return use_type;
        }

        public void setUse_type(int use_type) {
            this.use_type = use_type;
        }
    }
}
