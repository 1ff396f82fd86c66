/*
 * Carries the seed_id and seed_status of the wish tree the reply names, both plain ints that read
 * 0 when the reply omits them.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * Reply of planting a wish tree.
 */
public class WishPlantBean {

    private int seed_id;
    private int seed_status;

    public int getSeed_id() {
        return seed_id;
    }

    public void setSeed_id(int seed_id) {
        this.seed_id = seed_id;
    }

    public int getSeed_status() {
        return seed_status;
    }

    public void setSeed_status(int seed_status) {
        this.seed_status = seed_status;
    }
}
