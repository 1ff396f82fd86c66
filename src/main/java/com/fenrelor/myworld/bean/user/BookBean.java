/*
 * Holds the server's answer for the uploaded contacts as a list of Book rows, one per contact.
 * Each row has the contact's own name and phone, plus the uid, name and avatar of the player with
 * that number and three int flags. Values are stored as given, with no logic.
 */
package com.fenrelor.myworld.bean.user;

import java.util.List;

/**
 * The server's match of the phone's contacts.
 */
public class BookBean {
    /**
     * Null until set; getBooks returns this same list, not a copy.
     */
    private List<Book> books;

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    /**
     * One contact; uid, fusername and avatar belong to the player with that number (isuser 1).
     */
    public static class Book {
        private String name;
        private String phone;
        /**
         * These player fields may be unset for a contact whose isuser is not 1, so uid reads 0 and
         * fusername and avatar read null; check isuser before using them.
         */
        private int uid;
        private String fusername;
        private String avatar;
        private int isuser;
        private int isfriends;
        private int isapply;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getFusername() {
            return fusername;
        }

        public void setFusername(String fusername) {
            this.fusername = fusername;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIsuser() {
            return isuser;
        }

        public void setIsuser(int isuser) {
            this.isuser = isuser;
        }

        public int getIsfriends() {
            return isfriends;
        }

        public void setIsfriends(int isfriends) {
            this.isfriends = isfriends;
        }

        public int getIsapply() {
            return isapply;
        }

        public void setIsapply(int isapply) {
            this.isapply = isapply;
        }
    }
}
