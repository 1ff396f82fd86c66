/*
 * One exchange good as four stored values (id, name, image and its price in intergral) with
 * getters and setters and no checks. An unset price reads as 0, and unset strings read as null.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * An exchange good (12027), priced in gold (intergral).
 */
public class ShopGoodBean {
    /**
     * Underscored names are kept as they stand; with a name-based mapper such as Gson, renaming
     * them would change the keys they bind to.
     */
    private int goods_id;
    private String goods_name;
    private String goods_img;
    private int intergral;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public int getIntergral() {
        return intergral;
    }

    public void setIntergral(int intergral) {
        this.intergral = intergral;
    }
}
