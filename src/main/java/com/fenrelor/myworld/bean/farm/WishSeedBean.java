/*
 * One wish seed the player may plant: its id, name and count, stored as given. Nothing here checks
 * the 101 to 105 range, so an id outside it passes through unchanged.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * A wish seed the player may plant (ids 101..105).
 */
public class WishSeedBean {

    private int seed_id;
    private String seed_name;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
