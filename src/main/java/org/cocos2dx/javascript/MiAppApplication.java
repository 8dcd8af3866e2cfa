/*
 * Initialises the MiCommplatform SDK in Application.onCreate, which runs before any activity, so
 * ChannelSdk's login and pay calls find it ready.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiAppApplication extends Application {

	// 当前应用程序信息（appId，appKey等）
	public static MiAppInfo appInfo;

	@Override
	public void onCreate() {
		super.onCreate();

		Log.e("channelSdk", "MiAppApplication Start");

		// 初始化应用
		appInfo = new MiAppInfo();
		appInfo.setAppId("YOUR_MI_APP_ID");
		appInfo.setAppKey("YOUR_MI_APP_KEY");
		MiCommplatform.Init(this, appInfo);

		Log.e("channelSdk", "MiAppApplication End");
	}

}
