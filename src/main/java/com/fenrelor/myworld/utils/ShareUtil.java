/*
 * Builds a WeChat web-page share holding a link, title and description, and sends it through the
 * shared API object in InitApp. The two public methods differ only in the scene they pass: a chat
 * or the timeline.
 */
package com.fenrelor.myworld.utils;

import com.fenrelor.myworld.InitApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares a web page through WeChat, to a chat or to the timeline.
 */
public class ShareUtil {

    public static void shareToFriend(String url, String title, String desc) {
        share(url, title, desc, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToCirclefriends(String url, String title, String desc) {
        share(url, title, desc, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void share(String url, String title, String desc, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is made from the clock, so two shares started in the same millisecond
        // get the same id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // Assumes InitApp.iwxapi is already set up.
        InitApp.iwxapi.sendReq(req);
    }
}
