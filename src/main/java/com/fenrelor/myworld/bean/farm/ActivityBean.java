package com.fenrelor.myworld.bean.farm;

/**
 * One event of 12049; status_code 1 means it is open and its page can be shown.
 */
public class ActivityBean {
    private String title;
    private String url;
    private int status_code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
