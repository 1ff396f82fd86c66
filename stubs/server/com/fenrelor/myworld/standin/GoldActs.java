package com.fenrelor.myworld.standin;

/** The stand-in game server's Gold area acts. */
class GoldActs {
    static void register(GameServer s) {
    }
}
