package com.fenrelor.myworld.standin;

/** A reply of the stand-in game server: code 0 with a JSON body, or a code and a message. */
public class Reply {
    public final int code;
    public final String info;
    public final String body;

    private Reply(int code, String info, String body) {
        this.code = code;
        this.info = info;
        this.body = body;
    }

    /** Success; body is serialised with Gson unless it is already a String. */
    public static Reply ok(Object body) {
        return new Reply(0, "ok", body instanceof String ? (String) body : GameServer.GSON.toJson(body));
    }

    public static Reply fail(int code, String info) {
        return new Reply(code, info, "");
    }
}
