package com.fenrelor.myworld.standin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in game server's Steal area acts: seizing from a batch of players (12037, 12038),
 * who robbed me (12040), a target's details (12041) and entering a farm to steal (12043).
 * Seized gold counts as the seizer's income (Player.allintergral).
 */
public class StealActs {
    /** Seizes a day (the first FREE are free, later ones cost PRICE diamonds), changes a day. */
    static final int TOTAL = 10, FREE = 3, PRICE = 2, CHANGES = 3, BATCH = 9, PER_BATCH = 3;
    /** Seconds between seizes; free farm entries a day and the price of a further one. */
    static final int COOL = 30, FREE_ENTRIES = 3, ENTRY_PRICE = 5;
    /** Seconds a farm stays protected from this player after entering it. */
    static final int PROTECT = 3600;

    /** One player's seize and steal state. */
    public static class State {
        long day = LocalDate.now().toEpochDay();
        public int freecount, replacecount = CHANGES, money, entries;
        public long coolUntil;
        /** The current batch: target uid -> isrob (null until the first 12037). */
        public Map<Integer, Integer> batch;
        /** Who seized from me: robber uid -> times of the seizes (ms). */
        public Map<Integer, List<Long>> robbedBy = new LinkedHashMap<>();
        /** Farms entered to steal: uid -> time (ms). */
        public Map<Integer, Long> entered = new LinkedHashMap<>();
    }

    public static State state(Player p) {
        State st = p.state(State.class);
        if (st.day != LocalDate.now().toEpochDay()) {
            st.day = LocalDate.now().toEpochDay();
            st.freecount = 0;
            st.replacecount = CHANGES;
            st.entries = 0;
        }
        return st;
    }

