/*
 * One prop for sale as five stored values (an id, a name, an icon, a diamond price and type_id)
 * with getters and setters and no logic.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * A prop for sale (12026); type_id is the type sent when buying it.
 */
public class ShopPropBean {
    /**
     * id and type_id are separate fields, and the purchase uses type_id, so a buyer must read
     * getType_id, not getId.
     */
    private int id;
    private String prop_name;
    private String prop_icon;
    private int diamond_need;
    private int type_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProp_name() {
        return prop_name;
    }

    public void setProp_name(String prop_name) {
        this.prop_name = prop_name;
    }

    public String getProp_icon() {
        return prop_icon;
    }

    public void setProp_icon(String prop_icon) {
        this.prop_icon = prop_icon;
    }

    public int getDiamond_need() {
        return diamond_need;
    }

    public void setDiamond_need(int diamond_need) {
        this.diamond_need = diamond_need;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
