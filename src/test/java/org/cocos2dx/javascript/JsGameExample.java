package org.cocos2dx.javascript;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the JS game's part, with Robolectric as the Android host: Android starts the manifest's
 * Application and AppActivity, then the game calls ChannelSdk. Logcat goes to standard output.
 * Run: mvn -q test -Dtest=JsGameExample -Dpay='{"order":"A1","money":6}'
 */
@RunWith(RobolectricTestRunner.class)
public class JsGameExample {

    @BeforeClass
    public static void logToStdout() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void run() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ChannelSdk.channelInit();
        System.out.println("channel name: " + ChannelSdk.getChannelName());
        ChannelSdk.channelLogin();
        ChannelSdk.channelPay(System.getProperty("pay", "{\"order\":\"A1\",\"money\":6}"));
    }
}
