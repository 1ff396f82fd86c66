package com.fenrelor.myworld.bean.user;

/**
 * A phone contact: name and number.
 */
public class ContactInfo {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
