package com.fenrelor.myworld.standin;

/** The stand-in game server's Social area acts. */
class SocialActs {
    static void register(GameServer s) {
    }
}
