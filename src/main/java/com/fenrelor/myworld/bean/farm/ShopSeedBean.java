/*
 * One seed for sale as stored values (id, name, icon, diamond price and stock count) with getters
 * and setters and no logic.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * A seed for sale (12025); num is the stock, above 100 meaning unlimited.
 */
public class ShopSeedBean {
    private int seed_id;
    private String seed_name;
    private String icon;
    private int diamond_need;
    /**
     * Stock is kept as the raw number and the class never applies the above-100 rule itself, so a
     * caller must test num > 100. For example, 150 means unlimited, while 100 is a count of 100.
     */
    private int num;

    public int getSeed_id() {
        return seed_id;
    }

    public void setSeed_id(int seed_id) {
        this.seed_id = seed_id;
    }

    public String getSeed_name() {
        return seed_name;
    }

    public void setSeed_name(String seed_name) {
        this.seed_name = seed_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getDiamond_need() {
        return diamond_need;
    }

    public void setDiamond_need(int diamond_need) {
        this.diamond_need = diamond_need;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
