package com.fenrelor.myworld.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in (not the game's server) of the Gold area acts: the recharge catalogue, WeChat Pay orders
 * (billing: an order is made and stays unpaid, nothing is credited), the coupons-to-diamonds
 * exchange, withdrawals with their rule and records (a withdrawal stays pending: nothing pays out),
 * binding a phone number with an SMS code (printed, as an SMS gateway stand-in would) and feedback.
 */
public class GoldActs {
    /** Request codes chosen for the withdrawal rule and the withdrawal itself (next to 11010). */
    public static final int RULE = 11011, WITHDRAW = 11012;
    /** Withdrawals a week, first-time minimum, minimum and maximum (yuan), points per yuan, fee. */
    static final int WEEKLY = 2, FIRST_MIN = 3, MIN = 10, MAX = 200, PER_YUAN = 100;
    static final double FEE = 0.02;

    /** A catalogue pack: type 1 sells itemnum coupons for itemprice yuan, type 2 diamonds for coupons. */
    public static class Pack {
        public final int id, itemprice, itemnum;
        public final String itemicon = "";
        final transient int type;

        Pack(int id, int type, int itemprice, int itemnum) {
            this.id = id;
            this.type = type;
            this.itemprice = itemprice;
            this.itemnum = itemnum;
        }
    }

    public static final List<Pack> PACKS = Arrays.asList(
            new Pack(1, 1, 6, 60), new Pack(2, 1, 30, 300), new Pack(3, 1, 98, 1000),
            new Pack(4, 2, 10, 10), new Pack(5, 2, 50, 55), new Pack(6, 2, 100, 120));

    /** A WeChat Pay order; nothing ever marks it paid. */
    public static class Order {
        public String prepayid;
        public int packid, paymoney;
        public boolean paid;
    }

    /** One withdrawal record as the app reads it; status 1 is pending. */
    public static class Log {
        public int intergral;
        public int status_code = 1;
        public String created_at;
        public transient long time;
    }

    /** A player's Gold area state. */
    public static class State {
        public final List<Order> orders = new ArrayList<>();
        public final List<Log> logs = new ArrayList<>();
        public int extratime;
        public String smsMobile, smsCode;
        public final List<String> feedback = new ArrayList<>();
    }

    private static final Random RANDOM = new Random();

    static void register(GameServer s) {
        s.on(11020, (p, me) -> {
            List<Pack> item = new ArrayList<>();
            for (Pack k : PACKS) {
                if (k.type == p.getInt("type_id", 0)) {
                    item.add(k);
                }
            }
            return Reply.ok(map("item", item));
        });
        s.on(11023, (p, me) -> {
            Pack k = null;
            for (Pack c : PACKS) {
                if (c.type == 1 && c.itemprice == p.getInt("paymoney", -1)) {
                    k = c;
                }
            }
            if (k == null) {
                return Reply.fail(1, "没有这个充值档位");
            }
            Order o = new Order();
            o.prepayid = "wx" + UUID.randomUUID().toString().replace("-", "");
            o.packid = k.id;
            o.paymoney = k.itemprice;
            me.state(State.class).orders.add(o);
            System.out.println("[stand-in pay] order " + o.prepayid + " of " + o.paymoney + " yuan made, unpaid");
            return Reply.ok(map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "STANDIN_MCH", "prepayid", o.prepayid,
                    "noncestr", Long.toHexString(RANDOM.nextLong()), "timestamp", "" + System.currentTimeMillis() / 1000,
                    "packagevalue", "Sign=WXPay", "sign", "STANDIN_UNSIGNED"));
        });
        s.on(11039, (p, me) -> {
            for (Pack k : PACKS) {
                if (k.type == 2 && k.id == p.getInt("itemid", -1)) {
                    if (me.coupons < k.itemprice) {
                        return Reply.fail(1, "点券不足");
                    }
                    me.coupons -= k.itemprice;
                    me.diamond += k.itemnum;
                    return Reply.ok(map("coupons", me.coupons, "diamond", me.diamond));
                }
            }
            return Reply.fail(1, "没有这个兑换项");
        });
        s.on(RULE, (p, me) -> {
            State st = me.state(State.class);
            return Reply.ok(map("isfirst", st.logs.isEmpty() ? 1 : 0, "minmoney", MIN, "maxmoney", MAX,
                    "feeratio", FEE, "weektime", weekLeft(st), "extratime", st.extratime, "wurl", s.url() + "/wshare"));
        });
        s.on(WITHDRAW, (p, me) -> {
            State st = me.state(State.class);
            int money = p.getInt("money", 0);
            int min = st.logs.isEmpty() ? FIRST_MIN : MIN;
            if (money < min) {
                return Reply.fail(1, "至少" + min + "元起提");
            }
            if (money > MAX) {
                return Reply.fail(1, "提现金额不能超过" + MAX + "元");
            }
            if (weekLeft(st) == 0 && st.extratime == 0) {
                return Reply.fail(1, "本周提现次数已用完");
            }
            if (me.intergral < money * PER_YUAN) {
                return Reply.fail(1, "积分不足");
            }
            if (weekLeft(st) == 0) {
                st.extratime--;
            }
            me.intergral -= money * PER_YUAN;
            Log l = new Log();
            l.intergral = money * PER_YUAN;
            l.time = System.currentTimeMillis();
            l.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l.time));
            st.logs.add(0, l);
            return Reply.ok(l);
        });
        s.on(11010, (p, me) -> {
            State st = me.state(State.class);
            return Reply.ok(map("intergral", me.intergral, "allintergral", me.allintergral,
                    "times", st.logs.size(), "logs", st.logs));
        });
        s.on(11013, (p, me) -> {
            String mobile = p.getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Reply.fail(1, "手机号格式不正确");
            }
            State st = me.state(State.class);
            st.smsMobile = mobile;
            st.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
            System.out.println("[stand-in SMS] to " + mobile + ": 验证码 " + st.smsCode);
            return Reply.ok("");
        });
        s.on(11014, (p, me) -> {
            State st = me.state(State.class);
            String mobile = p.getString("mobile");
            if (st.smsCode == null || !st.smsCode.equals(p.getString("code")) || !st.smsMobile.equals(mobile)) {
                return Reply.fail(1, "验证码错误");
            }
            me.mobile = mobile;
            st.smsCode = null;
            return Reply.ok("");
        });
        s.on(12020, (p, me) -> {
            String content = p.getString("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail(1, "反馈内容不能为空");
            }
            me.state(State.class).feedback.add(content);
            return Reply.ok("");
        });
    }

    /** Withdrawals left this week (the week starts on Monday). */
    static int weekLeft(State st) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int used = 0;
        for (Log l : st.logs) {
            if (l.time >= c.getTimeInMillis()) {
                used++;
            }
        }
        return Math.max(0, WEEKLY - used);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
