/*
 * Pairs a prop id with its held count. Both are ints, so a key missing from the reply reads as 0.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * A fertilizer count (12032): prop 1 or 2.
 */
public class FertilizerBean {

    private int prop_id;
    private int num;

    public int getProp_id() {
        return prop_id;
    }

    public void setProp_id(int prop_id) {
        this.prop_id = prop_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
