/*
 * Holds one pet with its satiety and a nested list of Skill entries. Setters store values and
 * getters return them without checks, so satiety is not clamped to max_satiety here.
 */
package com.fenrelor.myworld.bean.farm;

import java.util.List;

/**
 * The player's pet (an element of the 12061 reply).
 */
public class PetBean {
    /**
     * A missing key also yields 0 here.
     */
    private int petid;
    private String pet_name;
    private String icon;
    private String pet_desc;
    /**
     * satiety and max_satiety are independent ints. A fill ratio of 30 over 60 gives 0.5, but a
     * max of 0 must be guarded before dividing.
     */
    private int satiety;
    private int max_satiety;
    /**
     * May be null when the key is missing, or empty, so callers should iterate it only after a
     * null check.
     */
    private List<Skill> skills;

    public int getPetid() {
        return petid;
    }

    public void setPetid(int petid) {
        this.petid = petid;
    }

    public String getPet_name() {
        return pet_name;
    }

    public void setPet_name(String pet_name) {
        this.pet_name = pet_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPet_desc() {
        return pet_desc;
    }

    public void setPet_desc(String pet_desc) {
        this.pet_desc = pet_desc;
    }

    public int getSatiety() {
        return satiety;
    }

    public void setSatiety(int satiety) {
        this.satiety = satiety;
    }

    public int getMax_satiety() {
        return max_satiety;
    }

    public void setMax_satiety(int max_satiety) {
        this.max_satiety = max_satiety;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    /** A pet skill; times 0 means not active. */
    public static class Skill {
        private String skill_name;
        private String skill_desc;
        private String icon;
        /**
         * An int, so a missing key reads as 0, and the skill then counts as not active.
         */
        private int times;

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getSkill_desc() {
            return skill_desc;
        }

        public void setSkill_desc(String skill_desc) {
            this.skill_desc = skill_desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
