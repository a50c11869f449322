package com.fenvatra.kgkj.actzy_fenvatra;

import com.kagukeji.jni.JniTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android does, on a connected network, and prints what it
 * handed the game and saved; with switch.url set, also relays a game request there and asks the
 * SP switch. Not part of the test suite: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // There is no @Before here, so the service addresses come from -D properties or the app's
        // defaults. With no SIM set, the area comes from the location lookup.
        AppActivityTest.connectNetwork();
        AppActivityTest.launch();
        System.out.println("userID=" + JniTestHelper.userID + " areaCode=" + JniTestHelper.areaCode
                + " countyCode=" + JniTestHelper.countyCode + " appSignMD5=" + JniTestHelper.appSignMD5);
        System.out.println("about:\n" + JniTestHelper.aboutString);
        System.out.println("SP: " + AppActivityTest.saved().getAll());
        String switchUrl = System.getProperty("switch.url");
        // The relay and the switch request run only when switch.url is given, because they need a
        // server.
        if (switchUrl != null) {
            AppActivityTest.relay(switchUrl, "start");
            System.out.println("relay: tag=" + JniTestHelper.httpTag + " reply=" + JniTestHelper.httpReply);
            AppActivityTest.askSwitch();
            System.out.println("SP switch on: " + JniTestHelper.isOnSP);
        }
    }
}
