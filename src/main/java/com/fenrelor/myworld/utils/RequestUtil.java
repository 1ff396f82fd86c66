/*
 * Serializes a request into a flat binary packet and wraps it as an octet-stream OkHttp body.
 * createBody gathers app, device and session fields and shifts the current time by a cached
 * offset. It then turns each field into bytes through MathUtil and chains them with addBytes in a
 * fixed order. getNotNullString stands in for missing strings. Login data comes from the static
 * InitApp.loginBean and the time offset from the ACache entry diffTime, both of which are shared
 * with other code.
 */
package com.fenrelor.myworld.utils;

import android.content.Context;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.InitApp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestUtil {
    private static final String TAG = "RequestUtil";
    /**
     * Static, so each call overwrites it with the value just read from the cache, and all callers
     * share it.
     */
    private static long diffTime;

    /**
     * Builds the binary request body. The field order here is the wire format, so reordering any
     * step makes the receiver read wrong fields. If any step throws, it returns null, and
     * the request then fails when it is sent, so the caller's error consumer runs.
     */
    public static RequestBody createBody(Context ctx, int actid, String content) {
        byte[] packet = new byte[]{};
        // Any failure inside ends in the catch below, for example Double.valueOf rejecting a
        // version name such as "1.2.3".
        try {
            // - 4 byte 消息id
            int msgid = Constant.MSGID;

            //app编号
            int appid = Constant.APPID;

            //app版本号
            double version = Double.valueOf(SystemUtil.getVersionName());

            //手机系统版本
            String systemVersion = getNotNullString(SystemUtil.getSystemVersion());

            // With no login bean, sid and uid stay empty and go out as zero-length fields: a
            // length prefix of 0 followed by no bytes.
            String sid = "";
            String uid = "";
            if (InitApp.loginBean != null) {
                sid = InitApp.loginBean.getToken();
                uid = InitApp.loginBean.getUid() + "";
            }

            String device_id = getNotNullString(SystemUtil.getIMEI());
            String sign = "YOUR_REQUEST_SIGN";

            String safeContent = getNotNullString(content);

            // Seconds, not milliseconds, so the cached offset added below is applied as seconds.
            long timestamp = System.currentTimeMillis() / 1000;

            ACache aCache = ACache.get(InitApp.AppContext);
            // If getAsObject yields null, unboxing the Long throws and the call ends in the catch.
            diffTime = (Long) aCache.getAsObject("diffTime");

            // 加上与服务器的时间差
            timestamp += diffTime;

            LogUtils.i(TAG, "msgid====" + msgid + "====actid====" + actid + "====appid====" + appid + "====version====" + version + "====systemVersion====" + systemVersion + "====uid====" + uid + "====device_id====" + device_id + "====s====" + safeContent + "====timestamp====" + timestamp);

            byte[] msgidbytes = MathUtil.int2Bytes(msgid);
            byte[] actidbytes = MathUtil.int2Bytes(actid);
            byte[] appidbytes = MathUtil.int2Bytes(appid);
            byte[] versionbytes = MathUtil.double2Bytes(version);

            // Length prefixes count UTF-8 bytes, not characters: "中" is one char but a length of
            // 3.
            byte[] systemVersionbytes = systemVersion.getBytes("utf-8");
            byte[] systemVersionlengthbytes = MathUtil.int2Bytes(systemVersionbytes.length);
            byte[] sidbytes = sid.getBytes("utf-8");
            byte[] sidbyteslengthbytes = MathUtil.int2Bytes(sidbytes.length);
            byte[] uidbytes = uid.getBytes("utf-8");
            byte[] uidbyteslengthbytes = MathUtil.int2Bytes(uidbytes.length);

            byte[] deviceidbytes = device_id.getBytes("utf-8");
            byte[] deviceidbyteslengthbytes = MathUtil.int2Bytes(deviceidbytes.length);
            // sign is the only string field written without a length prefix.
            byte[] signbytes = sign.getBytes("utf-8");

            byte[] contentbytes = safeContent.getBytes("utf-8");
            byte[] contentbyteslengthbytes = MathUtil.int2Bytes(contentbytes.length);

            byte[] timestampbytes = MathUtil.long2Byte(timestamp);
            byte[] timestampbyteslengthbytes = MathUtil.int2Bytes(timestampbytes.length);

            // 按顺序拼接包：字符串字段前带长度，时间戳字节后带长度
            packet = addBytes(msgidbytes, actidbytes);
            packet = addBytes(packet, appidbytes);
            packet = addBytes(packet, versionbytes);
            packet = addBytes(packet, systemVersionlengthbytes);
            packet = addBytes(packet, systemVersionbytes);
            packet = addBytes(packet, sidbyteslengthbytes);
            packet = addBytes(packet, sidbytes);

            packet = addBytes(packet, uidbyteslengthbytes);
            packet = addBytes(packet, uidbytes);

            packet = addBytes(packet, deviceidbyteslengthbytes);
            packet = addBytes(packet, deviceidbytes);
            packet = addBytes(packet, signbytes);

            packet = addBytes(packet, contentbyteslengthbytes);
            packet = addBytes(packet, contentbytes);

            packet = addBytes(packet, timestampbytes);
            packet = addBytes(packet, timestampbyteslengthbytes);

        } catch (Exception e) {
            e.printStackTrace();
            // Retrofit refuses a null body when the request is sent, so the caller's error
            // consumer runs instead of an empty packet going out.
            return null;
        }

        // Reached only when every step succeeded, because any exception returns before this line,
        // so the empty initial array is never sent.
        return RequestBody.create(MediaType.parse("application/octet-stream;charset=utf-8"), packet);
    }


    /**
     * Returns a new array holding first and then second, leaving both inputs unchanged: [1,2] and
     * [3] give [1,2,3].
     */
    public static byte[] addBytes(byte[] first, byte[] second) {
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    /**
     * Turns null into "" and passes any other string through, so the later getBytes calls never
     * see null.
     */
    public static String getNotNullString(String str) {
        if (str == null || "".equals(str)) {
            str = "";
        }
        return str;
    }
}
