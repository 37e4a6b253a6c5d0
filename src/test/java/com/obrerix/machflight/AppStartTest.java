/*
 * Starts the app through Screens.launch and checks the splash's permission flow. The test reads
 * back the request the splash filed, answers it by calling onRequestPermissionsResult directly
 * with the recorded permissions, and then checks the splash's buttons, its dialog and the
 * activities it starts. One case grants the permission beforehand and expects no request at all.
 */
package com.obrerix.machflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app from its launcher intent, MyApp first, then the splash and its permission ask.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void grantedShowsStreamAndAlbumThatOpenTheirScreens() throws Exception {
        Activity splash = Screens.launch();
        View buttons = splash.findViewById(R.id.layout1);
        // The Stream and Album buttons stay hidden until the permission is granted.
        assertEquals(View.INVISIBLE, buttons.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request code 10 is the same one passed back with the answer below.
        assertEquals(10, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        splash.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, buttons.getVisibility());

        // getNextStartedActivity takes the started intents in order, so the second check sees only
        // the Album intent.
        splash.findViewById(R.id.Stream).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.Album).performClick();
        assertEquals(NewGridActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedWarnsAndOkOpensTheAppSettingsPage() throws Exception {
        Activity splash = Screens.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial keeps the buttons hidden and shows a dialog instead.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.layout1).getVisibility());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The button that opens the settings page is BUTTON_NEGATIVE.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper so anything the click posted has run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // PermissionPageUtils builds this data from the "package" scheme and the app's package
        // name.
        assertEquals("package:com.obrerix.machflight", settings.getDataString());
    }

    @Test
    public void heldPermissionShowsTheButtonsWithoutAsking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Screens.launch();
        // No request is recorded, and the buttons show at once.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout1).getVisibility());
    }
}
