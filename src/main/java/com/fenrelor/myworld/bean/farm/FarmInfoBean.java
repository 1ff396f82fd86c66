/*
 * Holds the farm state as plain mutable objects: a list of Field plots, one Wish record and a list
 * of notice strings, each read and written through its own getter and setter. Field and Wish are
 * static nested classes, so each can be built without an enclosing FarmInfoBean. Nothing is
 * computed or validated here. Every value is whatever a caller last set. Unset ints read 0, and
 * unset lists, strings and the wish read null.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * The player's farm (12001): nine plots, the wish tree and its notices.
 */
public class FarmInfoBean {

    /**
     * The list reference is stored as given, not copied, so changes made through it or through the
     * list returned by getFields are seen by every holder of this bean.
     */
    private List<Field> fields;
    /**
     * Stays null until setWish is called, so callers must check it before reading its values.
     */
    private Wish wish;
    /**
     * Follows the same rule as fields: it is stored and returned by reference.
     */
    private List<String> wishnotice;

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public Wish getWish() {
        return wish;
    }

    public void setWish(Wish wish) {
        this.wish = wish;
    }

    public List<String> getWishnotice() {
        return wishnotice;
    }

    public void setWishnotice(List<String> wishnotice) {
        this.wishnotice = wishnotice;
    }

    /**
     * One plot. field_id, field_status and seed_status are public as well as having accessors, so
     * a direct write and a setter write change the same value.
     */
    public static class Field {
        public int field_id;
        public int field_status;
        public int seed_status;
        private int need_level;
        private String order_sn;
        private int seed_id;
        private int task_id;
        /**
         * waittime and growtime are long, while every other number in Field is int; this class
         * sets no unit for them.
         */
        private long waittime;
        private long growtime;

        public int getField_id() {
            return field_id;
        }

        public void setField_id(int field_id) {
            this.field_id = field_id;
        }

        public int getField_status() {
            return field_status;
        }

        public void setField_status(int field_status) {
            this.field_status = field_status;
        }

        public int getNeed_level() {
            return need_level;
        }

        public void setNeed_level(int need_level) {
            this.need_level = need_level;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getSeed_id() {
            return seed_id;
        }

        public void setSeed_id(int seed_id) {
            this.seed_id = seed_id;
        }

        public int getSeed_status() {
            return seed_status;
        }

        public void setSeed_status(int seed_status) {
            this.seed_status = seed_status;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public long getWaittime() {
            return waittime;
        }

        public void setWaittime(long waittime) {
            this.waittime = waittime;
        }

        public long getGrowtime() {
            return growtime;
        }

        public void setGrowtime(long growtime) {
            this.growtime = growtime;
        }
    }

    /**
     * The wish-tree record. isbless and iswish are ints rather than booleans, so any value a
     * caller sets is kept. The _has_num counts and wish_num are stored independently, and nothing
     * here ties one to another.
     */
    public static class Wish {
        private int seed_id;
        private int seed_status;
        private String order_sn;
        private int isbless;
        private int iswish;
        private int bless_has_num;
        private int wish_has_num;
        private int wish_num;
        /**
         * bless_time and wish_time are int, unlike the long times in Field, so they cannot hold a
         * value above 2,147,483,647.
         */
        private int bless_time;
        private int wish_time;

        public int getSeed_id() {
            return seed_id;
        }

        public void setSeed_id(int seed_id) {
            this.seed_id = seed_id;
        }

        public int getSeed_status() {
            return seed_status;
        }

        public void setSeed_status(int seed_status) {
            this.seed_status = seed_status;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getIsbless() {
            return isbless;
        }

        public void setIsbless(int isbless) {
            this.isbless = isbless;
        }

        public int getIswish() {
            return iswish;
        }

        public void setIswish(int iswish) {
            this.iswish = iswish;
        }

        public int getBless_has_num() {
            return bless_has_num;
        }

        public void setBless_has_num(int bless_has_num) {
            this.bless_has_num = bless_has_num;
        }

        public int getWish_has_num() {
            return wish_has_num;
        }

        public void setWish_has_num(int wish_has_num) {
            this.wish_has_num = wish_has_num;
        }

        public int getWish_num() {
            return wish_num;
        }

        public void setWish_num(int wish_num) {
            this.wish_num = wish_num;
        }

        public int getBless_time() {
            return bless_time;
        }

        public void setBless_time(int bless_time) {
            this.bless_time = bless_time;
        }

        public int getWish_time() {
            return wish_time;
        }

        public void setWish_time(int wish_time) {
            this.wish_time = wish_time;
        }
    }
}
