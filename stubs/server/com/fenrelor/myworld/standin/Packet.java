package com.fenrelor.myworld.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** One request packet as RequestUtil.createBody writes it (part of the stand-in game server). */
public class Packet {
    /** The sign has no length prefix; the server knows its size. */
    public static final int SIGN_SIZE = "YOUR_REQUEST_SIGN".length();

    public int msgid, actid, appid;
    public double version;
    public String systemVersion, sid, uid, deviceId, sign, content;
    public long timestamp;
    /** content parsed as a JSON object (empty when there is none). */
    public JsonObject json;

    public static Packet parse(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        Packet p = new Packet();
        p.msgid = in.readInt();
        p.actid = in.readInt();
        p.appid = in.readInt();
        p.version = in.readDouble();
        p.systemVersion = str(in);
        p.sid = str(in);
        p.uid = str(in);
        p.deviceId = str(in);
        byte[] sign = new byte[SIGN_SIZE];
        in.readFully(sign);
        p.sign = new String(sign, StandardCharsets.UTF_8);
        p.content = str(in);
        p.timestamp = in.readLong();
        if (in.readInt() != 8) {
            throw new IOException("bad timestamp length");
        }
        p.json = p.content.isEmpty() ? new JsonObject() : JsonParser.parseString(p.content).getAsJsonObject();
        return p;
    }

    private static String str(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0 || n > in.available()) {
            throw new IOException("bad length " + n);
        }
        byte[] s = new byte[n];
        in.readFully(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    public int getInt(String key, int def) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsInt() : def;
    }

    public String getString(String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
