/*
 * Carries the coupons and diamond balances after an exchange as two ints; each reads 0 when the
 * reply omits it, which cannot be told from a real zero balance.
 */
package com.fenrelor.myworld.bean.user;

/**
 * The balances after a diamond exchange (11039).
 */
public class ExchangeDiamondsBean {
    private int coupons;
    private int diamond;

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
