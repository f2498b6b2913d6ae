// Stand-in for the Unity engine's player, which is not rebuilt here: only the members the app calls.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Stand-in: no scene runs. A message for the scene is written to the log, so that a run sees what
 * the scene would get; the lifecycle calls are logged too.
 */
public class UnityPlayer {

    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Activity activity) {
        Log.i(TAG, "made for " + activity.getClass().getSimpleName());
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + "." + method + "(" + message + ")");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    /** The stand-in handles no key. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
