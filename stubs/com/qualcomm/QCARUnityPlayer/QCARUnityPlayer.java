// Stand-in for the Vuforia QCAR with Unity camera view, which is not rebuilt here: a plain view.
package com.qualcomm.QCARUnityPlayer;

import android.content.Context;
import android.view.View;

import com.qualcomm.QCAR.QCAR;

/** Stand-in: a plain view in place of the camera picture; making it initialises QCAR. */
public class QCARUnityPlayer extends View {

    public QCARUnityPlayer(Context context) {
        super(context);
        QCAR.setInitialized();
    }
}
