/*
 * Carries one signed-in user's account details (profile text, level, balances, a token and a
 * mobile number) as public fields with matching getter and setter pairs. Because the fields are
 * public, code can bypass the accessors entirely. Neither route checks or converts values, so
 * unset numbers read as 0, the flag reads false and strings read null. toString joins all fourteen
 * fields into one line.
 */
package com.fenrelor.myworld.bean.user;

public class LoginBean {

    public int uid;
    public String nickname;
    public String avatar;
    public int level;
    public int intergral;
    public int diamond;//钻石
    public boolean is_login;
    public String token;
    public String mobile;
    public String birthday;
    public String showsign;
    /**
     * Stored as a double, unlike the int counters around it, so fractional values survive
     * unchanged.
     */
    public double exp;//当前经验值
    public int novice;
    public int rooting;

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

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    /**
     * The boolean reader keeps the field's name, is_login(), instead of a get- prefix, so callers
     * must use this exact name.
     */
    public boolean is_login() {
        return is_login;
    }

    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getShowsign() {
        return showsign;
    }

    public void setShowsign(String showsign) {
        this.showsign = showsign;
    }

    public double getExp() {
        return exp;
    }

    public void setExp(double exp) {
        this.exp = exp;
    }

    public int getNovice() {
        return novice;
    }

    public void setNovice(int novice) {
        this.novice = novice;
    }

    public int getRooting() {
        return rooting;
    }

    public void setRooting(int rooting) {
        this.rooting = rooting;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, and strings are wrapped in single quotes. An unset
        // string prints as 'null', so a fresh bean yields "LoginBean{uid=0, nickname='null', ...,
        // exp=0.0, ...}". The token and mobile values are included verbatim.
        return "LoginBean{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", level=" + level +
                ", intergral=" + intergral +
                ", diamond=" + diamond +
                ", is_login=" + is_login +
                ", token='" + token + '\'' +
                ", mobile='" + mobile + '\'' +
                ", birthday='" + birthday + '\'' +
                ", showsign='" + showsign + '\'' +
                ", exp=" + exp +
                ", novice=" + novice +
                ", rooting=" + rooting +
                '}';
    }
}
