// Stand-in for the engine's JS bridge: there is no JS engine here.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "JsBridge";

    /** Writes the script to logcat under TAG, where a run and the tests read what reached JS. */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
