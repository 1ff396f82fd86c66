/*
 * Holds two ints through plain accessors. Because the flag is an int, any value a caller sets is
 * stored as given, and diamonds reads 0 until set.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * The reply to 12043: isSuccess 1 enters free, 0 costs diamonds.
 */
public class HideActionBean {
    private int isSuccess;
    private int diamonds;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }
}
