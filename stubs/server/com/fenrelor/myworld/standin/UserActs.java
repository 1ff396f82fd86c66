package com.fenrelor.myworld.standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in game server's User area acts: 12000 (server time), 11002 (login with a WeChat
 * openid and the access token WxActs issued for it) and 11003 (the caller's profile).
 */
public class UserActs {
    static void register(GameServer s) {
        // Open screen and close game: the server clock in epoch seconds.
        s.onOpen(12000, (p, me) -> {
            Map<String, Object> body = new HashMap<>();
            body.put("nowtime", System.currentTimeMillis() / 1000);
            return Reply.ok(body);
        });
        // One account per openid, made at its first login; novice is 1 on that login only.
        s.onOpen(11002, (p, me) -> {
            String openid = p.getString("account");
            if (openid == null || !WxActs.accessToken(openid).equals(p.getString("password"))) {
                return Reply.fail(1002, "微信授权无效");
            }
            Player player = s.world.byOpenid(openid);
            if (player == null) {
                player = s.world.create(openid, p.getString("nickname"));
                player.unionid = p.getString("unionid");
                player.avatar = p.getString("avatar");
                player.sex = p.getInt("sex", 0);
                player.location = p.getString("location");
            }
            player.logins++;
            player.novice = player.logins == 1 ? 1 : 0;
            return Reply.ok(loginJson(player));
        });
        s.on(11003, (p, me) -> Reply.ok(me));
    }

    /** A player as the LoginBean JSON (is_login is a boolean there). */
    public static String loginJson(Player player) {
        JsonObject o = GameServer.GSON.toJsonTree(player).getAsJsonObject();
        o.addProperty("is_login", player.is_login == 1);
        return o.toString();
    }
}
