/*
 * Robolectric tests that launch AppActivity and check three things: what it hands the native game
 * through the JniTestHelper stub's static fields, what it saves, and how it answers messages the
 * game posts. A StubServer on a free local port stands in for the IP, location and switch
 * services. Before each test, reset points the address properties at that server and clears the
 * shared static state. Tests drive the activity's handler through post, which idles the main
 * looper, and they use await to wait for work done on other threads.
 */
package com.fenvatra.kgkj.actzy_fenvatra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import com.kagukeji.jni.DialogMessage;
import com.kagukeji.jni.JniTestHelper;
import com.sun.net.httpserver.HttpServer;
import local.StubServer;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    static HttpServer server;
    static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The switch path answers "[0]" for channel "00".
        server = StubServer.start(0, Arrays.asList("00"));
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void reset() {
        // launch waits for areaCode to become non-null, so it must be cleared first; otherwise a
        // previous test's value would end the wait at once.
        JniTestHelper.areaCode = null;
        JniTestHelper.isOnSP = true;
        // Billing answers 2 (failed) unless a test changes it.
        GameInterface.answerForTest(2);
        // System properties are JVM-wide and outlive each test, so every test starts from the stub
        // addresses here. Tools.getLocateByBaiDuApi reads locate.url, and
        // failingLocationServiceGivesArea8 overrides it.
        System.setProperty("ip.url", base + "/ip");
        System.setProperty("locate.url", base + "/location/ip");
        System.setProperty("switch.url", base + "/set/switch.php");
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 seconds in all. Each round idles the main
     * looper so results posted back from worker threads get handled, and the final assert fails
     * the test on a timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void connectNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, so Tools.checkInternet returns true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void setSim(String imsi, String iccid) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Tools.getUserID and Tools.getIccid read these values back.
        shadowOf(tm).setSubscriberId(imsi);
        shadowOf(tm).setSimSerialNumber(iccid);
    }

    static ActivityController<AppActivity> launch() throws InterruptedException {
        // setup runs create, start and resume. The area code can arrive later from a lookup, so
        // the wait is needed.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        await(() -> JniTestHelper.areaCode != null);
        return controller;
    }

    static SharedPreferences saved() {
        // Mode 0 is MODE_PRIVATE. The tests read the STRING_USERID and STRING_AREACODE keys from
        // this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SP", 0);
    }

    @Test
    public void launchHandsTheGameItsSettingsAndHoldsTheWakeLockInForeground() throws Exception {
        // Characters 9 and 10 of this ICCID are "19", which Tools.getCMArea turns into area "19".
        setSim("460001234567890", "89860000191234567890");
        ActivityController<AppActivity> controller = launch();
        assertEquals("460001234567890", JniTestHelper.userID);
        assertEquals("19", JniTestHelper.areaCode);
        assertEquals("CN", JniTestHelper.countyCode);
        assertTrue(JniTestHelper.aboutString.contains("名称：Fenvatra\n版本：1.0\n"));
        assertEquals("460001234567890", saved().getString("STRING_USERID", null));
        assertEquals("19", saved().getString("STRING_AREACODE", null));
        // The wake lock is held while the activity is resumed and must be released by pause.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void savedUserAndAreaAreUsedWithNoLookup() throws Exception {
        // commit writes synchronously, so the saved values are in place before launch, and the SIM
        // set next must not override them.
        saved().edit().putString("STRING_USERID", "u1").putString("STRING_AREACODE", "5").commit();
        setSim("460001234567890", "89860000191234567890");
        launch();
        assertEquals("u1", JniTestHelper.userID);
        assertEquals("5", JniTestHelper.areaCode);
    }

    @Test
    public void noSimAreaAsksTheLocationServiceBehindADialog() throws Exception {
        // With no SIM set and a network up, the area comes from the stub's location answer for the
        // local address, which the test expects to be 19.
        connectNetwork();
        launch();
        assertEquals("19", JniTestHelper.areaCode);
        // The lookup runs behind a progress dialog, which must be dismissed once the area arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failingLocationServiceGivesArea8() throws Exception {
        connectNetwork();
        // A refused connection makes the province lookup give "", and the test expects area "8"
        // for that.
        System.setProperty("locate.url", closedAddress());
        launch();
        assertEquals("8", JniTestHelper.areaCode);
    }

    @Test
    public void offlineWithNoSimAreaGivesArea0() throws Exception {
        // Removes the active network. With no SIM area and no lookup possible, the area is "0",
        // and that value is saved too.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals("0", JniTestHelper.areaCode);
        assertEquals("0", saved().getString("STRING_AREACODE", null));
    }

    static String closedAddress() throws Exception {
        // Binds a free port and closes it at once, so connections to it are refused while nothing
        // else takes the port.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    static void post(int what, DialogMessage message) {
        // Sends the message to the handler stored by JniTestHelper.init, then idles the looper so
        // it is handled before post returns.
        JniTestHelper.handler.obtainMessage(what, message).sendToTarget();
        shadowOf(getMainLooper()).idle();
    }

    static int pay(int point) {
        DialogMessage message = new DialogMessage();
        // i0 carries the pay point and i1 a second value fixed at 19. payResult is zeroed so a
        // stale value from an earlier call cannot pass the check.
        message.i0 = point;
        message.i1 = 19;
        JniTestHelper.payResult = 0;
        post(AppActivity.mHandler_What_Pay, message);
        return JniTestHelper.payResult;
    }

    @Test
    public void payResultsReachTheGame() throws Exception {
        launch();
        // With billing answering failed (2) and then paid (1), point 16 succeeds while point 17
        // still fails, and a null message fails too. Cancelled (3) maps to the cancel code.
        assertEquals(AppActivity.mHandler_What_Pay_F, pay(0));
        GameInterface.answerForTest(1);
        assertEquals(AppActivity.mHandler_What_Pay_S, pay(16));
        assertEquals(AppActivity.mHandler_What_Pay_F, pay(17));
        JniTestHelper.payResult = 0;
        post(AppActivity.mHandler_What_Pay, null);
        assertEquals(AppActivity.mHandler_What_Pay_F, JniTestHelper.payResult);
        GameInterface.answerForTest(3);
        assertEquals(AppActivity.mHandler_What_Pay_C, pay(3));
    }

    @Test
    public void exitEndsTheGameOnlyOnConfirm() throws Exception {
        AppActivity activity = launch().get();
        // The billing stub's exit shows an AlertDialog. Idling after each click lets any work the
        // callback posts run before isFinishing is checked.
        post(AppActivity.mHandler_What_Exit, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        post(AppActivity.mHandler_What_Exit, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    static void relay(String url, String tag) throws InterruptedException {
        DialogMessage message = new DialogMessage();
        // str0 is the address, str1 the posted body naming channel 00, and str2 the tag. The reply
        // comes back from another thread, so relay waits on the tag; each call uses a distinct tag
        // so an earlier one cannot end the wait.
        message.str0 = url;
        message.str1 = "<request><gameid>j7</gameid><qudaoid>00</qudaoid></request>";
        message.str2 = tag;
        post(AppActivity.mHandler_What_Http, message);
        await(() -> tag.equals(JniTestHelper.httpTag));
    }

    @Test
    public void httpRelayGivesTheGameTheTagAndTheReply() throws Exception {
        launch();
        relay(base + "/set/switch.php", "served");
        // Channel 00 is the stub's switched-off channel, so the stub answers "[0]". The closed
        // address still delivers the tag, with an empty reply.
        assertEquals("[0]", JniTestHelper.httpReply);
        relay(closedAddress(), "refused");
        assertEquals("", JniTestHelper.httpReply);
    }

    static void askSwitch() throws InterruptedException {
        // Clears the log so an earlier reply line cannot end the wait. The wait ends on an "http"
        // line starting with 返回数据.
        ShadowLog.clear();
        AppActivity.http_switch();
        await(() -> ShadowLog.getLogsForTag("http").stream().anyMatch(log -> log.msg.startsWith("返回数据")));
    }

    @Test
    public void switchReplyTurnsTheSpSwitchOffOnlyOn0() throws Exception {
        launch();
        // ChannelId is static. Channel 01 gets "[1]" and keeps the SP switch on, while channel 00
        // gets "[0]" and turns it off.
        AppActivity.ChannelId = "01";
        askSwitch();
        assertTrue(JniTestHelper.isOnSP);
        AppActivity.ChannelId = "00";
        askSwitch();
        assertFalse(JniTestHelper.isOnSP);
    }
}
