/*
 * Holds one seed entry as a flat set of values, each with a plain getter and setter and no logic
 * or validation. The name and icon are strings that stay null until set. Every numeric field
 * starts at 0, so an unset value cannot be told apart from a real zero.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * A seed in the player's package (12004).
 */
public class PackageSeedBean {

    private int seed_id;
    private String seed_name;
    private String icon;
    private int num;
    /**
     * The only long in this class, matching the long waittime in FarmInfoBean.Field.
     */
    private long waittime;
    private int harvest_num;
    /**
     * The field and its accessors keep the spelling intergral, so callers must use getIntergral
     * and setIntergral.
     */
    private int intergral;
    private int no_task;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getWaittime() {
        return waittime;
    }

    public void setWaittime(long waittime) {
        this.waittime = waittime;
    }

    public int getHarvest_num() {
        return harvest_num;
    }

    public void setHarvest_num(int harvest_num) {
        this.harvest_num = harvest_num;
    }

    public int getIntergral() {
        return intergral;
    }

    public void setIntergral(int intergral) {
        this.intergral = intergral;
    }

    public int getNo_task() {
        return no_task;
    }

    public void setNo_task(int no_task) {
        this.no_task = no_task;
    }
}
