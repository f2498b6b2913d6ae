// Stand-in for the Vuforia QCAR engine, which is not rebuilt here: only the member the app calls.
package com.qualcomm.QCAR;

/** Stand-in: QCAR counts as initialised once a QCARUnityPlayer view has been made. */
public class QCAR {

    static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    /** Called by the stand-in QCARUnityPlayer when it is made. */
    public static void setInitialized() {
        initialized = true;
    }
}
