package com.obrerix.machflight;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. onGranted runs when all of them are held, onDenied when any
 * answer refuses one.
 */
public class PermissionAsker {

    private final int nRequestCode;
    private final Runnable mOnGranted;
    private final Runnable mOnDenied;

    public PermissionAsker(int requestCode, Runnable onGranted, Runnable onDenied) {
        nRequestCode = requestCode;
        mOnGranted = onGranted;
        mOnDenied = onDenied;
    }

    /**
     * Runs onGranted at once when every permission is already held; otherwise requests the
     * missing ones, and the answer comes back through onRequestPermissionsResult.
     */
    public void askPermission(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String sPermission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, sPermission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(sPermission);
            }
        }
        if (missing.isEmpty()) {
            mOnGranted.run();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), nRequestCode);
        }
    }

    /**
     * An empty answer is a cancelled request, so it counts as denied.
     */
    public void onRequestPermissionsResult(int[] grantResults) {
        boolean bGranted = grantResults.length > 0;
        for (int nResult : grantResults) {
            if (nResult != PackageManager.PERMISSION_GRANTED) {
                bGranted = false;
            }
        }
        if (bGranted) {
            mOnGranted.run();
        } else {
            mOnDenied.run();
        }
    }
}
