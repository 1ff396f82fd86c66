package com.fenrelor.myworld.standin;

/** The stand-in game server's Steal area acts. */
class StealActs {
    static void register(GameServer s) {
    }
}
