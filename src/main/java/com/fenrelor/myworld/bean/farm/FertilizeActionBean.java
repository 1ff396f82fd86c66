/*
 * Carries two ints, the plot id and the prop id, through plain accessors; both read 0 until set.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * Reply of fertilizing (12016).
 */
public class FertilizeActionBean {

    private int field_id;
    private int prop_id;

    public int getField_id() {
        return field_id;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public int getProp_id() {
        return prop_id;
    }

    public void setProp_id(int prop_id) {
        this.prop_id = prop_id;
    }
}
