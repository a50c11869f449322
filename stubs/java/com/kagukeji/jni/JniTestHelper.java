// Stand-in for the bridge to the native Cocos2d-x game, which is not in this project. It keeps
// what the app hands the game in public fields, keeps the Handler that the game's side (a run or
// a test) posts its requests to, and does the real HTTP work of SendRequest.
package com.kagukeji.jni;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JniTestHelper {
    public static Context context;
    public static Handler handler;
    public static boolean isOnSP = true;
    public static boolean isHasXsPacks, isChannelPak, isChannelXiaoMi, isHasMoreGame;
    public static String userID, countyCode, areaCode, appSignMD5, aboutString, helpString;
    public static int payResult;
    public static String httpTag, httpReply;

    public static void init(Context c, Handler h) {
        context = c;
        handler = h;
    }

    public static void SetisOnSP(boolean b) { isOnSP = b; }
    public static void SetisHasXsPacks(boolean b) { isHasXsPacks = b; }
    public static void setUserID(String s) { userID = s; }
    public static void setCountyCode(String s) { countyCode = s; }
    public static void setAreaCode(String s) { areaCode = s; }
    public static void SetisChannelPak(boolean b) { isChannelPak = b; }
    public static void SetisChannelXiaoMi(boolean b) { isChannelXiaoMi = b; }
    public static void SetAppSignMD5(String s) { appSignMD5 = s; }
    public static void SetAboutString(String s) { aboutString = s; }
    public static void SetHelpString(String s) { helpString = s; }
    public static void SetisHasMoreGame(boolean b) { isHasMoreGame = b; }
    public static void PayCallBack(int result) { payResult = result; }

    public static void zszHttpCallBack(String tag, String reply) {
        httpTag = tag;
        httpReply = reply;
    }

    public static void exitApp() {
        ((Activity) context).finish();
    }

    // Posts body to url on a worker thread; the reply ("" on failure) comes back as message 0x08.
    public static void SendRequest(final String url, final String body, final String tag) {
        new Thread(new Runnable() {
            public void run() {
                String reply = "";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    InputStream in = conn.getInputStream();
                    reply = new String(in.readAllBytes(), "UTF-8");
                    in.close();
                } catch (Exception e) {
                    Log.v("http", "SendRequest failed: " + e);
                }
                DialogMessage message = new DialogMessage();
                message.str0 = tag;
                message.str1 = reply;
                handler.obtainMessage(0x08, message).sendToTarget();
            }
        }).start();
    }
}
