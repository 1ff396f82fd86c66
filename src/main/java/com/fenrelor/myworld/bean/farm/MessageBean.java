/*
 * Holds one mail entry, with every field copied as received. type and created_at stay strings and
 * neither is parsed.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * One mail of 12023: type "1" a private message, "0" a system notice.
 */
public class MessageBean {
    /**
     * type is a String, so compare it with "1" or "0" using equals rather than ==.
     */
    private String type;
    private String title;
    private String created_at;
    /**
     * The is_ flags are ints, so a missing key reads as 0, the same as an explicit zero from the
     * server.
     */
    private int is_read;
    private int is_extra;
    private int is_get;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getIs_extra() {
        return is_extra;
    }

    public void setIs_extra(int is_extra) {
        this.is_extra = is_extra;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }
}
