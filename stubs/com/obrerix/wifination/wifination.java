// Stand-in for the Wi-Fi camera's native SDK (com.obrerix.wifination), for a device that is not
// here. It makes its own frames, a plain picture with a frame counter, and reports to the app on
// the event bus with the tags the app listens to, as the SDK does: "ReviceBMP" a frame,
// "SavePhotoOK" a saved file ("00" photo, "01" video, then the path), "SDStatus_Changed" the
// recording bit. A recording is the frames as JPEGs one after another, not a real video.
package com.obrerix.wifination;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.simple.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class wifination {

    /** What the app last gave the camera. */
    public static byte nMode = 0;
    public static boolean bRevBmp = false;
    public static boolean bFlip = false;
    public static boolean b3D = false;

    private static final int FRAME_MS = 40;

    private static Handler mHandler;
    private static int nFrame = 0;
    private static Bitmap mLastFrame;
    private static String sRecordPath;
    private static OutputStream mRecordOut;
    private static long nRecordStart;

    private static final Runnable mFrameRunnable = new Runnable() {
        @Override
        public void run() {
            Bitmap bmp = F_MakeFrame();
            mLastFrame = bmp;
            if (mRecordOut != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, mRecordOut);
            }
            EventBus.getDefault().post(bmp, "ReviceBMP");
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    public static void na4225_SetMode(byte mode) {
        nMode = mode;
    }

    public static void naSetRevBmp(boolean bRev) {
        bRevBmp = bRev;
    }

    /**
     * Starts the camera: a frame every 40 ms on the main thread until naStop.
     */
    public static void naInit(String sAddress) {
        if (mHandler != null) {
            mHandler.removeCallbacks(mFrameRunnable);
        }
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(mFrameRunnable, FRAME_MS);
    }

    /**
     * Ends the frames and any recording.
     */
    public static void naStop() {
        naStopRecord_All();
        if (mHandler != null) {
            mHandler.removeCallbacks(mFrameRunnable);
        }
        mLastFrame = null;
    }

    public static void naSetFlip(boolean bOn) {
        bFlip = bOn;
    }

    public static void naSet3D(boolean bOn) {
        b3D = bOn;
    }

    /**
     * Writes the current frame as a JPEG file at sPath, then reports it.
     */
    public static void naSnapPhoto(String sPath, int nType) {
        Bitmap bmp = mLastFrame != null ? mLastFrame : F_MakeFrame();
        try (FileOutputStream out = new FileOutputStream(sPath)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        F_Report("00" + sPath, "SavePhotoOK");
    }

    public static void naStartRecord(String sPath, int nType) {
        if (mRecordOut != null) {
            return;
        }
        try {
            mRecordOut = new FileOutputStream(sPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        sRecordPath = sPath;
        nRecordStart = SystemClock.uptimeMillis();
        F_Report(2, "SDStatus_Changed");
    }

    public static void naStopRecord(int nType) {
        naStopRecord_All();
    }

    public static void naStopRecord_All() {
        if (mRecordOut == null) {
            return;
        }
        try {
            mRecordOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mRecordOut = null;
        F_Report(0, "SDStatus_Changed");
        F_Report("01" + sRecordPath, "SavePhotoOK");
    }

    /**
     * Milliseconds since the recording started, 0 when none runs.
     */
    public static int naGetRecordTime() {
        return mRecordOut == null ? 0 : (int) (SystemClock.uptimeMillis() - nRecordStart);
    }

    /** Reports reach the app later on its main thread, as the SDK's own thread posts them. */
    private static void F_Report(final Object event, final String sTag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event, sTag);
            }
        });
    }

    private static Bitmap F_MakeFrame() {
        int w = 640;
        int h = 360;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.rgb(40, 90, 140));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        canvas.drawText("frame " + (nFrame++), 40, 80, paint);
        if (bFlip) {
            Matrix matrix = new Matrix();
            matrix.preScale(1, -1);
            bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, false);
        }
        if (b3D) {
            // The VR view: two half-width copies side by side.
            Bitmap half = Bitmap.createScaledBitmap(bmp, w / 2, h, false);
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas vr = new Canvas(bmp);
            vr.drawBitmap(half, 0, 0, null);
            vr.drawBitmap(half, w / 2, 0, null);
        }
        return bmp;
    }
}
