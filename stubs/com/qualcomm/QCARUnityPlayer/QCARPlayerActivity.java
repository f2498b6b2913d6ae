// Stand-in for the Vuforia QCAR with Unity player activity, which is not rebuilt here.
package com.qualcomm.QCARUnityPlayer;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in: an activity whose content is a QCARUnityPlayer view, as the engine's is. */
public class QCARPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new QCARUnityPlayer(this));
    }
}
