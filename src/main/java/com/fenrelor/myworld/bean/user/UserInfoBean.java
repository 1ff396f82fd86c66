/*
 * Holds a user's full profile: identity, level and experience, point and diamond balances, payout
 * account details, and verification and helper settings. All twenty-one fields are private and
 * reached only through getter and setter pairs that store values unchanged. toString prints every
 * field. Fields such as isverify, ishelper and isrefirst are ints, so any number is stored without
 * checking.
 */
package com.fenrelor.myworld.bean.user;

public class UserInfoBean {
    private int uid;
    private String nickname;
    private String avatar;
    private int level;
    /**
     * The two point setters are independent. Changing intergral leaves allintergral as it was, and
     * no check keeps one within the other.
     */
    private int intergral;//可提现积分
    private int allintergral;//累计总积分
    private int diamond;//钻石
    private String mobile;
    /**
     * alipay_account and alipay_name are separate strings, and nothing checks that both are set
     * together.
     */
    private String alipay_account;
    private String alipay_name;
    /**
     * A double, unlike level, so a partial value such as 12.5 is kept exactly as given.
     */
    private double exp;//当前经验值
    /**
     * An int code whose values are not defined in this class.
     */
    private int sex;
    private String location;
    private int rooting;
    private int isverify;
    private String wxappid;
    private int isrefirst;
    /**
     * A plain int with no lower bound, so a negative value is stored as given.
     */
    private int coupons;
    private int isapi;
    private int ishelper;
    private String helperurl;//助手地址

    @Override
    public String toString() {
        // Builds one line with every field in declaration order. Strings are single-quoted and
        // unset ones print 'null', while doubles print with a decimal point. For uid 7 and
        // nickname "Ann" with the rest unset, the output starts "UserInfoBean{uid=7,
        // nickname='Ann', avatar='null', level=0, ...". It includes mobile and the payout account
        // values verbatim.
        return "UserInfoBean{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", level=" + level +
                ", intergral=" + intergral +
                ", allintergral=" + allintergral +
                ", diamond=" + diamond +
                ", mobile='" + mobile + '\'' +
                ", alipay_account='" + alipay_account + '\'' +
                ", alipay_name='" + alipay_name + '\'' +
                ", exp=" + exp +
                ", sex=" + sex +
                ", location='" + location + '\'' +
                ", rooting=" + rooting +
                ", isverify=" + isverify +
                ", wxappid='" + wxappid + '\'' +
                ", isrefirst=" + isrefirst +
                ", coupons=" + coupons +
                ", isapi=" + isapi +
                ", ishelper=" + ishelper +
                ", helperurl='" + helperurl + '\'' +
                '}';
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIntergral() {
        return intergral;
    }

    public void setIntergral(int intergral) {
        this.intergral = intergral;
    }

    public int getAllintergral() {
        return allintergral;
    }

    public void setAllintergral(int allintergral) {
        this.allintergral = allintergral;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public double getExp() {
        return exp;
    }

    public void setExp(double exp) {
        this.exp = exp;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getRooting() {
        return rooting;
    }

    public void setRooting(int rooting) {
        this.rooting = rooting;
    }

    public int getIsverify() {
        return isverify;
    }

    public void setIsverify(int isverify) {
        this.isverify = isverify;
    }

    public String getWxappid() {
        return wxappid;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public int getIsrefirst() {
        return isrefirst;
    }

    public void setIsrefirst(int isrefirst) {
        this.isrefirst = isrefirst;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public int getIsapi() {
        return isapi;
    }

    public void setIsapi(int isapi) {
        this.isapi = isapi;
    }

    public int getIshelper() {
        return ishelper;
    }

    public void setIshelper(int ishelper) {
        this.ishelper = ishelper;
    }

    public String getHelperurl() {
        return helperurl;
    }

    public void setHelperurl(String helperurl) {
        this.helperurl = helperurl;
    }
}
