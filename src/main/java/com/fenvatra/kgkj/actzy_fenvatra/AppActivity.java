/*
 * Hosts a Cocos2d-x game and connects it to a native bridge (JniTestHelper) and a payment SDK
 * (YDJDpayUnite). onCreate loads game and channel ids from resources and registers mHandler with
 * both. It then restores the user ID and area code from the "SP" preferences, or detects them from
 * the SIM and, if needed, a background network lookup. Every route ends in intGamedefine, which
 * saves the two values and pushes settings to native code. mHandler runs on the main thread and
 * dispatches pay requests, pay results, exit and HTTP relay messages, while http_switch asks a
 * server in its own thread whether to turn the SP flag off.
 */
package com.fenvatra.kgkj.actzy_fenvatra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.census.BaZhangSdk;
import com.kagukeji.jni.DialogMessage;
import com.kagukeji.jni.JniTestHelper;
import com.kgkj.actzy.fenvatra.R;
import com.fenvatra.ydjdsdk.ydjdpay.YDJDpayUnite;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * "0" marks an unknown user; initDataByCunDang treats a stored "0" as not yet saved.
     */
    public static String mUserID = "0";
    static String AppSignMD5 = "";
    static String AppName = "";
    static String versionName = "";
    public static String GameId = "j7";
    public static String ChannelId = "00";
    public static String ChannelName = "00";
    static String PhoneNum = "0";

    /*
     * 计费点编号
     */
    static Map<Integer, String> YDJDCodeMap = new HashMap<Integer, String>() {
        {
            // Index i maps to i+1 as three zero-padded digits, e.g. 4 -> "005" and 20 -> "021".
            put(0, "001");
            put(1, "002");
            put(2, "003");
            put(3, "004");
            put(4, "005");
            put(5, "006");
            put(6, "007");
            put(7, "008");
            put(8, "009");
            put(9, "010");
            put(10, "011");
            put(11, "012");
            put(12, "013");
            put(13, "014");
            put(14, "015");
            put(15, "016");
            put(16, "017");
            put(17, "018");
            put(18, "019");
            put(19, "020");
            put(20, "021");

        }
    };
    /*
     * 沃商店计费点编号
     */
    static Map<Integer, String> WOShopCodeMap = new HashMap<Integer, String>() {
        {
            put(0, "001");
            put(1, "002");
            put(2, "003");
            put(3, "004");
            put(4, "005");
            put(5, "006");
            put(6, "007");
            put(7, "008");
            put(8, "009");
            put(9, "010");
            put(10, "011");
            put(11, "012");
            put(12, "013");
            put(13, "014");
            // Unlike YDJDCodeMap, index 14 maps to "021" and indices 15..20 map one lower, e.g. 15
            // -> "015" here but "016" there.
            put(14, "021");
            put(15, "015");
            put(16, "016");
            put(17, "017");
            put(18, "018");
            put(19, "019");
            put(20, "020");
        }
    };

    /**********************************http********************************************************************/
    public static void http_switch() {
        Log.v("http", "SendRequest");
        // The body is built from the static ids, which onCreate overwrites from resources, so a
        // call made before onCreate sends "j7" and "00".
        final String strJson = "<request><gameid>"
                + AppActivity.GameId
                + "</gameid><qudaoid>"
                + AppActivity.ChannelId
                + "</qudaoid></request>";

        new Thread(new Runnable() {
            @Override
            public void run() {
                String returnLine = "";
                try {
                    Log.v("http", "**************开始http通讯**************");
                    // The endpoint can be replaced through the switch.url system property;
                    // otherwise the built-in default is used.
                    String SerVerURL = System.getProperty("switch.url", "http://203.0.113.10:8080/set/switch.php");
                    Log.v("http", "调用的接口地址为" + SerVerURL);
                    Log.v("http", "请求发送的数据为" + strJson);
                    URL url = new URL(SerVerURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);//perform input operations on URL connections
                    conn.setRequestMethod("GET");
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestProperty("Content-Type", "text/xml");
                    // Connect and read are each capped at 5000 ms; a timeout throws into the catch
                    // below.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    Log.v("http", "strJson.getBytes");
                    byte[] bytes = strJson.getBytes();
                    Log.v("http", "strJson.getBytes_over");
                    out.write(bytes, 0, bytes.length);
                    out.flush();
                    out.close();
                    Log.v("http", "flush date and close");
                    // Response lines are joined with no separator, so a multi-line reply becomes
                    // one string.
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    Log.v("http", "BufferedReader new end");
                    Log.v("http", "Contents of post request start");
                    while (true) {
                        String line = in.readLine();
                        if (line == null) {
                            break;
                        }
                        returnLine += line;
                        Log.v("http", line);
                    }

                    Log.v("http", "Contents of post request ends");
                    in.close();
                    conn.disconnect();
                    Log.v("http", "返回数据：" + returnLine + "数据长度：" + returnLine.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the second character is checked: a reply "10" gives charAt(1) == '0' and
                // turns the SP flag off, while replies shorter than two characters leave it
                // unchanged.
                if (returnLine.length() >= 2) {
                    Log.v("http", "returnLine.length()>0 ===" + returnLine.length());
                    String a = "0";
                    Log.v("http", "a.length()===" + a.length());
                    if (returnLine.charAt(1) == '0') {
                        JniTestHelper.SetisOnSP(false);
                        Log.v("http", "mIsErCi=false");
                    }

                } else if (returnLine.length() == 2) {
                    Log.v("http", "returnLine.length()>0 ===" + returnLine.length());
                    String a = "0";
                    Log.v("http", "a.length()===" + a.length());
                    if (returnLine.equals("0")) {
                        JniTestHelper.SetisOnSP(false);
                        Log.v("http", "mIsErCi=false");
                    }

                }

                // Logs each received character with its index.
                for (int i = 0; i < returnLine.length(); i++) {
                    Log.v("http", "returnLine[" + i + "]=" + returnLine.charAt(i));
                }
            }
        }).start();
    }

    /**
     * Message codes for mHandler; the pay result codes 2 to 5 are passed unchanged to
     * JniTestHelper.PayCallBack, so native code must use the same numbers.
     */
    static final public int mHandler_What_InitData_END = 0x00;
    static final public int mHandler_What_Pay = 0x01;
    static final public int mHandler_What_Pay_S = 0x02;
    static final public int mHandler_What_Pay_F = 0x03;
    static final public int mHandler_What_Pay_C = 0x04;
    static final public int mHandler_What_Pay_NoSupport = 0x05;
    static final public int mHandler_What_Exit = 0x06;
    static final public int mHandler_What_Http = 0x07;
    static final public int mHandler_What_HttpCallBack = 0x08;
    static final public int mHandler_What_loginXiaoMi = 0x09;

    Window window;

    AppActivity mAppActivity = null;
    PowerManager.WakeLock mWakeLock;

    int mSimID = 2;


    String mAreaCode = "0";
    String mCountryCode = "CN";
    ProgressDialog AreaCode_Ing = null;

    static int igame_channel_id = 0;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, the
     * main thread; background threads post InitData_END here so the dialog is dismissed on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int iWhat = msg.what;
            // Messages sent with sendEmptyMessage carry no obj, so mDialogMessage is null for
            // them; only the Pay, Http and HttpCallBack cases read it.
            DialogMessage mDialogMessage = (DialogMessage) msg.obj;

            switch (iWhat) {
                case mHandler_What_InitData_END:
                    Tools.log("mHandler_What_InitData_END");

                    // The dialog exists only when initDataByFirst started the network lookup.
                    if (null != AreaCode_Ing) {
                        AreaCode_Ing.cancel();
                        Tools.log("AreaCode_Ing=null");
                        AreaCode_Ing = null;
                    }
                    Tools.log("intGamedefine");
                    intGamedefine();

                    break;
                case mHandler_What_Pay:
                    if (null == mDialogMessage) {
                        // A pay request without a payload is reported to native code as a failure
                        // through Pay_F.
                        mHandler.sendEmptyMessage(mHandler_What_Pay_F);
                        return;
                    }
                    // i0 is the pay point index and i1 the area code. str0 is not passed to the
                    // pay SDK.
                    YDJDpayUnite.Pay(mAppActivity, mDialogMessage.i0, mDialogMessage.i1);

                    break;

                case mHandler_What_Pay_S:

                case mHandler_What_Pay_F:

                case mHandler_What_Pay_NoSupport:

                case mHandler_What_Pay_C:
                    // The four result cases share one body; only NoSupport also shows a toast
                    // before the code is forwarded.
                    if (iWhat == mHandler_What_Pay_NoSupport) {
                        Toast.makeText(mAppActivity, "暂不支持您的sim支付", Toast.LENGTH_SHORT).show();
                    }
                    JniTestHelper.PayCallBack(iWhat);
                    break;
                case mHandler_What_Exit:
                    // Falls through to default, which only breaks.
                    YDJDpayUnite.exitApp(mAppActivity);
                default:
                    break;
                case mHandler_What_Http:
                    Log.v("http", "zsz_Http_mHandler");
                    // Relays the three request strings from the message to native code on the main
                    // thread.
                    JniTestHelper.SendRequest(mDialogMessage.str0, mDialogMessage.str1, mDialogMessage.str2);
                    break;
                case mHandler_What_HttpCallBack:
                    JniTestHelper.zszHttpCallBack(mDialogMessage.str0, mDialogMessage.str1);
                    break;
                case mHandler_What_loginXiaoMi:
                    break;
            }
        }
    };


    /**
     * Saves mUserID and mAreaCode so the next launch can skip detection, then pushes user, area
     * and app details to native code. It is called from the InitData_END case or directly from
     * initDataByCunDang.
     */
    private void intGamedefine() {

        Log.v("papa", "intGamedefine");
        if (true) {
            //数据存档
            SharedPreferences mydata = mAppActivity.getSharedPreferences("SP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mydata.edit();
            editor.putString("STRING_USERID", mUserID);
            editor.putString("STRING_AREACODE", mAreaCode);
            // commit writes synchronously, so the values are stored before native code is
            // configured.
            editor.commit();
            JniTestHelper.SetisHasXsPacks(false);
            JniTestHelper.setUserID(mUserID);
            Log.v("papa", "mUserID=" + mUserID);

            {
                JniTestHelper.setCountyCode(mCountryCode);
                JniTestHelper.setAreaCode(mAreaCode);
                Log.v("papa", "mAreaCode=" + mAreaCode);
                JniTestHelper.SetisChannelPak(false);
                JniTestHelper.SetisChannelXiaoMi(false);
                // A fixed string is passed; the AppSignMD5 field computed in onCreate is only
                // logged.
                JniTestHelper.SetAppSignMD5("2ee8632ac3e0099db53489d1fad226c1");  //应用签名
                Log.v("papa", "AppSignMD5=" + AppSignMD5);

            }

            // AppName and versionName are set in onCreate before any call that reaches this
            // method.
            String AboutString_main =
                    "名称：" + AppName + "\n" +
                            "版本：" + versionName + "\n" +
                            "类型：动作" + "\n\n" +
                            "客服电话：4000000000 " + "\n" +
                            "公司名称：示例游戏公司" + "\n";
            JniTestHelper.SetAboutString(AboutString_main);
            JniTestHelper.SetHelpString("");

            JniTestHelper.SetisHasMoreGame(false);
        }

    }

    // 从存档读取用户ID和区域码，两者都有效时直接初始化
    protected boolean initDataByCunDang() {
        // Both keys default to "0" when absent.
        SharedPreferences mydata = mAppActivity.getSharedPreferences("SP", Context.MODE_PRIVATE);

        mUserID = mydata.getString("STRING_USERID", "0");

        mAreaCode = mydata.getString("STRING_AREACODE", "0");
        // Both values must be non-"0"; e.g. user "123" with area "0" returns false, and onCreate
        // falls back to initDataByFirst.
        if (false == mAreaCode.equals("0") && false == mUserID.equals("0")) {
            intGamedefine();
            return true;
        }
        return false;
    }

    /**
     * Takes the user ID from the device and the area from the SIM ICCID using mSimID, which
     * onCreate sets to 0 before this runs.
     */
    protected void initDataByFirst() {
        mUserID = Tools.getUserID(mAppActivity);
        String iccid = Tools.getIccid(mAppActivity);
        Tools.log("iccid:" + iccid);
        mAreaCode = Tools.getCMArea(iccid, mSimID);

        // Each of the three routes ends with InitData_END: a known area posts it at once, no
        // internet posts it at once with "0", and a connection starts the dialog and lookup
        // thread.
        if (true == mAreaCode.equals("0")) {
            if (true == Tools.checkInternet(mAppActivity)) {
                AreaCode_Ing = ProgressDialog.show(mAppActivity, "loading", "数据加载中···", false);
                AreaCode_Ing.show();
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // The IP service URL comes from the ip.url system property and is empty if
                        // that is unset.
                        String ip = Tools.GetNetIp(System.getProperty("ip.url", ""));

                        Tools.log("ip:" + ip);

                        String areaString = Tools.getLocateByBaiDuApi(ip);

                        Tools.log("位置:" + areaString);

                        // mAreaCode is written on this thread and read on the main thread by
                        // intGamedefine after the message below is handled.
                        mAreaCode = Tools.getCMArea(areaString);

                        Tools.log("mAreaCode:" + mAreaCode);

                        if (true == mAreaCode.equals("0")) {
                            // A failed lookup is replaced by "8", so on this route the saved area
                            // is never "0" and, given a non-"0" user ID, the next launch restores
                            // from preferences.
                            mAreaCode = "8";
                        }

                        mHandler.sendEmptyMessage(mHandler_What_InitData_END);
                    }
                }).start();
            } else {
                // Offline, the area stays "0" and is saved as "0", so the next launch runs
                // detection again.
                mHandler.sendEmptyMessage(mHandler_What_InitData_END);
            }
        } else {
            mHandler.sendEmptyMessage(mHandler_What_InitData_END);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // This SDK is initialised before super.onCreate.
        BaZhangSdk.init(this);
        super.onCreate(savedInstanceState);

        PowerManager mPowerManager = (PowerManager) getSystemService(
                Context.POWER_SERVICE);
        // Created once here; onResume acquires it and onPause releases it, and onResume always
        // follows onCreate, so each release follows an acquire.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "papaleidian");

        AppName = getResources().getString(R.string.app_name);//应用名称
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "v1.0";
            e.printStackTrace();
        }

        GameId = getResources().getString(R.string.GameId);//GAMEID
        ChannelId = getResources().getString(R.string.ChannelId);//渠道号
        ChannelName = getResources().getString(R.string.channelname);//渠道名
        igame_channel_id = getResources().getInteger(R.integer.igame_channel_id);//渠道ID
        mSimID = 0;


        // Must be set before the initialisation below, because the handler cases and both init
        // methods use mAppActivity.
        mAppActivity = this;

        // The same handler is given to the native bridge and the pay SDK, and both post the codes
        // above to it.
        JniTestHelper.init(this, mHandler);
        AppSignMD5 = Tools.getSign(this, getPackageName());
        YDJDpayUnite.init(this, mHandler);

        // Saved data is tried first; detection runs only when it is missing or either value is
        // "0".
        if (false == initDataByCunDang()) {
            initDataByFirst();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
    }
}
