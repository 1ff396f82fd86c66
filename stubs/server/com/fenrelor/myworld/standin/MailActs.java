package com.fenrelor.myworld.standin;

/** The stand-in game server's Mail area acts. */
class MailActs {
    static void register(GameServer s) {
    }
}
