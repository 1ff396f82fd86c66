/*
 * Carries only the field_id of the plot the uproot reply names; it reads 0 when the reply leaves
 * it out.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * Reply of uprooting (12013).
 */
public class UprootActionBean {

    private int field_id;

    public int getField_id() {
        return field_id;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }
}
