package com.fenrelor.myworld.standin;

import java.net.URI;

/** Stand-in of WeChat's sign-in API (oauth2/access_token and userinfo), answering plain JSON. */
class WxActs {
    static String answer(World world, URI uri) {
        return "{\"errcode\":40029,\"errmsg\":\"not yet\"}";
    }
}
