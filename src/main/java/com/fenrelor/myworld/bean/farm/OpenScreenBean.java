package com.fenrelor.myworld.bean.farm;

/**
 * Reply of 12000: the server time in epoch seconds.
 */
public class OpenScreenBean {

    private long nowtime;

    public long getNowtime() {
        return nowtime;
    }

    public void setNowtime(long nowtime) {
        this.nowtime = nowtime;
    }
}
