// Stand-in for the engine's activity: there is no engine or GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** Runs the task at once, on the calling thread. */
    public void runOnGLThread(Runnable task) {
        task.run();
    }
}
