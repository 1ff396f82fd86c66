package com.fenrelor.myworld.standin;

/** The stand-in game server's Pet area acts. */
class PetActs {
    static void register(GameServer s) {
    }
}
