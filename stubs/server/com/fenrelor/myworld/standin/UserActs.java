package com.fenrelor.myworld.standin;

/** The stand-in game server's User area acts. */
class UserActs {
    static void register(GameServer s) {
    }
}
