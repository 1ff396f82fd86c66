/*
 * Turns a binary response body into a typed object. It reads fixed-size integer fields and two
 * length-prefixed UTF-8 strings from the raw bytes, then repacks them as a JSON object with the
 * keys code, msgid, actid, info and body. That JSON text goes to the supplied Gson TypeAdapter,
 * and whatever the adapter builds is returned through an unchecked cast to T.
 */
package com.fenrelor.myworld.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.MathUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "JsonResponseBodyConverter";
    private Class<T> classOfT;
    private Gson gson;
    private TypeAdapter<?> adapter;
    public JsonResponseBodyConverter(Gson gson, TypeAdapter<?> adapter) {
        this.gson=gson;
        this.adapter=adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //特殊操作：先拿到原始数据的整个流，把流按协议去解。。。

        byte[] src=value.bytes();
        // Twenty bytes is the fixed part of the layout: five 4-byte integers (code, msgid, actid,
        // info length, body length) that come before any string bytes.
        if (src.length < 20) {
            throw new IOException("response too short: " + src.length);
        }
        byte[] codeBytes=new byte[4];
        System.arraycopy(src,0,codeBytes,0,4);
        int code = MathUtil.bytes2Int(codeBytes, 0);

        byte[] msgidBytes=new byte[4];
        System.arraycopy(src,4,msgidBytes,0,4);
        int msgid = MathUtil.bytes2Int(msgidBytes, 0);

        byte[] actidBytes=new byte[4];
        System.arraycopy(src,8,actidBytes,0,4);
        int actid = MathUtil.bytes2Int(actidBytes, 0);

        byte[] infoLengthBytes=new byte[4];
        System.arraycopy(src,12,infoLengthBytes,0,4);
        int infoLength = MathUtil.bytes2Int(infoLengthBytes, 0);
        // Caps the info string so that the 4-byte body-length field still fits after it; for a
        // 30-byte response, infoLength may be at most 10.
        if (infoLength < 0 || infoLength > src.length - 20) {
            throw new IOException("invalid info length: " + infoLength);
        }

        byte[] infoBytes=new byte[infoLength];
        // Info bytes start right after the four leading integers, at offset 16.
        System.arraycopy(src,16,infoBytes,0,infoLength);
        String info = new String(infoBytes,"utf-8");

        byte[] bodyLengthBytes=new byte[4];
        // The body-length field sits directly after the info bytes, so its offset moves with
        // infoLength.
        System.arraycopy(src,16+infoLength,bodyLengthBytes,0,4);
        int bodyLength = MathUtil.bytes2Int(bodyLengthBytes, 0);
        // Keeps 20 + infoLength + bodyLength within the array, so the copy below cannot read past
        // the end; with 30 bytes and infoLength 4, bodyLength may be at most 6.
        if (bodyLength < 0 || bodyLength > src.length - 20 - infoLength) {
            throw new IOException("invalid body length: " + bodyLength);
        }

        byte[] bodyBytes=new byte[bodyLength];
        // Body bytes start after the info bytes and the body-length field, at 20 + infoLength; any
        // bytes after bodyLength are ignored.
        System.arraycopy(src,16+4+infoLength,bodyBytes,0,bodyLength);
        String body = new String(bodyBytes,"utf-8");


        LogUtils.i(TAG," response.code:========"+code);
        LogUtils.i(TAG," response.msgid:========"+msgid);
        LogUtils.i(TAG," response.actid:========"+actid);
        LogUtils.i(TAG," response.infoLength:========"+infoLength);
        LogUtils.i(TAG," response.info:========"+info);
        LogUtils.i(TAG," response.bodyLength:========"+bodyLength);
        LogUtils.i(TAG," response.body:========"+body);

        //组成json包
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code);
            jsonObject.put("msgid",msgid);
            jsonObject.put("actid",actid);
            jsonObject.put("info",info);
            jsonObject.put("body",body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            LogUtils.i(TAG,"jsonObject================="+jsonObject.toString());
            ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonObject.toString().getBytes());
            Reader reader = new InputStreamReader(inputStream);
            JsonReader jsonReader = gson.newJsonReader(reader);
            // The adapter parses the rebuilt JSON, so its target type must map those five keys;
            // the finally block closes the response body whether parsing succeeds or throws.
            return (T) adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
