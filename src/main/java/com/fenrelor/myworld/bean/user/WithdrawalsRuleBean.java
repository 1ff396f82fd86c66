/*
 * Holds withdrawal settings: minimum and maximum amounts, two ratios, type and link strings, the
 * ints weektime and extratime, and a share link, each behind plain accessors. No setter checks its
 * input, so values arrive and leave exactly as given, and unset ones read 0, 0.0 or null.
 */
package com.fenrelor.myworld.bean.user;

public class WithdrawalsRuleBean {

    private int isfirst;
    /**
     * Nothing keeps minmoney at or below maxmoney. Setting them in either order, or to inverted
     * values such as 100 and 10, is accepted.
     */
    private int minmoney;
    private int maxmoney;
    /**
     * ratio and feeratio are doubles, so fractional values such as 0.05 are stored as given. No
     * range is enforced, so a negative value or one above 1 passes through too.
     */
    private double ratio;
    private double feeratio;
    private String wtype;
    private String wurl;
    private int weektime;
    private int extratime;
    private String shareurl;

    public int getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(int isfirst) {
        this.isfirst = isfirst;
    }

    public int getMinmoney() {
        return minmoney;
    }

    public void setMinmoney(int minmoney) {
        this.minmoney = minmoney;
    }

    public int getMaxmoney() {
        return maxmoney;
    }

    public void setMaxmoney(int maxmoney) {
        this.maxmoney = maxmoney;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getFeeratio() {
        return feeratio;
    }

    public void setFeeratio(double feeratio) {
        this.feeratio = feeratio;
    }

    public String getWtype() {
        return wtype;
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    public String getWurl() {
        return wurl;
    }

    public void setWurl(String wurl) {
        this.wurl = wurl;
    }

    public int getWeektime() {
        return weektime;
    }

    public void setWeektime(int weektime) {
        this.weektime = weektime;
    }

    public int getExtratime() {
        return extratime;
    }

    public void setExtratime(int extratime) {
        this.extratime = extratime;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
