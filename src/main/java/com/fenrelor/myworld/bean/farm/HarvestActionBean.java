/*
 * Carries the seed id and the harvested count as ints through plain accessors; an unset count
 * reads 0, the same as a real zero harvest.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * Reply of harvesting (12015).
 */
public class HarvestActionBean {

    private int seed_id;
    private int harvest_num;

    public int getSeed_id() {
        return seed_id;
    }

    public void setSeed_id(int seed_id) {
        this.seed_id = seed_id;
    }

    public int getHarvest_num() {
        return harvest_num;
    }

    public void setHarvest_num(int harvest_num) {
        this.harvest_num = harvest_num;
    }
}
