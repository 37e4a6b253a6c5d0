/*
 * Opens the live view through the splash's Stream button, with the storage permission granted and
 * the media provider registered, then counts frames through an EventBus subscriber on the
 * "ReviceBMP" tag. Each test waits for frames, presses a button and checks visibility, icon
 * resources, wifination's flags, the files staged under MyApp.sLocalPhoto or the rows written
 * under the gallery folders. The test object is put on the bus before each test and taken off
 * before Screens.closeAll, so frames from later tests never reach it.
 */
package com.obrerix.machflight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerix.wifination.wifination;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import media.MediaStoreProvider;

/**
 * The live view: VR, flip, photo, video and exit, opened by the splash's Stream button, with
 * the camera's stand-in and the media store replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    /**
     * A four-digit year; month, day, hour, minute and second as two digits each; then three digits
     * of milliseconds, joined by underscores, as in 2026_12_16_10_15_00_000.
     */
    private static final String NAME = "\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{3}";

    /**
     * Kept so that tests can pause and resume the screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private int nFrames;

    @Subscriber(tag = "ReviceBMP")
    private void countFrame(Bitmap bmp) {
        nFrames++;
    }

    @Before
    public void openLiveView() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().register(this);
        controller = Screens.open(Screens.launch(), R.id.Stream, MainActivity.class);
        main = controller.get();
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        Screens.closeAll();
    }

    private View view(int nId) {
        return main.findViewById(nId);
    }

    private Cursor saved(Uri collection, String sFolder) {
        // Only the id and the display name are read, and only for rows whose RELATIVE_PATH equals
        // the folder, which is written with its trailing slash.
        return main.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME},
                MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{sFolder}, null);
    }

    private static File onlyFile(String sDir, String sExt) {
        File[] files = new File(sDir).listFiles((dir, name) -> name.endsWith(sExt));
        // Fails unless exactly one file with that extension exists in the directory.
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void framesShowAndALostCameraLeadsToTheWifiSettings() {
        Screens.idle(200);
        // No frame arrives within the first 200 ms, but some do by 300 ms.
        assertEquals(0, nFrames);
        Screens.idle(100);
        assertTrue(nFrames > 0);
        assertEquals(View.INVISIBLE, view(R.id.checkLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btns_layout).getVisibility());
        // The shown picture is a 640-pixel-wide bitmap.
        assertEquals(640, ((BitmapDrawable) ((ImageView) view(R.id.DispImageView)).getDrawable()).getBitmap().getWidth());

        // The camera goes out of range; the next resume's check finds no frame.
        wifination.naStop();
        controller.pause().resume();
        Screens.idle(2000);
        assertEquals(View.VISIBLE, view(R.id.checkLayout).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.checkLayout1).getVisibility());
        // The check panel shows its second part, checkLayout2, and not checkLayout1.
        assertEquals(View.VISIBLE, view(R.id.checkLayout2).getVisibility());

        view(R.id.btn_connect).performClick();
        assertEquals(View.INVISIBLE, view(R.id.checkLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.Wifi_info).getVisibility());
        int nSeen = nFrames;
        view(R.id.Wifi_info).performClick();
        // Pressing the Wi-Fi hint opens the system's Wi-Fi settings.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        // No Wi-Fi came up, and the closed camera withdrew its request, so the next open may file it.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        // Closed, the camera opens again when the user comes back from the settings.
        controller.pause().resume();
        Screens.idle(300);
        // Frames come back within 300 ms of the resume.
        assertTrue(nFrames > nSeen);
    }

    @Test
    public void vrHidesTheOtherButtonsAfterTwoSeconds() {
        Screens.idle(300);
        view(R.id.btn1).performClick();
        // VR sets wifination.b3D and switches btn1 to the vr_sel icon.
        assertTrue(wifination.b3D);
        assertEquals(R.mipmap.vr_sel, shadowOf(view(R.id.btn1).getBackground()).getCreatedFromResId());
        Screens.idle(1900);
        // At 1900 ms the other buttons still show; by 2100 ms they are hidden.
        assertEquals(View.VISIBLE, view(R.id.btn3).getVisibility());
        Screens.idle(200);
        for (int nId : new int[]{R.id.btn_exit, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5}) {
            assertEquals(View.INVISIBLE, view(nId).getVisibility());
        }
        assertEquals(View.VISIBLE, view(R.id.btn1).getVisibility());

        view(R.id.btn1).performClick();
        // A second press clears b3D, restores the icon and shows every button again.
        assertFalse(wifination.b3D);
        assertEquals(R.mipmap.vr, shadowOf(view(R.id.btn1).getBackground()).getCreatedFromResId());
        for (int nId : new int[]{R.id.btn_exit, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5}) {
            assertEquals(View.VISIBLE, view(nId).getVisibility());
        }
    }

    @Test
    public void flipTurnsTheCameraOverAndBack() {
        Screens.idle(300);
        view(R.id.btn2).performClick();
        assertTrue(wifination.bFlip);
        // Flip leaves the VR icon as it was.
        assertEquals(R.mipmap.vr, shadowOf(view(R.id.btn1).getBackground()).getCreatedFromResId());
        view(R.id.btn2).performClick();
        assertFalse(wifination.bFlip);
    }

    @Test
    public void photoLandsInTheMediaStoreWithTheCamerasBytes() throws Exception {
        Screens.idle(300);
        view(R.id.btn3).performClick();
        assertEquals(View.VISIBLE, view(R.id.shut_view).getVisibility());
        // The photo is first staged as a single non-empty .jpg under MyApp.sLocalPhoto.
        File staged = onlyFile(MyApp.sLocalPhoto, ".jpg");
        byte[] bytes = Files.readAllBytes(staged.toPath());
        assertTrue(bytes.length > 0);
        // 30 frames, each drawn in its own display frame.
        Screens.idle(700);
        assertEquals(View.INVISIBLE, view(R.id.shut_view).getVisibility());
        // Once the shutter view is hidden, the staged file has been moved into the store.
        assertFalse(staged.exists());

        try (Cursor cursor = saved(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Mach-Flight_Pictures/")) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertTrue(cursor.getString(1).matches(NAME + "\\.jpg"));
            // The row keeps the staged file's name, and its content equals the staged bytes.
            assertEquals(staged.getName(), cursor.getString(1));
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            try (InputStream in = main.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
    }

    @Test
    public void aPhotoThatCannotBeCopiedStaysStagedAndLeavesNoRow() throws Exception {
        // The gallery folder's name is taken by a file, so the copy into the new entry fails.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Mach-Flight_Pictures");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        Screens.idle(300);
        view(R.id.btn3).performClick();
        Screens.idle(700);
        // The staged file is kept with its bytes, and no row is left in the folder.
        assertTrue(onlyFile(MyApp.sLocalPhoto, ".jpg").length() > 0);
        try (Cursor cursor = saved(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Mach-Flight_Pictures/")) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void videoCountsItsTimeBlinksAndLandsInTheMediaStore() {
        Screens.idle(300);
        TextView time = (TextView) view(R.id.RecTimeView);
        view(R.id.btn4).performClick();
        Screens.idle(10);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The timer starts at 00:00 and shows within 10 ms.
        assertEquals("00:00", time.getText().toString());
        Set<Integer> icons = new HashSet<>();
        // Sampling the icon every 100 ms for 23 steps covers just over two seconds, so the timer
        // reads 00:02 and both blink icons, and only those, are seen.
        for (int i = 0; i < 23; i++) {
            Screens.idle(100);
            icons.add(shadowOf(view(R.id.btn4).getBackground()).getCreatedFromResId());
        }
        assertEquals("00:02", time.getText().toString());
        assertEquals(new HashSet<>(Arrays.asList(R.mipmap.record, R.mipmap.record_red)), icons);

        view(R.id.btn4).performClick();
        Screens.idle(10);
        // Stopping hides the time and leaves one .mp4 row in the movies folder.
        assertEquals(View.INVISIBLE, time.getVisibility());
        try (Cursor cursor = saved(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Mach-Flight_Movies/")) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertTrue(cursor.getString(1).matches(NAME + "\\.mp4"));
        }
    }

    @Test
    public void exitLeavesAndStopsTheCamera() {
        Screens.idle(300);
        assertTrue(nFrames > 0);
        view(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
        Screens.closeAll();
        int nSeen = nFrames;
        Screens.idle(500);
        // After the screen closes, the frame count stays the same for 500 ms.
        assertEquals(nSeen, nFrames);
    }

    @Test
    public void reportsThatTheScreenMustIgnoreOrNotRepeat() {
        Screens.idle(300);
        // A "SavePhotoOK" under 5 characters carries no path.
        EventBus.getDefault().post("0012", "SavePhotoOK");
        try (Cursor cursor = saved(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Mach-Flight_Pictures/")) {
            assertEquals(0, cursor.getCount());
        }
        // A repeated recording report keeps the timer running.
        TextView time = (TextView) view(R.id.RecTimeView);
        view(R.id.btn4).performClick();
        Screens.idle(1300);
        // After 1300 ms of recording the timer reads 00:01.
        assertEquals("00:01", time.getText().toString());
        EventBus.getDefault().post(2, "SDStatus_Changed");
        // The time is unchanged right after the post, so the timer was not reset to 00:00.
        assertEquals("00:01", time.getText().toString());
    }

    @Test
    public void fileNamesFromTheDate() {
        String sPhoto = MyApp.getFileNameFromDate(false, true);
        // With false first, the name is a .jpg under MyApp.sLocalPhoto; with true, an .mp4 under
        // MyApp.sLocalVideo.
        assertTrue(sPhoto, sPhoto.matches(MyApp.sLocalPhoto + "/" + NAME + "\\.jpg"));
        String sVideo = MyApp.getFileNameFromDate(true, true);
        assertTrue(sVideo, sVideo.matches(MyApp.sLocalVideo + "/" + NAME + "\\.mp4"));
        // With false as the second argument, no name is made and null comes back.
        assertNull(MyApp.getFileNameFromDate(false, false));
    }
}
