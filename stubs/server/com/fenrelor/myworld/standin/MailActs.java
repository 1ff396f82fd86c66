package com.fenrelor.myworld.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * The stand-in game server's Mail area acts (part of the test stand-in, not the game's server):
 * mails (12023), tasks with progress and rewards (12056 main, 12057 daily, 12058 claim), events
 * (12049) and the six rankings (11024-11029), all computed from the world's players.
 * A friend application (the social area's 11030) puts a private message into the asked player's box.
 * Task 103 counts the player's friends; 203, a daily task, is done on a day the player made a friend
 * (the share itself ends at the WeChat SDK, out of the stand-in's sight). The income rankings count
 * Player.allintergral, all gold earned.
 */
public class MailActs {
    static final int MAIN_TASKS = 12056, DAILY_TASKS = 12057, GET_REWARD = 12058;

    /** One mail: type "0" a system notice, "1" a private message. */
    static class Mail {
        String type, title, created_at;
        int is_read, is_extra, is_get;

        Mail(String type, String title) {
            this.type = type;
            this.title = title;
            this.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        }
    }

    /** A player's mailbox; every new player finds a welcome notice in it. */
    static class Mails {
        final List<Mail> list = new ArrayList<>(Collections.singletonList(new Mail("0", "欢迎来到我的农场")));
    }

    /** Puts a mail in a player's box (friend applications, and tests). */
    public static void send(Player to, String type, String title) {
        to.state(Mails.class).list.add(new Mail(type, title));
    }

    /** A task definition; progress is read from the player. */
    static class Task {
        final int id, steps, intergral, diamond, exp, opt_code;
        final boolean daily;
        final String desc;
        final ToIntFunction<Player> progress;

        Task(int id, boolean daily, String desc, int steps, int intergral, int diamond, int exp, int opt_code,
             ToIntFunction<Player> progress) {
            this.id = id;
            this.daily = daily;
            this.desc = desc;
            this.steps = steps;
            this.intergral = intergral;
            this.diamond = diamond;
            this.exp = exp;
            this.opt_code = opt_code;
            this.progress = progress;
        }
    }

    static final List<Task> TASKS = Arrays.asList(
            new Task(101, false, "等级达到2级", 2, 100, 2, 0, 0, p -> p.level),
            new Task(102, false, "仓库里有10个果实", 10, 50, 0, 20, 0, p -> sum(p.fruits)),
            new Task(103, false, "邀请好友一起种菜", 1, 0, 5, 0, 1, p -> SocialActs.of(p).friends.size()),
            new Task(201, true, "每日登录", 1, 20, 0, 10, 0, p -> 1),
            new Task(202, true, "拥有5颗种子", 5, 10, 0, 0, 0, p -> sum(p.seeds)),
            new Task(203, true, "今日新增一位好友", 1, 0, 1, 0, 1,
                    p -> today().equals(SocialActs.of(p).friendDay) ? 1 : 0));

    /** Claimed tasks: id -> day of the claim (a daily task is open again the next day). */
    static class Claims {
        final Map<Integer, String> days = new HashMap<>();
    }

    /** A player's total income when the week and the month began (the world began this week). */
    static class Scores {
        String week = week(), month = month();
        int weekBase, monthBase;
    }

    static String week() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "w" + c.get(Calendar.WEEK_OF_YEAR);
    }

    static String month() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "m" + c.get(Calendar.MONTH);
    }

    static int sum(Map<Integer, Integer> items) {
        int n = 0;
        for (int c : items.values()) {
            n += c;
        }
        return n;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static int status(Player me, Task t) {
        String day = me.state(Claims.class).days.get(t.id);
        if (day != null && (!t.daily || day.equals(today()))) {
            return 8;
        }
        return t.progress.applyAsInt(me) >= t.steps ? 3 : 5;
    }

    static List<Map<String, Object>> tasks(GameServer s, Player me, boolean daily) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Task t : TASKS) {
            if (t.daily != daily) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("task_sys_id", t.id);
            m.put("task_desc", t.desc);
            m.put("done_steps", Math.min(t.progress.applyAsInt(me), t.steps));
            m.put("steps", t.steps);
            m.put("intergral", t.intergral);
            m.put("diamond", t.diamond);
            m.put("exp", t.exp);
            m.put("done_status", status(me, t));
            m.put("opt_code", t.opt_code);
            if (t.opt_code == 1) {
                m.put("shareurl", s.url() + "/share?uid=" + me.uid);
                m.put("sharetitle", "一起来种菜");
                m.put("sharedesc", t.desc);
            }
            out.add(m);
        }
        return out;
    }

    /**
     * What a player counts in a ranking: 1 week, 2 month, 3 total income, 4 seizes from others
     * (the steal area's), 5 steals today (the farm area's), 6 apprentices (the social area's).
     */
    static int num(World w, Player p, int type) {
        Scores sc = p.state(Scores.class);
        if (!week().equals(sc.week)) {
            sc.week = week();
            sc.weekBase = p.allintergral;
        }
        if (!month().equals(sc.month)) {
            sc.month = month();
            sc.monthBase = p.allintergral;
        }
        switch (type) {
            case 1: return p.allintergral - sc.weekBase;
            case 2: return p.allintergral - sc.monthBase;
            case 3: return p.allintergral;
            case 4:
                int n = 0;
                for (Player v : w.players) {
                    n += StealActs.state(v).robbedBy.getOrDefault(p.uid, Collections.emptyList()).size();
                }
                return n;
            case 5: return FarmActs.farm(p).steals;
            default: return (int) SocialActs.of(p).friends.values().stream().filter(r -> r == 2).count();
        }
    }

    static Map<String, Object> rank(World w, Player me, int type, String tip) {
        Map<Player, Integer> nums = new HashMap<>();
        List<Player> ranked = new ArrayList<>();
        for (Player p : w.players) {
            nums.put(p, num(w, p, type));
            if (nums.get(p) > 0) {
                ranked.add(p);
            }
        }
        ranked.sort(Comparator.comparingInt((Player x) -> -nums.get(x)).thenComparingInt(x -> x.uid));
        List<Map<String, Object>> top = new ArrayList<>();
        for (int i = 0; i < ranked.size() && i < 10; i++) {
            Player p = ranked.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rank", i + 1);
            m.put("uid", p.uid);
            m.put("img", p.avatar);
            m.put("username", p.nickname);
            m.put("num", nums.get(p));
            top.add(m);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("topten", top);
        body.put("my", ranked.indexOf(me) + 1);
        body.put("updatetipe", tip);
        return body;
    }

    static void register(GameServer s) {
        s.on(12023, (p, me) -> {
            String type = String.valueOf(p.getInt("type", 1));
            List<Mail> out = new ArrayList<>();
            for (Mail m : me.state(Mails.class).list) {
                if (m.type.equals(type)) {
                    out.add(m);
                }
            }
            return Reply.ok(out);
        });
        s.on(MAIN_TASKS, (p, me) -> Reply.ok(tasks(s, me, false)));
        s.on(DAILY_TASKS, (p, me) -> Reply.ok(tasks(s, me, true)));
        s.on(GET_REWARD, (p, me) -> {
            int id = p.getInt("task_sys_id", 0);
            for (Task t : TASKS) {
                if (t.id == id) {
                    int st = status(me, t);
                    if (st != 3) {
                        return Reply.fail(1, st == 8 ? "奖励已领取" : "任务还没有完成");
                    }
                    me.state(Claims.class).days.put(id, today());
                    me.earn(t.intergral);
                    me.diamond += t.diamond;
                    me.gain(t.exp);
                    return Reply.ok("");
                }
            }
            return Reply.fail(1, "没有这个任务");
        });
        s.on(12049, (p, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String[] titles = {"丰收节", "春季种植赛"};
            for (int i = 0; i < titles.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", titles[i]);
                m.put("url", s.url() + "/events/" + (i + 1));
                m.put("status_code", i == 0 ? 1 : 2);
                out.add(m);
            }
            return Reply.ok(out);
        });
        s.on(11027, (p, me) -> Reply.ok(rank(s.world, me, 1, "每周一0点更新")));
        s.on(11028, (p, me) -> Reply.ok(rank(s.world, me, 2, "每月1日0点更新")));
        s.on(11029, (p, me) -> Reply.ok(rank(s.world, me, 3, "实时更新")));
        s.on(11025, (p, me) -> Reply.ok(rank(s.world, me, 4, "实时更新")));
        s.on(11024, (p, me) -> Reply.ok(rank(s.world, me, 5, "每天0点更新")));
        s.on(11026, (p, me) -> Reply.ok(rank(s.world, me, 6, "实时更新")));
    }
}
