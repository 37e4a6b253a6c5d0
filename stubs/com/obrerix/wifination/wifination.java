// Stand-in for the Wi-Fi camera's native SDK (com.obrerix.wifination), for a device that is not
// here: the static calls that the app makes.
package com.obrerix.wifination;

public class wifination {

    public static void na4225_SetMode(byte nMode) {
    }

    public static void naSetRevBmp(boolean bRevBmp) {
    }

    public static void naInit(String sAddress) {
    }

    public static void naStop() {
    }

    public static void naSetFlip(boolean bFlip) {
    }

    public static void naSet3D(boolean b3D) {
    }

    public static void naSnapPhoto(String sPath, int nMode) {
    }

    public static void naStartRecord(String sPath, int nMode) {
    }

    public static void naStopRecord(int nMode) {
    }

    public static void naStopRecord_All() {
    }

    public static int naGetRecordTime() {
        return 0;
    }
}
