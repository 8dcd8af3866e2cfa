// Stand-in for Xiaomi's game-center SDK, a sign-in and billing service that is not rebuilt here.
// It answers each call at once: login with a fixed local account, pay as unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {

    public static final String TAG = "MiCommplatform";

    private static MiCommplatform instance;

    private int loginCode = 0;
    private MiAccountInfo account = new MiAccountInfo("local-uid", "local-session");
    private int payCode = -18003;

    /** Makes the one instance that getInstance returns. */
    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
        Log.i(TAG, "Init appId=" + appInfo.getAppId());
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** For a test's own call only: the code and account that miLogin answers with. */
    public void setLoginAnswer(int code, MiAccountInfo account) {
        this.loginCode = code;
        this.account = account;
    }

    /** For a test's own call only: the code that miUniPay answers with instead of unpaid. */
    public void setPayCode(int code) {
        this.payCode = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i(TAG, "miLogin code=" + loginCode);
        listener.finishLoginProcess(loginCode, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo + " code=" + payCode);
        listener.finishPayProcess(payCode);
    }
}
