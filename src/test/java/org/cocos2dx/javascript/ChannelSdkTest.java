/*
 * Robolectric tests drive ChannelSdk through the stubbed Xiaomi SDK and JS bridge, then read the
 * results back from logcat. Each test starts AppActivity, calls one ChannelSdk entry point, and
 * compares the messages logged under the SDK stub's tag, the bridge's tag or "channelSdk". A reply
 * to the game is a bridge script that calls GameMain.appCallBack, and the test cuts its JSON
 * argument out. Tests that loop over cases clear the log before each case.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Each job as the game meets it: the manifest's Application and AppActivity start, then ChannelSdk is called. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    /**
     * onlyReply strips this prefix and the one closing character, so
     * "...appCallBack({\"type\":\"PAY\"})" yields {"type":"PAY"}.
     */
    private static final String CALLBACK =
            "cc.Canvas.instance.node.getChildByName('main').getComponent('GameMain').appCallBack(";

    @Before
    public void startApp() {
        // setup runs the activity up to resumed, so onCreate has stored appContext before any
        // ChannelSdk call.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Collects only the message text, in logging order, from entries ShadowLog still holds for
     * that tag.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The one reply that reached GameMain.appCallBack since logcat was last cleared. */
    private static String onlyReply() {
        List<String> replies = new ArrayList<>();
        for (String js : logs(Cocos2dxJavascriptJavaBridge.TAG)) {
            if (js.startsWith(CALLBACK)) {
                replies.add(js.substring(CALLBACK.length(), js.length() - 1));
            }
        }
        // Exactly one, so a missing or doubled callback fails the test.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void manifestApplicationInitialisesSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiAppApplication);
        // Expects the Init line to be the only SDK log after startup, with no login or pay call
        // made.
        assertEquals(Arrays.asList("Init appId=YOUR_MI_APP_ID"), logs(MiCommplatform.TAG));
    }

    @Test
    public void channelInitLogsToJsAndLogcat() {
        // Drops the startup logs, so only channelInit's own output is compared.
        ShadowLog.clear();
        ChannelSdk.channelInit();
        assertEquals(Arrays.asList("cc.log(\"channelInit Start\")", "cc.log(\"channelInit End\")"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertEquals(Arrays.asList("channelInit Start", "channelInit End"), logs("channelSdk"));
    }

    @Test
    public void channelNameIsXiaoMiApp() {
        assertEquals("xiaoMiApp", ChannelSdk.getChannelName());
    }

    @Test
    public void loginRepliesTokenAndSsoid() {
        // The expected reply maps the session id to token and the uid to ssoid.
        MiCommplatform.getInstance().setLoginAnswer(0, new MiAccountInfo("uid7", "session7"));
        ChannelSdk.channelLogin();
        assertEquals("{\"type\":\"LOGIN\",\"result\":0,\"token\":\"session7\",\"ssoid\":\"uid7\"}", onlyReply());
    }

    @Test
    public void loginFailureCodesReplyOnce() {
        // Each row gives the SDK code, the expected result as a JSON literal, and the message.
        // Both -102 and -5 expect the generic "-1".
        Object[][] cases = {{-12, "\"-2\"", "取消登录"}, {-18006, "\"-3\"", "登录操作正在进行中"},
                {-102, "\"-1\"", "登录失败"}, {-5, "\"-1\"", "登录失败"}};
        for (Object[] c : cases) {
            // Without this, onlyReply would also see the previous case's reply and fail its
            // single-reply check.
            ShadowLog.clear();
            MiCommplatform.getInstance().setLoginAnswer((Integer) c[0], null);
            ChannelSdk.channelLogin();
            assertEquals("{\"type\":\"LOGIN\",\"result\":" + c[1] + ",\"resultMsg\":\"" + c[2] + "\"}", onlyReply());
        }
    }

    @Test
    public void payReachesSdkAndRepliesUnpaid() {
        // The stub's default pay code, -18003, is expected to come back as result "-2".
        ChannelSdk.channelPay("{\"order\":\"A1\",\"money\":6}");
        assertTrue(logs(MiCommplatform.TAG).contains("miUniPay order=A1 userInfo=cpUserInfo amount=6 code=-18003"));
        assertEquals("{\"type\":\"PAY\",\"result\":\"-2\",\"resultMsg\":\"购买失败\"}", onlyReply());
    }

    @Test
    public void payCodesAndBadOrder() {
        // Success expects an unquoted 0, while failures expect quoted strings.
        Object[][] cases = {{0, "0", "购买成功"}, {-18004, "\"-1\"", "取消购买"}, {-18006, "\"-3\"", "购买操作正在进行中"}};
        for (Object[] c : cases) {
            ShadowLog.clear();
            MiCommplatform.getInstance().setPayCode((Integer) c[0]);
            ChannelSdk.channelPay("{\"order\":\"A1\",\"money\":6}");
            assertEquals("{\"type\":\"PAY\",\"result\":" + c[1] + ",\"resultMsg\":\"" + c[2] + "\"}", onlyReply());
        }
        ShadowLog.clear();
        // The order has no money field, so the test expects no SDK call and no reply.
        ChannelSdk.channelPay("{\"order\":\"A1\"}");
        assertTrue(logs(MiCommplatform.TAG).isEmpty());
        assertTrue(logs(Cocos2dxJavascriptJavaBridge.TAG).isEmpty());
    }
}
