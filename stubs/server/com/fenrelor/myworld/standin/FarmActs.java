package com.fenrelor.myworld.standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in game server's Farm area acts: the nine plots (12001 farm, 12002 open, 12012 plant,
 * 12013 uproot, 12015 harvest, 12016 fertilize, 12032 fertilizer counts), package seeds (12004),
 * timed tasks (12007), the wish tree (codes chosen here: 12008 wish seeds, 12009 plant a wish tree,
 * 12010 bless, 12011 wish) and visiting a farm (codes chosen here: 12005 load a player's farm,
 * 12006 steal from it).
 * A plot's seed ripens after the catalogue's grow seconds: status 1 in the first half, 2 in the
 * second, 90 ripe, 3 withered a day later. Halfway it stops and asks for fertilizer (field status 9
 * for prop 1 on seeds of level 1-2, 4 for prop 2 above) and waits for it; once fertilized it grows
 * on, the rest halved.
 * A harvest gives HARVEST_EXP experience (see Player for the level it brings); a farm task's
 * reward is gold earned, so it counts as income too.
 */
public class FarmActs {
    /** Level needed for plots 0..8 (0 = open from the start). */
    static final int[] NEED_LEVEL = {0, 0, 0, 1, 2, 3, 4, 5, 6};
    /** Seconds a ripe crop stays before it withers; seconds of each wish tree phase. */
    static final int RIPE = 86400, PHASE = 3600;
    /** Steals a day; fruits one steal takes from a ripe plot; players a wish tree waits for. */
    static final int STEALS = 5, STEAL_TAKE = 2, WISH_NUM = 5;
    /** Experience a harvest gives: three harvests take a new player to level 2. */
    static final int HARVEST_EXP = 40;
    static final String[] WISH_NAMES = {"平安树", "财运树", "健康树", "姻缘树", "学业树"};
    /** The wish notices: these, then one line per player who blessed this player's tree. */
    static final List<String> NOTICES = Arrays.asList("种下许愿树后好友可以为它祝福",
            "祝福期过后许愿树成熟,就可以许愿了");

    public static class Plot {
        public int field_id, need_level, seed_id, task_id, stolen;
        public boolean open, fertilized;
        public String order_sn;
        /** Planting time and fertilizer gain (ms). */
        public long at, boost;

        /** Milliseconds grown so far; an unfertilized crop stops halfway. */
        long grown(long now) {
            long g = now - at + boost;
            return fertilized ? g : Math.min(g, grow() / 2);
        }

        long grow() {
            return Seeds.get(seed_id).grow * 1000L;
        }

        /** 1 or 2 growing, 90 ripe, 3 withered. */
        public int seedStatus(long now) {
            long g = grown(now);
            return g < grow() / 2 ? 1 : g < grow() ? 2 : g < grow() + RIPE * 1000L ? 90 : 3;
        }

        /** 0 locked, 1 openable, 2 empty, 3 planted, 4/9 asking for fertilizer 2/1. */
        public int status(Player p, long now) {
            if (!open) {
                return p.level >= need_level ? 1 : 0;
            }
            if (seed_id == 0) {
                return 2;
            }
            if (seedStatus(now) == 2 && !fertilized) {
                return Seeds.get(seed_id).level <= 2 ? 9 : 4;
            }
            return 3;
        }

        /** Fruits left on a ripe crop. */
        public int left() {
            return Seeds.get(seed_id).harvest - stolen;
        }
    }

    public static class Task {
        public int task_id, seed_id, num, reward;
        public String title;
    }

    public static class Wish {
        public int seed_id;
        public String order_sn;
        public long at;
        public Set<Integer> blessed = new HashSet<>(), wished = new HashSet<>();
    }

    /** One player's farm. */
    public static class Farm {
        public final Plot[] plots = new Plot[9];
        public final List<Task> tasks = new ArrayList<>();
        public final Map<Integer, Integer> wishSeeds = new LinkedHashMap<>();
        public Wish wish;
        public long day;
        public int steals, sn;

