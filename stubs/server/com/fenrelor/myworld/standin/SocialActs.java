package com.fenrelor.myworld.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The stand-in game server's Social area acts: friendships, pending friend applications, the
 * players' phone numbers (Player.mobile) matched against the phone's contacts, and the friend and
 * apprentice invitations. 11018 (contacts), 11034 (invitation) and 11035 (apprentice) are the
 * codes chosen for the app's presenters that had none. An application (11030) also puts a private
 * message "NAME申请加你为好友" into the asked player's mail, one for each application.
 */
public class SocialActs {
    static final int PAGE = 10, ALLNUM = 50;

    /** One player's social state (tests and the start may set it up directly). */
    public static class Social {
        /** friend uid -> relationship as this player sees them: 0 friend, 1 master, 2 apprentice. */
        public final Map<Integer, Integer> friends = new LinkedHashMap<>();
        /** friend uid -> contribution points (an apprentice's). */
        public final Map<Integer, Integer> contribution = new LinkedHashMap<>();
        /** uids of those who asked this player to be friends. */
        public final Set<Integer> applicants = new LinkedHashSet<>();
        /** The day (yyyy-MM-dd) this player last made a friend (daily task 203). */
        public String friendDay;
    }

    public static Social of(Player p) {
        return p.state(Social.class);
    }

    /** Makes a and b friends; relationship is b as a sees them (1 master, 2 apprentice, else 0). */
    public static void befriend(Player a, Player b, int relationship) {
        of(a).friends.put(b.uid, relationship);
        of(b).friends.put(a.uid, relationship == 1 ? 2 : relationship == 2 ? 1 : 0);
        of(a).applicants.remove(b.uid);
        of(b).applicants.remove(a.uid);
        of(a).friendDay = of(b).friendDay = MailActs.today();
    }