    static void register(GameServer s) {
        s.on(12037, (p, me) -> {
            State st = state(me);
            if (p.getInt("ifcache", 1) == 0) {
                if (st.replacecount <= 0) {
                    return Reply.fail(1, "今日换一批次数已用完");
                }
                st.replacecount--;
                st.batch = null;
            }
            if (st.batch == null) {
                List<Player> others = new ArrayList<>(s.world.players);
                others.remove(me);
                Collections.shuffle(others);
                st.batch = new LinkedHashMap<>();
                for (Player o : others.subList(0, Math.min(BATCH, others.size()))) {
                    st.batch.put(o.uid, 0);
                }
            }
            return Reply.ok(seizeTargets(s.world, st));
        });
        s.on(12038, (p, me) -> {
            State st = state(me);
            int robuid = p.getInt("robuid", 0);
            Player victim = s.world.byUid(robuid);
            if (victim == null || st.batch == null || !Integer.valueOf(0).equals(st.batch.get(robuid))) {
                return Reply.fail(1, "该玩家不能抢");
            }
            if (Collections.frequency(st.batch.values(), 1) >= PER_BATCH) {
                return Reply.fail(1, "同一批玩家只能抢三次哦");
            }
            if (st.freecount >= TOTAL) {
                return Reply.fail(1, "今日抢夺次数已用完");
            }
            if (st.coolUntil > System.currentTimeMillis()) {
                return Reply.fail(1, "冷却中");
            }
            if (st.freecount >= FREE) {
                if (me.diamond < PRICE) {
                    return Reply.fail(1, "钻石不足");
                }
                me.diamond -= PRICE;
            }
            st.batch.put(robuid, 1);
            st.freecount++;
            st.coolUntil = System.currentTimeMillis() + COOL * 1000L;
            List<Map<String, Object>> info = new ArrayList<>();
            int gold = victim.intergral / 10;
            if (gold > 0) {
                victim.intergral -= gold;
                me.earn(gold);
                st.money += gold;
                info.add(goods(2, gold));
            }
            if (!victim.fruits.isEmpty()) {
                int id = victim.fruits.keySet().iterator().next();
                int n = (victim.fruits.get(id) + 1) / 2;
                Player.add(victim.fruits, id, -n);
                Player.add(me.fruits, id, n);
                info.add(goods(3, n));
            }
            state(victim).robbedBy.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(System.currentTimeMillis());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("info", info);
            return Reply.ok(body);
        });
        s.on(12040, (p, me) -> {
            List<Map<String, Object>> info = new ArrayList<>();
            for (Map.Entry<Integer, List<Long>> e : state(me).robbedBy.entrySet()) {
                Player r = s.world.byUid(e.getKey());
                List<Long> times = e.getValue();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", r.uid);
                row.put("img", r.avatar);
                row.put("lv", r.level);
                row.put("hatred", times.size());
                row.put("time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(times.get(times.size() - 1))));
                row.put("nickname", r.nickname);
                row.put("ifSteal", hasRipe(r) ? 1 : 0);
                row.put("iscooling", isProtected(state(me), r.uid) ? 1 : 0);
                row.put("icon", new ArrayList<String>());
                info.add(0, row);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("info", info);
            return Reply.ok(body);
        });
        s.on(12041, (p, me) -> {
            Player t = s.world.byUid(p.getInt("targetuid", 0));
            if (t == null) {
                return Reply.fail(1, "玩家不存在");
            }
            List<Map<String, Object>> info = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (FarmActs.Plot pl : FarmActs.farm(t).plots) {
                if (pl.seed_id == 0) {
                    continue;
                }
                int st = pl.seedStatus(now);
                Map<String, Object> crop = new LinkedHashMap<>();
                crop.put("status", st == 90 ? (stealable(pl, now) ? 99 : 5) : st == 3 ? 3 : 2);
                long left = Math.max(0, (pl.grow() - pl.grown(now) + 999) / 1000);
                crop.put("time", String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
                crop.put("img", "");
                info.add(crop);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("img", t.avatar);
            body.put("lv", t.level);
            body.put("nickname", t.nickname);
            body.put("success", Math.max(50, 100 - 5 * t.level));
            body.put("info", info);
            return Reply.ok(body);
        });
        s.on(12043, (p, me) -> {
            State st = state(me);
            int uid = p.getInt("uid", 0);
            if (s.world.byUid(uid) == null) {
                return Reply.fail(1, "玩家不存在");
            }
            Map<String, Object> body = new LinkedHashMap<>();
            if (isProtected(st, uid)) {
                body.put("isSuccess", 2);
            } else if (st.entries < FREE_ENTRIES) {
                st.entries++;
                st.entered.put(uid, System.currentTimeMillis());
                body.put("isSuccess", 1);
            } else {
                body.put("isSuccess", 0);
                body.put("diamonds", ENTRY_PRICE);
            }
            return Reply.ok(body);
        });
    }

    /** A ripe crop that still has fruits to steal (as FarmActs 12006 takes them). */
    static boolean stealable(FarmActs.Plot pl, long now) {
        return pl.seedStatus(now) == 90 && pl.left() > Seeds.get(pl.seed_id).harvest / 2;
    }

    static boolean hasRipe(Player p) {
        for (FarmActs.Plot pl : FarmActs.farm(p).plots) {
            if (pl.seed_id != 0 && stealable(pl, System.currentTimeMillis())) {
                return true;
            }
        }
        return false;
    }

    static boolean isProtected(State st, int uid) {
        Long t = st.entered.get(uid);
        return t != null && System.currentTimeMillis() - t < PROTECT * 1000L;
    }

    static Map<String, Object> seizeTargets(World world, State st) {
        long cool = Math.max(0, (st.coolUntil - System.currentTimeMillis() + 999) / 1000);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("replacecount", st.replacecount);
        body.put("totalreplacecount", CHANGES);
        body.put("freecount", st.freecount);
        body.put("totalcount", TOTAL);
        body.put("nospend", Math.max(0, FREE - st.freecount));
        body.put("coolingstatus", st.freecount >= TOTAL ? 1 : 0);
        body.put("cooling", cool);
        body.put("coolingAllTime", LocalTime.now().until(LocalTime.MAX, ChronoUnit.SECONDS));
        body.put("diamonds", PRICE);
        body.put("money", st.money);
        List<Map<String, Object>> userinfo = new ArrayList<>();
        int i = 1;
        for (Map.Entry<Integer, Integer> e : st.batch.entrySet()) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("uid", e.getKey());
            u.put("tipe", (i++) + "号");
            u.put("userimg", world.byUid(e.getKey()).avatar);
            u.put("isrob", e.getValue());
            userinfo.add(u);
        }
        body.put("userinfo", userinfo);
        return body;
    }

    static Map<String, Object> goods(int goods, int count) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("goods", goods);
        g.put("goodscount", count);
        g.put("goodsimg", "");
        return g;
    }
}
