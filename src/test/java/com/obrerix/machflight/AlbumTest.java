/*
 * Drives the album screens through Robolectric, with a media provider registered and five files
 * saved through the app's own saving path before each test: three photos over two days and two
 * videos on the later day. Each test opens a screen, acts on it with clicks, item taps and raw
 * touches, waits through Screens.idle or Screens.waitFor, and then checks the rows as drawn, the
 * activity that was started or the rows left in the store. Most text checks go through shown(),
 * which flattens the attached list rows into one string, so a whole screen is compared in a single
 * assertion. Screens.closeAll runs after every test.
 */
package com.obrerix.machflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrerix.machflight.myGrid.RecyclerItem;
import com.obrerix.machflight.myGrid.RecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

import media.MediaStoreProvider;

/**
 * The two albums, their viewer, player and delete, over photos of two days and two videos saved
 * through the app's own saving path.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * A row id is appended to these, so PHOTO + "1" is the image row with id 1; the assertions
     * expect ids handed out in saving order from 1 within each collection, so 101500000 is photo
     * 1, 090000000 is photo 3, 120000000 is video 1 and 121000000 is video 2.
     */
    private static final String PHOTO = "content://media/external/images/media/";
    private static final String VIDEO = "content://media/external/video/media/";

    @Before
    public void saveMedia() throws Exception {
        // Registered before anything is saved, so the saving path and the count queries below
        // reach the same provider under the media authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // With the permission already held, the splash shows its buttons without asking, which
        // openAlbum needs in order to press Album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs before any save, because save writes its files under MyApp.sLocalPhoto.
        MyApp.F_CreateLocalDir("Mach-Flight");
        // The album takes the date part of each name as the day title and the time digits as the
        // caption, so 2026_12_16_10_15_00_000.jpg shows under 2026-12-16 as 101500000.
        for (String sName : new String[]{"2026_12_16_10_15_00_000.jpg", "2026_12_16_11_30_00_000.jpg",
                "2026_12_17_09_00_00_000.jpg", "2026_12_17_12_00_00_000.mp4", "2026_12_17_12_10_00_000.mp4"}) {
            save(sName);
        }
    }

    /** Saves a file named as the camera names it, through the app's own saving path. */
    private static void save(String sName) throws Exception {
        String sPath = MyApp.sLocalPhoto + "/" + sName;
        // Each file's bytes are its own name, so no file is empty and no two files are the same.
        try (FileOutputStream out = new FileOutputStream(sPath)) {
            out.write(sName.getBytes());
        }
        // A .jpg name is saved as a photo; the two .mp4 names take the other path and are saved as
        // videos.
        MyApp.F_Save2ToGallery(sPath, sName.endsWith(".jpg"));
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Goes from the launcher through the splash's Album button, then waits until the adapter holds
     * an item, because the items reach the list some time after the screen opens.
     */
    private static NewGridActivity openAlbum() throws Exception {
        NewGridActivity album = Screens.open(Screens.launch(), R.id.Album, NewGridActivity.class).get();
        RecyclerView list = album.findViewById(R.id.RecyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return album;
    }

    /** The rows as shown: each day's title, then its cells' captions, and a v for a video mark. */
    private static String shown(Activity album) {
        RecyclerView list = album.findViewById(R.id.RecyclerView);
        StringBuilder text = new StringBuilder();
        // Only the attached child rows are read, so the string shows what is laid out rather than
        // the adapter's whole list.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            text.append(((TextView) row.findViewById(R.id.item_title)).getText()).append(':');
            ViewGroup grid = row.findViewById(R.id.item_grid);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View cell = grid.getChildAt(j);
                text.append(' ').append(((TextView) cell.findViewById(R.id.FileName)).getText());
                if (cell.findViewById(R.id.video_bg).getVisibility() == View.VISIBLE) {
                    text.append('v');
                }
                if (cell.findViewById(R.id.image_Select).getVisibility() == View.VISIBLE) {
                    // The mark's drawable resource tells a chosen cell, selectedflag_yes, shown as
                    // [x], from one that is merely in select mode, shown as [ ].
                    int nFlag = shadowOf(cell.findViewById(R.id.image_Select).getBackground()).getCreatedFromResId();
                    text.append(nFlag == R.mipmap.selectedflag_yes ? "[x]" : "[ ]");
                }
            }
            // The separator goes between rows only, never after the last one.
            text.append(i + 1 < list.getChildCount() ? " | " : "");
        }
        return text.toString();
    }

    private static void tap(AdapterView<?> grid, int nPosition) {
        // The child at nPosition is passed as the clicked view, and nPosition serves as both
        // position and id; the short idle afterwards lets any work the click posted run before the
        // caller checks.
        grid.performItemClick(grid.getChildAt(nPosition), nPosition, nPosition);
        Screens.idle(100);
    }

    /**
     * nRow is a day row among the attached children and nPosition is a cell inside that day's own
     * grid, so (1, 0) is the first cell of the second day.
     */
    private static void tapCell(Activity album, int nRow, int nPosition) {
        RecyclerView list = album.findViewById(R.id.RecyclerView);
        tap((AdapterView<?>) list.getChildAt(nRow).findViewById(R.id.item_grid), nPosition);
    }

    /** Touches the right (VIDEOS) or the left (PHOTOS) half of the tab switch. */
    private static void touchTab(Activity album, boolean bVideos) {
        View tabs = album.findViewById(R.id.MySelectView);
        // At 3/4 or 1/4 of the width, the touch lands clearly inside one half of the switch; only
        // ACTION_DOWN is sent, and the tab checks rely on that alone changing the tab.
        float x = tabs.getWidth() * (bVideos ? 0.75f : 0.25f);
        long now = SystemClock.uptimeMillis();
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, tabs.getHeight() / 2f, 0));
        Screens.idle(300);
    }

    private static int count(Uri collection) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(collection, null, null, null, null)) {
            // On a single row URI the count is 1 while the row exists and 0 once it has been
            // deleted.
            return cursor.getCount();
        }
    }

    private static void click(Activity activity, int nId) {
        activity.findViewById(nId).performClick();
        Screens.idle(100);
    }

    @Test
    public void albumGroupsByDayNewestFirstAndSwitchesTabs() throws Exception {
        NewGridActivity album = openAlbum();
        // Days run newest first and so do the cells within each day, so on 2026-12-16 the 11:30
        // photo comes before the 10:15 one.
        assertEquals("2026-12-17: 090000000 | 2026-12-16: 113000000 101500000", shown(album));
        touchTab(album, true);
        // The videos tab holds only the 17th's two videos, each with its v mark and newest first.
        assertEquals("2026-12-17: 121000000v 120000000v", shown(album));
        touchTab(album, false);
        assertEquals("2026-12-17: 090000000 | 2026-12-16: 113000000 101500000", shown(album));
    }

    @Test
    public void photoTapOpensTheViewerAtThatPhoto() throws Exception {
        NewGridActivity album = openAlbum();
        // The first cell of the second row is 113000000, the second of the three photos in album
        // order, so the viewer opens at 2/3.
        tapCell(album, 1, 0);
        Activity viewer = Screens.start(album, DispPhotoActivity.class).get();
        TextView index = viewer.findViewById(R.id.index_view);
        // Only the start is checked, because more text follows the index.
        assertTrue(index.getText().toString(), index.getText().toString().startsWith("2/3"));
        ((ViewPager) viewer.findViewById(R.id.photo_vp)).setCurrentItem(2);
        // Page 2 is the third photo: the index reads 3/3, then three spaces, then the file name.
        assertEquals("3/3   101500000.jpg", index.getText().toString());
        click(viewer, R.id.btn_Exit);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoTapPlaysThatVideo() throws Exception {
        NewGridActivity album = openAlbum();
        touchTab(album, true);
        // The second video cell is 120000000, saved first, so the player gets VIDEO + "1".
        tapCell(album, 0, 1);
        Activity player = Screens.start(album, PlayVideoActivity.class).get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.Brow_videoView2));
        assertEquals(VIDEO + "1", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        click(player, R.id.btn_Exit);
        // Exit stops playback before finishing the player.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void deleteChosenOneByOneCancelOrNoneChosen() throws Exception {
        NewGridActivity album = openAlbum();
        View alert = album.findViewById(R.id.DeleteAert);

        // None chosen: the second press leaves select mode.
        click(album, R.id.btn_Delete);
        // The first Delete press only enters select mode, and every photo shows an unchosen mark.
        assertEquals("2026-12-17: 090000000[ ] | 2026-12-16: 113000000[ ] 101500000[ ]", shown(album));
        click(album, R.id.btn_Delete);
        // With nothing chosen, the second press shows no alert and leaves select mode.
        assertEquals(View.INVISIBLE, alert.getVisibility());
        assertEquals("2026-12-17: 090000000 | 2026-12-16: 113000000 101500000", shown(album));

        // Cancel deletes nothing.
        click(album, R.id.btn_Delete);
        tapCell(album, 0, 0);
        click(album, R.id.btn_Delete);
        assertEquals(View.VISIBLE, alert.getVisibility());
        // Cancel hides the alert, leaves select mode and keeps all three photos in the store.
        click(album, R.id.alart_cancel);
        assertEquals(View.INVISIBLE, alert.getVisibility());
        assertEquals("2026-12-17: 090000000 | 2026-12-16: 113000000 101500000", shown(album));
        assertEquals(3, count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

        // OK deletes both chosen, one after the other; the emptied day loses its row.
        click(album, R.id.btn_Delete);
        tapCell(album, 0, 0);
        // These are 090000000 on the 17th and 113000000 on the 16th.
        tapCell(album, 1, 0);
        assertEquals("2026-12-17: 090000000[x] | 2026-12-16: 113000000[x] 101500000[ ]", shown(album));
        click(album, R.id.btn_Delete);
        click(album, R.id.alart_ok);
        // Both chosen photos are gone, and the 17th loses its row because it has no photos left.
        assertEquals("2026-12-16: 101500000", shown(album));
        assertEquals(1, count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        // Photo 1, 101500000, is the one that survives, and both videos stay untouched.
        assertEquals(1, count(Uri.parse(PHOTO + "1")));
        assertEquals(2, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void dayGroupsStayWholeAndNewestFirstPastNineItems() throws Exception {
        for (int i = 0; i < 9; i++) {
            // Nine more photos of 2026-12-18 at 08:00:00 through 08:00:08 make twelve photos in
            // all.
            save("2026_12_18_08_00_0" + i + "_000.jpg");
        }
        NewGridActivity album = openAlbum();
        StringBuilder days = new StringBuilder();
        // The adapter's list is read directly, since the attached rows need not cover every day.
        for (RecyclerItem item : ((RecyclerViewAdapter) ((RecyclerView) album.findViewById(R.id.RecyclerView)).getAdapter()).mList) {
            days.append(item.mTitle).append(':');
            for (MyNode node : item.mNodes) {
                days.append(' ').append(node.sText);
            }
            days.append(" | ");
        }
        // All nine photos of the 18th stay in one group, newest first, ahead of the two older
        // days.
        assertEquals("2026-12-18: 080008000 080007000 080006000 080005000 080004000 080003000 080002000 080001000 080000000"
                + " | 2026-12-17: 090000000 | 2026-12-16: 113000000 101500000 | ", days.toString());
    }

    @Test
    public void deleteAndTabsWaitForTheLoader() throws Exception {
        // Created only: the loader's event has not reached the screen yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class);
        // Both screens are only created, so their loaders have not delivered any items yet.
        ActivityController<GridActivity> grid = Screens.track(Robolectric.buildActivity(GridActivity.class, intent).create());
        ActivityController<NewGridActivity> album = Screens.track(Robolectric.buildActivity(NewGridActivity.class).create());
        for (Activity activity : new Activity[]{grid.get(), album.get()}) {
            activity.findViewById(R.id.btn_Delete).performClick();
            View tabs = activity.findViewById(R.id.MySelectView);
            // No layout pass has run yet, so the switch is laid out by hand and touched at 150 of
            // 200, in the videos half.
            tabs.layout(0, 0, 200, 40);
            tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 20, 0));
        }
        GridView cells = grid.start().resume().visible().get().findViewById(R.id.gridView1);
        Screens.waitFor(() -> cells.getChildCount() == 2);
        // Two cells means the early tab touch was kept, while no select mark means the early
        // Delete press was dropped.
        assertEquals(View.INVISIBLE, cells.getChildAt(0).findViewById(R.id.image_Select).getVisibility());
        RecyclerView list = album.start().resume().visible().get().findViewById(R.id.RecyclerView);
        Screens.waitFor(() -> list.getChildCount() > 0);
        // The album also keeps the videos tab and shows no marks.
        assertEquals("2026-12-17: 121000000v 120000000v", shown(album.get()));
    }

    @Test
    public void tabHighlightFollowsTheSelectionAfterALayout() {
        MySelectView tabs = new MySelectView(RuntimeEnvironment.getApplication());
        tabs.SetSelect(1);
        tabs.layout(0, 0, 200, 40);
        // Both values equal half the width less 6, so the highlight moves from 94 to 144 when the
        // width goes from 200 to 300.
        assertEquals(94, tabs.getXx(), 0);
        tabs.layout(0, 0, 300, 40);
        assertEquals(144, tabs.getXx(), 0);
    }

    private static GridActivity openOlderGrid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class);
        // The older grid is built directly with an explicit intent rather than reached through the
        // splash.
        GridActivity grid = Screens.track(Robolectric.buildActivity(GridActivity.class, intent).setup()).get();
        GridView cells = grid.findViewById(R.id.gridView1);
        // Waits for the adapter and for one cell per saved photo, three in all.
        Screens.waitFor(() -> cells.getAdapter() != null && cells.getChildCount() == 3);
        return grid;
    }

    @Test
    public void olderGridPagesPhotosPlaysVideosAndExits() throws Exception {
        GridActivity grid = openOlderGrid();
        GridView cells = grid.findViewById(R.id.gridView1);
        View pager = grid.findViewById(R.id.photo_vp);
        tap(cells, 1);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Tapping cell 1 opens the pager at the same position, so the index reads 2/3.
        assertEquals(1, ((ViewPager) pager).getCurrentItem());
        assertEquals("2/3", ((TextView) grid.findViewById(R.id.index_view)).getText().toString());
        click(grid, R.id.btn_Exit);
        // Exit first closes the pager and brings the grid back instead of leaving the screen.
        assertEquals(View.INVISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, cells.getVisibility());

        touchTab(grid, true);
        assertEquals(2, cells.getChildCount());
        assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.video_bg).getVisibility());
        tap(cells, 0);
        VideoView video = grid.findViewById(R.id.Brow_videoView2);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Cell 0 of the videos tab is the newest video, 121000000, which is video 2.
        assertEquals(VIDEO + "2", shadowOf(video).getVideoURIString());
        click(grid, R.id.btn_Exit);
        assertEquals(View.INVISIBLE, video.getVisibility());
        // The first Exit closed the player; the second one finishes the activity.
        click(grid, R.id.btn_Exit);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void olderGridDeletesAChosenPhoto() throws Exception {
        GridActivity grid = openOlderGrid();
        GridView cells = grid.findViewById(R.id.gridView1);
        click(grid, R.id.btn_Delete);
        // Cell 0 is the newest photo, 090000000, which is photo 3.
        tap(cells, 0);
        click(grid, R.id.btn_Delete);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.DeleteAert).getVisibility());
        click(grid, R.id.alart_ok);
        assertEquals(2, cells.getAdapter().getCount());
        assertEquals(0, count(Uri.parse(PHOTO + "3")));
        assertEquals(2, count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    /** The left and right screen edges of a view. */
    private static int[] span(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Screen coordinates make views in different parents comparable.
        return new int[]{at[0], at[0] + view.getWidth()};
    }

    private static void assertSideBySide(Activity activity, int... ids) {
        for (int i = 0; i + 1 < ids.length; i++) {
            // Each view's right edge must lie at or left of the next view's left edge, so the
            // views appear in the given order with no overlap.
            assertTrue(span(activity.findViewById(ids[i]))[1] <= span(activity.findViewById(ids[i + 1]))[0]);
        }
    }

    @Test
    public void topBarsAndCellMarksShowWholeOnTheDefaultScreen() throws Exception {
        NewGridActivity album = openAlbum();
        assertSideBySide(album, R.id.btn_Exit, R.id.MySelectView, R.id.btn_Delete);
        touchTab(album, true);
        click(album, R.id.btn_Delete);
        RecyclerView list = album.findViewById(R.id.RecyclerView);
        View cell = ((ViewGroup) list.getChildAt(0).findViewById(R.id.item_grid)).getChildAt(0);
        for (int nId : new int[]{R.id.image_Select, R.id.video_bg}) {
            View mark = cell.findViewById(nId);
            assertEquals(View.VISIBLE, mark.getVisibility());
            // Each mark must lie within its cell's left and right edges.
            assertTrue(span(cell)[0] <= span(mark)[0] && span(mark)[1] <= span(cell)[1]);
        }
        assertSideBySide(openOlderGrid(), R.id.btn_Exit, R.id.MySelectView, R.id.btn_Delete);
    }
}
