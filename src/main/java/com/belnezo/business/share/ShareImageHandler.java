/*
 * Turns an image file into a WeChat share. The file is decoded into a bitmap, wrapped in an image
 * message with a scaled-down thumbnail, and sent through the IWXAPI that the constructor creates
 * and registers, so registration always comes before any send.
 */
package com.belnezo.business.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shares an image file to WeChat: share type 1 to the moments, 2 (or any other) to a chat.
 */
public class ShareImageHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    public ShareImageHandler(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Sends the image with a small thumbnail; nothing happens for a file that cannot be read.
     */
    public void shareImage(int shareType, File file) {
        Bitmap bitmap = null;
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached with no bitmap for a null file, a read error, or data BitmapFactory cannot
        // decode; nothing is sent then.
        if (bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 150 px wide with its height kept in proportion: 1200x900 gives
        // 150*900/1200 = 112, while a 3000x10 strip gives 0, which Math.max raises to 1.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, Math.max(1, 150 * bitmap.getHeight() / bitmap.getWidth()), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time, so shares made at different moments carry
        // different transaction ids.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
