package com.fenrelor.myworld.standin;

/** The stand-in game server's Shop area acts. */
class ShopActs {
    static void register(GameServer s) {
    }
}
