package com.fenrelor.myworld.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A player of the stand-in game server's world. Field names follow LoginBean and UserInfoBean, so
 * a Player serialises straight into either. Areas keep their own state beside it.
 * Levels are the stand-in's own rule: experience (harvests, task rewards) raises the level to
 * 1 + exp / 100, and never lowers it.
 */
public class Player {
    public int uid;
    public String token;
    public String openid, unionid;
    public String nickname, avatar, location, mobile;
    public int sex;
    public int level = 1;
    public double exp;
    /** gold: the withdrawable points (100 = 1 yuan). */
    public int intergral;
    /** all gold earned, the income rankings' count: task and farm-task rewards, fruit sales, seizes. */
    public int allintergral;
    public int diamond;
    public int coupons;
    public int novice;
    public int is_login = 1;
    public int rooting, isverify, isrefirst, isapi, ishelper;

    /** The warehouse: item id -> count (kept out of the JSON replies). */
    public transient Map<Integer, Integer> seeds = new LinkedHashMap<>();
    public transient Map<Integer, Integer> fruits = new LinkedHashMap<>();
    public transient Map<Integer, Integer> props = new LinkedHashMap<>();
    public transient int logins;
    /** Each area's own state for this player, made on first use (see state). */
    private transient Map<Class<?>, Object> areas = new LinkedHashMap<>();

    /** This player's state of one area: an instance of cls, made with its no-arg constructor. */
    public <T> T state(Class<T> cls) {
        Object s = areas.get(cls);
        if (s == null) {
            try {
                s = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            areas.put(cls, s);
        }
        return cls.cast(s);
    }

    /** Adds earned gold to the points and to the income count. */
    public void earn(int gold) {
        intergral += gold;
        allintergral += gold;
    }

    /** Adds n experience and raises the level by the rule above. */
    public void gain(double n) {
        exp += n;
        level = Math.max(level, 1 + (int) (exp / 100));
    }

    /** Adds n (may be negative) to a warehouse count, dropping it at zero. */
    public static void add(Map<Integer, Integer> items, int id, int n) {
        int left = items.getOrDefault(id, 0) + n;
        if (left > 0) {
            items.put(id, left);
        } else {
            items.remove(id);
        }
    }
}