        public Farm() {
            for (int i = 0; i < 9; i++) {
                plots[i] = new Plot();
                plots[i].field_id = i;
                plots[i].need_level = NEED_LEVEL[i];
                plots[i].open = NEED_LEVEL[i] == 0;
            }
            Task t = new Task();
            t.task_id = 1;
            t.seed_id = 2;
            t.num = 3;
            t.reward = 50;
            t.title = "限时种植" + Seeds.get(2).name;
            tasks.add(t);
            wishSeeds.put(101, 1);
        }

        public Plot byOrder(String sn) {
            for (Plot pl : plots) {
                if (pl.seed_id != 0 && pl.order_sn.equals(sn)) {
                    return pl;
                }
            }
            return null;
        }
    }

    public static Farm farm(Player p) {
        Farm f = p.state(Farm.class);
        long today = LocalDate.now().toEpochDay();
        if (f.day != today) {
            f.day = today;
            f.steals = 0;
        }
        Wish w = f.wish;
        if (w != null && System.currentTimeMillis() - w.at >= 2 * PHASE * 1000L) {
            f.wish = null;
        }
        return f;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static int secs(long ms) {
        return (int) Math.max(0, (ms + 999) / 1000);
    }

    static Map<String, Object> field(Player me, Plot pl, long now) {
        Map<String, Object> m = map("field_id", pl.field_id, "field_status", pl.status(me, now),
                "need_level", pl.need_level, "order_sn", pl.order_sn, "seed_id", pl.seed_id,
                "task_id", pl.task_id);
        if (pl.seed_id != 0) {
            int st = pl.seedStatus(now);
            long g = pl.grown(now);
            m.put("seed_status", st);
            m.put("waittime", st < 90 ? secs(pl.grow() - g) : 0);
            m.put("growtime", st == 1 ? secs(pl.grow() / 2 - g) : 0);
        }
        return m;
    }

    static Map<String, Object> wish(Player me, Wish w, long now) {
        if (w == null) {
            return map("seed_id", 0);
        }
        long g = now - w.at;
        return map("seed_id", w.seed_id, "seed_status", g < PHASE * 1000L ? 1 : 2, "order_sn", w.order_sn,
                "isbless", w.blessed.contains(me.uid) ? 1 : 0, "iswish", w.wished.contains(me.uid) ? 1 : 0,
                "bless_has_num", w.blessed.size(), "wish_has_num", w.wished.size(), "wish_num", WISH_NUM,
                "bless_time", secs(PHASE * 1000L - g), "wish_time", secs(2 * PHASE * 1000L - g));
    }

    static Wish wishByOrder(World world, String sn) {
        for (Player p : world.players) {
            Wish w = farm(p).wish;
            if (w != null && w.order_sn.equals(sn)) {
                return w;
            }
        }
        return null;
    }

    static Plot plot(Farm f, int id) {
        return id >= 0 && id < 9 ? f.plots[id] : null;
    }

    static void register(GameServer s) {
        s.on(12001, (p, me) -> {
            long now = System.currentTimeMillis();
            Farm f = farm(me);
            List<Object> fields = new ArrayList<>();
            for (Plot pl : f.plots) {
                fields.add(field(me, pl, now));
            }
            List<String> notices = new ArrayList<>(NOTICES);
            if (f.wish != null) {
                for (int uid : f.wish.blessed) {
                    notices.add(s.world.byUid(uid).nickname + "祝福了你的许愿树");
                }
            }
            return Reply.ok(map("fields", fields, "wish", wish(me, f.wish, now), "wishnotice", notices));
        });
        s.on(12002, (p, me) -> {
            Plot pl = plot(farm(me), p.getInt("field_id", -1));
            if (pl == null || pl.status(me, System.currentTimeMillis()) != 1) {
                return Reply.fail(1, "等级不足,不能开垦");
            }
            pl.open = true;
            return Reply.ok(map());
        });
        s.on(12004, (p, me) -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : me.seeds.entrySet()) {
                Seeds.Seed sd = Seeds.get(e.getKey());
                if (sd != null) {
                    list.add(map("seed_id", sd.id, "seed_name", sd.name, "num", e.getValue(), "waittime", sd.grow,
                            "harvest_num", sd.harvest, "intergral", sd.price, "no_task", 1));
                }
            }
            return Reply.ok(list);
        });
        s.on(12007, (p, me) -> {
            List<Object> list = new ArrayList<>();
            for (Task t : farm(me).tasks) {
                list.add(map("task_id", t.task_id, "seed_id", t.seed_id, "seed_name", Seeds.get(t.seed_id).name,
                        "num", t.num, "title", t.title, "reward", t.reward));
            }
            return Reply.ok(map("tasks", list));
        });
        s.on(12012, (p, me) -> {
            Farm f = farm(me);
            Plot pl = plot(f, p.getInt("field_id", -1));
            int seed = p.getInt("seed_id", 0);
            int taskId = p.getInt("task_id", 0);
            if (pl == null || pl.status(me, System.currentTimeMillis()) != 2 || Seeds.get(seed) == null) {
                return Reply.fail(1, "这块地不能种植");
            }
            if (p.getInt("from", 2) == 1) {
                Task task = null;
                for (Task t : f.tasks) {
                    if (t.task_id == taskId && t.seed_id == seed && t.num > 0) {
                        task = t;
                    }
                }
                if (task == null) {
                    return Reply.fail(1, "任务已完成");
                }
                task.num--;
            } else if (me.seeds.getOrDefault(seed, 0) > 0) {
                Player.add(me.seeds, seed, -1);
                taskId = 0;
            } else {
                return Reply.fail(1, "种子不足");
            }
            pl.seed_id = seed;
            pl.task_id = taskId;
            pl.at = System.currentTimeMillis();
            pl.boost = 0;
            pl.stolen = 0;
            pl.fertilized = false;
            pl.order_sn = me.uid + "-" + (++f.sn);
            return Reply.ok(map("field_id", pl.field_id, "order_sn", pl.order_sn));
        });
        s.on(12013, (p, me) -> {
            Plot pl = farm(me).byOrder(String.valueOf(p.getString("order_sn")));
            if (pl == null) {
                return Reply.fail(1, "没有作物");
            }
            pl.seed_id = 0;
            pl.task_id = 0;
            return Reply.ok(map("field_id", pl.field_id));
        });
        s.on(12015, (p, me) -> {
            Farm f = farm(me);
            Plot pl = f.byOrder(String.valueOf(p.getString("order_sn")));
            if (pl == null || pl.seedStatus(System.currentTimeMillis()) != 90) {
                return Reply.fail(1, "作物还没成熟");
            }
            int n = pl.left();
            Player.add(me.fruits, pl.seed_id, n);
            for (Task t : f.tasks) {
                if (t.task_id == pl.task_id) {
                    me.earn(t.reward);
                }
            }
            me.gain(HARVEST_EXP);
            Map<String, Object> body = map("seed_id", pl.seed_id, "harvest_num", n);
            pl.seed_id = 0;
            pl.task_id = 0;
            return Reply.ok(body);
        });
        s.on(12016, (p, me) -> {
            Plot pl = plot(farm(me), p.getInt("field_id", -1));
            int prop = p.getInt("prop_id", 0);
            long now = System.currentTimeMillis();
            int st = pl == null ? 0 : pl.status(me, now);
            if (!(st == 9 && prop == 1 || st == 4 && prop == 2) || me.props.getOrDefault(prop, 0) <= 0) {
                return Reply.fail(1, "没有肥料");
            }
            Player.add(me.props, prop, -1);
            long g = pl.grown(now);
            pl.fertilized = true;
            // the crop goes on from where it stopped (g), and what is left to grow is halved
            pl.boost += g - pl.grown(now) + (pl.grow() - g) / 2;
            return Reply.ok(map("field_id", pl.field_id, "prop_id", prop));
        });
        s.on(12032, (p, me) -> Reply.ok(Arrays.asList(map("prop_id", 1, "num", me.props.getOrDefault(1, 0)),
                map("prop_id", 2, "num", me.props.getOrDefault(2, 0)))));
        s.on(12008, (p, me) -> {
            Farm f = farm(me);
            List<Object> list = new ArrayList<>();
            for (int id = 101; id <= 105; id++) {
                list.add(map("seed_id", id, "seed_name", WISH_NAMES[id - 101], "num", f.wishSeeds.getOrDefault(id, 0)));
            }
            return Reply.ok(list);
        });
        s.on(12009, (p, me) -> {
            Farm f = farm(me);
            int id = p.getInt("seed_id", 0);
            if (f.wish != null || f.wishSeeds.getOrDefault(id, 0) <= 0) {
                return Reply.fail(1, "不能种植许愿树");
            }
            Player.add(f.wishSeeds, id, -1);
            f.wish = new Wish();
            f.wish.seed_id = id;
            f.wish.at = System.currentTimeMillis();
            f.wish.order_sn = me.uid + "-w" + (++f.sn);
            return Reply.ok(map("seed_id", id, "seed_status", 1));
        });
        s.on(12010, (p, me) -> {
            Wish w = wishByOrder(s.world, String.valueOf(p.getString("order_sn")));
            if (w == null || System.currentTimeMillis() - w.at >= PHASE * 1000L || !w.blessed.add(me.uid)) {
                return Reply.fail(1, "不能祝福");
            }
            return Reply.ok(map("bless_has_num", w.blessed.size()));
        });
        s.on(12011, (p, me) -> {
            Wish w = wishByOrder(s.world, String.valueOf(p.getString("order_sn")));
            if (w == null || System.currentTimeMillis() - w.at < PHASE * 1000L || !w.wished.add(me.uid)) {
                return Reply.fail(1, "不能许愿");
            }
            return Reply.ok(map("wish_has_num", w.wished.size()));
        });
        s.on(12005, (p, me) -> {
            Player t = s.world.byUid(p.getInt("uid", 0));
            if (t == null) {
                return Reply.fail(1, "玩家不存在");
            }
            long now = System.currentTimeMillis();
            // is_win carries the steal screen's isdiamonds: 1 is an entry paid at 12043's price
            if (p.getInt("type", 0) == 1 && p.getInt("is_win", 0) == 1) {
                if (me.diamond < StealActs.ENTRY_PRICE) {
                    return Reply.fail(1, "钻石不足");
                }
                me.diamond -= StealActs.ENTRY_PRICE;
                StealActs.state(me).entered.put(t.uid, now);
            }
            List<Object> land = new ArrayList<>();
            for (Plot pl : farm(t).plots) {
                int st = pl.seed_id == 0 ? 0 : pl.seedStatus(now);
                land.add(map("field_status", pl.status(t, now), "seed_id", pl.seed_id, "seed_status", st,
                        "task_id", pl.task_id, "task_status", pl.task_id == 0 ? 0 : st));
            }
            return Reply.ok(map("stealcountfree", STEALS - farm(me).steals, "stealcountall", STEALS,
                    "userinfo", map("avatar", t.avatar, "nickname", t.nickname, "intergral", t.intergral,
                            "diamond", t.diamond, "withdrawals", String.format("%.2f", t.intergral / 100.0)),
                    "land", land));
        });
        s.on(12006, (p, me) -> {
            Player t = s.world.byUid(p.getInt("uid", 0));
            Farm mine = farm(me);
            if (t == null || t == me || mine.steals >= STEALS) {
                return Reply.fail(1, "今天不能再偷了");
            }
            long now = System.currentTimeMillis();
            List<Object> info = new ArrayList<>();
            for (Plot pl : farm(t).plots) {
                int n = pl.seed_id == 0 || pl.seedStatus(now) != 90 ? 0
                        : Math.min(STEAL_TAKE, pl.left() - Seeds.get(pl.seed_id).harvest / 2);
                if (n > 0) {
                    pl.stolen += n;
                    Player.add(me.fruits, pl.seed_id, n);
                    // good 3: a fruit (1 diamond, 2 gold and 6 exp have their own icons)
                    info.add(map("good", 3, "goodscount", n));
                }
            }
            if (!info.isEmpty()) {
                mine.steals++;
            }
            return Reply.ok(map("stealcountfree", STEALS - mine.steals, "stealcountall", STEALS,
                    "stealStatus", info.isEmpty() ? 3 : 1, "info", info));
        });
    }
}
