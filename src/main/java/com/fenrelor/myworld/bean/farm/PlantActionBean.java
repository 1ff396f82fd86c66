/*
 * Carries the id of the field planted and its order_sn. order_sn is kept as a string, so any
 * leading zeros or letters survive.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * Reply of planting (12012).
 */
public class PlantActionBean {

    private int field_id;
    private String order_sn;

    public int getField_id() {
        return field_id;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
