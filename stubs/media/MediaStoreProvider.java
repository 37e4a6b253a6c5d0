// Stand-in for the phone's media store provider (authority "media"), which Robolectric lacks: a
// small working replacement kept in SQLite, for the images and video collections on external
// storage. It is the phone's part: the tests register it with Robolectric.setupContentProvider,
// and no class of the app registers it.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Keeps its rows in an in-memory SQLite database, since the helper has no file name, so they last
 * only as long as this provider object, unlike the phone's media store, which keeps them on the
 * device.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;
    private static final int VIDEO = 3;
    private static final int VIDEO_ID = 4;

    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sMatcher.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
        sMatcher.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE_ID);
        sMatcher.addURI(MediaStore.AUTHORITY, "external/video/media", VIDEO);
        sMatcher.addURI(MediaStore.AUTHORITY, "external/video/media/#", VIDEO_ID);
    }

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sTable : new String[]{"images", "video"}) {
                    db.execSQL("CREATE TABLE " + sTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " _display_name TEXT, mime_type TEXT, relative_path TEXT, _data TEXT)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        switch (sMatcher.match(uri)) {
            case IMAGES:
            case IMAGE_ID:
                return "images";
            case VIDEO:
            case VIDEO_ID:
                return "video";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static boolean isItem(Uri uri) {
        int nMatch = sMatcher.match(uri);
        return nMatch == IMAGE_ID || nMatch == VIDEO_ID;
    }

    /**
     * Stores the row under a new _id, never reused. Without _data, the file lies in external
     * storage under its relative path and name.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (isItem(uri)) {
            throw new IllegalArgumentException("Insert into an item " + uri);
        }
        ContentValues row = new ContentValues(values);
        String sRelative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (sRelative != null && !sRelative.endsWith("/")) {
            sRelative += "/";
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, sRelative);
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            File file = new File(Environment.getExternalStorageDirectory(),
                    sRelative + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        long nId = mHelper.getWritableDatabase().insertOrThrow(table(uri), null, row);
        return ContentUris.withAppendedId(uri, nId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (isItem(uri)) {
            selection = selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
            String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
            args[0] = uri.getLastPathSegment();
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            selectionArgs = args;
        }
        return mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    /**
     * Removes an item's row and its file.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The phone's media store also deletes through a collection URI with a selection; this
        // stub throws instead.
        if (!isItem(uri)) {
            throw new IllegalArgumentException("Delete of a whole collection " + uri);
        }
        File file = fileOf(uri);
        // The caller's selection and arguments are ignored here, while the phone's media store
        // applies them as well.
        int nCount = mHelper.getWritableDatabase().delete(table(uri), "_id=?",
                new String[]{uri.getLastPathSegment()});
        if (file != null) {
            file.delete();
        }
        return nCount;
    }

    /**
     * An item's own file, for "r" and "w".
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = isItem(uri) ? fileOf(uri) : null;
        if (file == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        if (mode.contains("w")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    private File fileOf(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The phone's media store lets apps update rows, such as clearing IS_PENDING; this stub
        // throws on every update.
        throw new UnsupportedOperationException("The app makes no update");
    }
}
