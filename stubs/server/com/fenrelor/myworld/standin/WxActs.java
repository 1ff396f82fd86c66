/*
 * Fakes WeChat's sign-in answers without stored state: answer parses the query and hashes a code
 * to an openid, whose derived token userinfo and login 11002 then check.
 */
package com.fenrelor.myworld.standin;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of WeChat's sign-in API (oauth2/access_token and userinfo), answering plain JSON. Every
 * value is derived from its input by hashing, so nothing needs remembering: a code always gives the
 * same openid, and an openid's access token is the only token userinfo and login 11002 accept.
 */
public class WxActs {
    private static final String[] CITIES = {"深圳", "广州", "杭州", "成都"};

    static String answer(World world, URI uri) {
        Map<String, String> q = query(uri.getRawQuery());
        JsonObject o = new JsonObject();
        if (uri.getPath().equals("/sns/oauth2/access_token") && q.get("code") != null && !q.get("code").isEmpty()) {
            // Unlike WeChat, a code here never expires or wears out, and distinct codes give
            // distinct openids rather than one per user.
            String openid = openid(q.get("code"));
            o.addProperty("access_token", accessToken(openid));
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", hash("refresh:" + openid));
            o.addProperty("openid", openid);
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", unionid(openid));
        } else if (uri.getPath().equals("/sns/userinfo") && q.get("openid") != null
                && accessToken(q.get("openid")).equals(q.get("access_token"))) {
            String openid = q.get("openid");
            o.addProperty("openid", openid);
            o.addProperty("nickname", "wx" + openid.substring(1, 7));
            o.addProperty("sex", 1 + openid.charAt(1) % 2);
            o.addProperty("city", CITIES[openid.charAt(2) % CITIES.length]);
            o.addProperty("headimgurl", "");
            o.addProperty("unionid", unionid(openid));
        } else {
            o.addProperty("errcode", uri.getPath().equals("/sns/userinfo") ? 40001 : 40029);
            o.addProperty("errmsg", uri.getPath().equals("/sns/userinfo") ? "invalid credential" : "invalid code");
        }
        return o.toString();
    }

    /** The openid that the sign-in code gives. */
    public static String openid(String code) {
        return "o" + hash("openid:" + code).substring(0, 27);
    }

    /** The access token issued for an openid (also login 11002's password). */
    public static String accessToken(String openid) {
        return hash("access:" + openid);
    }

    static String unionid(String openid) {
        return "u" + hash("union:" + openid).substring(0, 27);
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d)).substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    try {
                        q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return q;
    }
}
