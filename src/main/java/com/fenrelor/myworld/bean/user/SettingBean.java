/*
 * Holds three int settings, background music and game sound among them. Each is read and written
 * through plain accessors with no range check, and each reads 0 until set.
 */
package com.fenrelor.myworld.bean.user;

public class SettingBean {

    private int bgmusic;//背景音乐
    private int gamemusic;//游戏音效
    private int v;

    public int getBgmusic() {
        return bgmusic;
    }

    public void setBgmusic(int bgmusic) {
        this.bgmusic = bgmusic;
    }

    public int getGamemusic() {
        return gamemusic;
    }

    public void setGamemusic(int gamemusic) {
        this.gamemusic = gamemusic;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

}
