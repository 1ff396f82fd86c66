package com.fenrelor.myworld.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The stand-in game server's in-memory world: its players (areas keep the rest). */
public class World {
    public final List<Player> players = new ArrayList<>();

    public Player byToken(String token) {
        for (Player p : players) {
            if (p.token != null && p.token.equals(token)) {
                return p;
            }
        }
        return null;
    }

    public Player byUid(int uid) {
        for (Player p : players) {
            if (p.uid == uid) {
                return p;
            }
        }
        return null;
    }

    public Player byOpenid(String openid) {
        for (Player p : players) {
            if (openid.equals(p.openid)) {
                return p;
            }
        }
        return null;
    }

    /** A new player with a fresh uid and token and the starting balances. */
    public Player create(String openid, String nickname) {
        Player p = new Player();
        p.uid = 10001 + players.size();
        p.token = UUID.randomUUID().toString().replace("-", "");
        p.openid = openid;
        p.nickname = nickname;
        p.intergral = 1000;
        p.diamond = 20;
        p.coupons = 10;
        players.add(p);
        return p;
    }
}
