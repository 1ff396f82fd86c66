/*
 * Holds start-up values: login mode, server status, whether an update is needed, whether a login
 * notice is shown, and an update link. The four flags are ints, not booleans, so any value passes
 * through unchecked and unset ones read 0. updateurl stays null until set.
 */
package com.fenrelor.myworld.bean.user;

public class StartBean {

    private int loginmode;//登录模式
    private int serstatus;//服务器状态
    private int isupdate;//是否需要更新
    private int logisafficheinmode;//是否展示登录公告
    private String updateurl;

    public int getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(int loginmode) {
        this.loginmode = loginmode;
    }

    public int getSerstatus() {
        return serstatus;
    }

    public void setSerstatus(int serstatus) {
        this.serstatus = serstatus;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public int getLogisafficheinmode() {
        return logisafficheinmode;
    }

    public void setLogisafficheinmode(int logisafficheinmode) {
        this.logisafficheinmode = logisafficheinmode;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

}