    static void register(GameServer s) {
        World w = s.world;
        // search by id or name
        s.on(11017, (p, me) -> {
            String key = p.getString("fuid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Player o : w.players) {
                if (key != null && (key.equals(String.valueOf(o.uid)) || key.equals(o.nickname))) {
                    Map<String, Object> m = user(o);
                    m.put("uid", o.uid);
                    m.put("hasadd", of(o).applicants.contains(me.uid) ? 1 : of(me).applicants.contains(o.uid) ? 2 : 0);
                    out.add(m);
                }
            }
            return Reply.ok(out);
        });
        // one page of friends
        s.on(11019, (p, me) -> {
            int page = Math.max(1, p.getInt("page", 1));
            List<Integer> uids = new ArrayList<>(of(me).friends.keySet());
            List<Map<String, Object>> friends = new ArrayList<>();
            for (int i = (page - 1) * PAGE; i < Math.min(uids.size(), page * PAGE); i++) {
                Player o = w.byUid(uids.get(i));
                Map<String, Object> m = user(o);
                m.put("fuid", o.uid);
                m.put("level", o.level);
                m.put("relationship", of(me).friends.get(o.uid));
                m.put("intergral", of(me).contribution.getOrDefault(o.uid, 0));
                FarmActs.Wish wish = FarmActs.farm(o).wish;
                m.put("iswishtree", wish != null ? 1 : 0);
                m.put("seed_id", wish != null ? wish.seed_id : 0);
                friends.add(m);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("hasnum", uids.size());
            body.put("allnum", ALLNUM);
            body.put("friends", friends);
            return Reply.ok(body);
        });
        // apply to be friends
        s.on(11030, (p, me) -> {
            Player o = w.byUid(p.getInt("fuid", 0));
            if (o == null) {
                return Reply.fail(1, "该用户不存在");
            }
            if (o == me) {
                return Reply.fail(2, "不能添加自己为好友");
            }
            if (of(me).friends.containsKey(o.uid)) {
                return Reply.fail(3, "你们已经是好友了");
            }
            if (!of(o).applicants.add(me.uid)) {
                return Reply.fail(4, "已经申请过了");
            }
            MailActs.send(o, "1", me.nickname + "申请加你为好友");
            return Reply.ok("申请已发送");
        });
        // accept (optid 1) or refuse (-1) an application
        s.on(11031, (p, me) -> {
            Player o = w.byUid(p.getInt("fuid", 0));
            if (o == null || !of(me).applicants.remove(o.uid)) {
                return Reply.fail(1, "没有这个申请");
            }
            if (p.getInt("optid", 0) == 1) {
                if (of(me).friends.size() >= ALLNUM) {
                    return Reply.fail(2, "好友已满");
                }
                befriend(me, o, 0);
            }
            return Reply.ok("");
        });
        // who asked me
        s.on(11032, (p, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int uid : of(me).applicants) {
                Map<String, Object> m = user(w.byUid(uid));
                m.put("uid", uid);
                out.add(m);
            }
            return Reply.ok(out);
        });
        // delete a friend; the app toasts the body
        s.on(11033, (p, me) -> {
            int fuid = p.getInt("fuid", 0);
            if (of(me).friends.remove(fuid) == null) {
                return Reply.fail(1, "对方不是你的好友");
            }
            Player o = w.byUid(fuid);
            of(o).friends.remove(me.uid);
            of(me).contribution.remove(fuid);
            of(o).contribution.remove(me.uid);
            return Reply.ok("删除成功");
        });
        // the phone's contacts, "name::number:::name::number", matched against players' numbers
        s.on(11018, (p, me) -> {
            List<Map<String, Object>> books = new ArrayList<>();
            String book = p.getString("book");
            for (String c : book == null || book.isEmpty() ? new String[0] : book.split(":::")) {
                String[] nn = c.split("::", 2);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", nn[0]);
                m.put("phone", nn.length > 1 ? nn[1] : "");
                for (Player o : w.players) {
                    if (o.mobile != null && o.mobile.equals(m.get("phone"))) {
                        m.put("isuser", 1);
                        m.put("uid", o.uid);
                        m.put("fusername", o.nickname);
                        m.put("avatar", o.avatar);
                        m.put("isfriends", of(me).friends.containsKey(o.uid) ? 1 : 0);
                        m.put("isapply", of(o).applicants.contains(me.uid) ? 1 : 0);
                    }
                }
                books.add(m);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("books", books);
            return Reply.ok(body);
        });
        // the friend invitation
        s.on(11034, (p, me) -> {
            Map<String, Object> body = invitation(s, me, "/invite/");
            body.put("fdesc", me.nickname + "邀请你一起来种地，扫描二维码加我为好友（ID:" + me.uid + "）");
            return Reply.ok(body);
        });
        // the apprentice invitation
        s.on(11035, (p, me) -> {
            Map<String, Object> body = invitation(s, me, "/apprentice/");
            List<String> rtext = new ArrayList<>();
            rtext.add("好友扫描二维码注册后成为你的徒弟");
            rtext.add("徒弟收获时为你贡献点数");
            rtext.add("最多可收" + ALLNUM + "个好友和徒弟");
            body.put("rtext", rtext);
            return Reply.ok(body);
        });
    }

    static Map<String, Object> user(Player o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", o.nickname);
        m.put("avatar", o.avatar);
        return m;
    }

    /** The shared parts of both invitations: the page a share links to and its QR code. */
    static Map<String, Object> invitation(GameServer s, Player me, String path) throws IOException {
        String url = s.url() + path + me.uid;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", url);
        m.put("qrcode", qrcode(url));
        m.put("sharetitle", "一起来种地");
        m.put("sharedesc", me.nickname + "邀请你加入");
        return m;
    }

    /** A data: URL of a 21x21 black and white pattern made from url's hash (not a real QR code). */
    static String qrcode(String url) throws IOException {
        BufferedImage img = new BufferedImage(21, 21, BufferedImage.TYPE_BYTE_BINARY);
        long h = url.hashCode();
        for (int i = 0; i < 21 * 21; i++) {
            h = h * 6364136223846793005L + 1442695040888963407L;
            img.setRGB(i % 21, i / 21, h < 0 ? 0 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
