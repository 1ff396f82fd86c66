/*
 * Holds an app name and a creation time, both as strings, behind plain accessors that neither
 * check nor convert what they store.
 */
package com.fenrelor.myworld.bean.user;

public class CheckAppBean {

    private String app_name;
    private String created_at;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

}
