/*
 * Holds one food type: its id, its texts, its icon, the satiety it adds and the count held. Values
 * are stored and returned as received.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * A pet food the player holds (an element of the 12062 reply).
 */
public class PetFoodBean {
    private int food_id;
    private String food_name;
    private String food_desc;
    private String icon;
    /**
     * This bean does no feeding math. Adding 20 to a pet's satiety of 30 would give 50, with no
     * cap applied by this class.
     */
    private int satiety_add;
    /**
     * A num of 0 comes both from an explicit zero and from a missing key.
     */
    private int num;

    public int getFood_id() {
        return food_id;
    }

    public void setFood_id(int food_id) {
        this.food_id = food_id;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getFood_desc() {
        return food_desc;
    }

    public void setFood_desc(String food_desc) {
        this.food_desc = food_desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSatiety_add() {
        return satiety_add;
    }

    public void setSatiety_add(int satiety_add) {
        this.satiety_add = satiety_add;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
