package com.fenrelor.myworld.standin;

/** The stand-in game server's Farm area acts. */
class FarmActs {
    static void register(GameServer s) {
    }
}
