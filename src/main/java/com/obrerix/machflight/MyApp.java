/*
 * Application subclass that holds process-wide static state for a Wi-Fi camera session: browse
 * mode, connection flags, local and remote media directories, and the current playback node.
 * onCreate must run before any static helper, because it sets the singleton, the
 * ConnectivityManager and the SoundPool that those helpers use. To open the camera, process
 * traffic is first forced onto a Wi-Fi network, and then, after two 120 ms delays, the native
 * wifination session starts; closing releases the binding and stops the session. Captured files
 * get timestamp names under directories chosen by F_CreateLocalDir, then F_Save2ToGallery
 * registers them in MediaStore and caches PNG thumbnails in the cache directory, keyed by content
 * URI.
 */
package com.obrerix.machflight;

import android.app.Activity;
import android.app.Application;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obrerix.wifination.wifination;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public class MyApp extends Application {

    public static final String TAG="Mach-Flight";


    /**
     * nBrowType holds one of these two values and starts in photo mode.
     */
    public static final int Brow_Photo = 0;
    public static final int Brow_Video = 1;
    public static int nBrowType = Brow_Photo;
    /**
     * Cleared only 200 ms after a close, by the Runnable that _Open posts.
     */
    public static boolean bIsConnect=false;
    /**
     * Set in onCreate; every helper that reaches the content resolver, the cache directory or
     * external storage dereferences it, so those calls depend on onCreate having run.
     */
    private static MyApp singleton;
    /**
     * Guards _Open so that a repeated open or a repeated close does nothing.
     */
    private static boolean bIsOpen = false;
    public static int nStatus = 0;

    /**
     * In this class the remote paths are only read, by getFileNameFromDate, which returns null
     * while the chosen one is null; the local paths are set by F_CreateLocalDir.
     */
    public static String  sRemoteVideo;
    public static String  sRemotePhoto;
    public static String  sLocalVideo;
    public static String sLocalPhoto;
    public static List<MyNode> mPhotoNodes;


    public static MyNode playNode;
    public static int nDispInx = 0;

    /**
     * Q is API level 29, where MediaStore RELATIVE_PATH and scoped storage begin; saving, listing
     * and deletion all branch on this.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
        mPhotoNodes = new ArrayList<>();

        // The manager is static, so it is fetched only once and is then shared with the network
        // callback.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        }


        // SoundPool.Builder exists from API 21; older releases use the constructor, with the same
        // three streams on the music stream.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // Loading is asynchronous, so a play call made right after launch may give no sound; these
        // IDs replace the -1 defaults that the play helpers test.
        music_Mid = soundPool.load(this, R.raw.mid, 1);
        music_butn = soundPool.load(this, R.raw.button46, 1);
        music_photo = soundPool.load(this, R.raw.photo_m, 1);


    }

    /**
     * Sound IDs start at -1, so the play helpers do nothing until onCreate has loaded them.
     */
    private static SoundPool soundPool;
    private static int music_Mid = -1;
    private static int music_butn = -1;
    private static int music_photo = -1;

    /**
     * Also sets sPic and sVideo as MediaStore relative paths, e.g. sDir "Cam" gives
     * "Pictures/Cam_Pictures" and "Movies/Cam_Movies", which F_Save2ToGallery uses on Q and later.
     */
    public static void F_CreateLocalDir(String sDir) {
        sPic = Environment.DIRECTORY_PICTURES + File.separator + sDir + "_Pictures";
        sVideo = Environment.DIRECTORY_MOVIES + File.separator + sDir + "_Movies";
        // On Q and later, photos and videos share one app-specific staging folder; their files are
        // later copied into MediaStore and the staged copies deleted.
        if (isAndroidQ()) {
            File dir = singleton.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir can return null when storage is unavailable; the local paths
            // then keep their previous values, which are null on a first call.
            if (dir != null) {
                String sPath = dir.getAbsolutePath();
                sLocalVideo = sPath;
                sLocalPhoto = sPath;
                // A .nomedia file makes the media scanner skip the folder, so staged files are not
                // indexed; createNewFile does nothing if the file already exists.
                File F = new File(sPath + "/.nomedia");
                try {
                    F.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Before Q, files are written straight into public Pictures and Movies subfolders,
            // which are created when missing.
            String sPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + "/" + sDir + "_Pictures";
            File F = new File(sPhotoPath);
            if (!F.exists()) {
                F.mkdirs();
            }
            sLocalPhoto = sPhotoPath;
            File F1 = new File(sPhotoPath + "/.nomedia");
            try {
                F1.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String sVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                    + "/" + sDir + "_Movies";
            File F2 = new File(sVideoPath);
            if (!F2.exists()) {
                F2.mkdirs();
            }
            File F3 = new File(sVideoPath + "/.nomedia");
            try {
                F3.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sLocalVideo = sVideoPath;
        }
    }

    public static void F_PlayBtnVoice() {
        if (music_butn != -1) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(music_butn, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    public static void F_PhotoMusic() {
        if (music_photo != -1) {
            soundPool.play(music_photo, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }


    /**
     * new Handler() uses the calling thread's Looper, so a close must come from a thread that has
     * one, such as the main thread.
     */
    private static void _Open(boolean bOpen)
    {
        if (bOpen) {
            if(bIsOpen) return;
            bIsOpen = true;
            // Opening makes these wifination setup calls in a fixed order, ending with naInit.
            wifination.na4225_SetMode((byte) 0);
            wifination.naSetRevBmp(true);
            wifination.naInit("");
            Log.e("MyApp", "Open Camera");

        } else {
            if(!bIsOpen) return;
            // Recording is stopped before the session itself is stopped.
            wifination.naStopRecord(0);
            wifination.naStop();
            bIsOpen = false;
            nStatus = 0;
            // The delayed reset clears bIsConnect and overwrites any nStatus value written during
            // the 200 ms after the stop.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bIsConnect = false;
                    nStatus = 0;
                }
            }, 200);
            Log.e("MyApp","Close Camera");
        }
    }

    /**
     * Closing runs at once: the Wi-Fi binding is released, then the session stops. Opening waits
     * 120 ms, requests Wi-Fi, then waits another 120 ms before _Open, about 240 ms in all.
     */
    public static void F_OpenCamera(boolean bOpen) {
        if(!bOpen) {
            forceSendRequestByWifiData(false);
            _Open(bOpen);
            return;
        }
        // Only stops scheduling when already open; two quick opens both schedule, and _Open's
        // guard drops the second.
        if(bIsOpen) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                forceSendRequestByWifiData(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _Open(bOpen);
                    }
                }, 120);
            }
        }, 120);
    }



    private static ConnectivityManager connectivityManager;
    // True while callback is registered, which may happen only once at a time.
    private static boolean bWifiRequested = false;
    /**
     * Binds the whole process to the first Wi-Fi network that satisfies the request, then
     * unregisters itself and clears the flag, so it fires once per filed request.
     */
    private static ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback()   {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Log.i("test","已根据功能和传输类型找到合适的网络");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(network);
            } else {
                // 23 后 这个方法舍弃了
                ConnectivityManager.setProcessDefaultNetwork(network);
            }
            connectivityManager.unregisterNetworkCallback(this);
            bWifiRequested = false;
        }
    };



    // 是否强制使用wifi 传输数据
    // true 强制使用 false 取消强制
    public static void forceSendRequestByWifiData(boolean bUserData) {

        // Below Lollipop the method does nothing. In both branches any process binding is cleared
        // first, so traffic uses the default network until onAvailable binds again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null);
            } else {
                // 23 后 这个方法舍弃了
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            //只请求wifi网络
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            NetworkRequest request = builder.build();

            // This only files the request. Binding happens later and asynchronously, in
            // onAvailable. A request still pending is not filed twice, and false withdraws it.
            if (bUserData) {
                if (!bWifiRequested) {
                    bWifiRequested = true;
                    connectivityManager.requestNetwork(request, callback);
                }
            } else {
                // Unregisters only while a request is still pending; after onAvailable has already
                // unregistered, the flag is false and the callback is not unregistered twice.
                if (bWifiRequested) {
                    bWifiRequested = false;
                    connectivityManager.unregisterNetworkCallback(callback);
                }
                // 23 是6.0 不要混淆以为是5.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    connectivityManager.bindProcessToNetwork(null);
                } else {
                    // 23 后 这个方法舍弃了
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
            }
        }
    }


    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void F_MakeFullScreen(Context context)
    {
        // The window flags make the status and navigation bars translucent and keep the screen on
        // while this window is visible.
        Activity mActivity = (Activity)context;
        Window window =mActivity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        /*
        *界面延伸到StatusBar 以及 NavigationBar(隐藏效果)
        */
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        // 获取是否存在NavigationBar
        boolean isNav = false;
        Resources resources = context.getResources();

        // getIdentifier returns 0 when the framework resource is absent, and isNav then stays
        // false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            isNav = resources.getBoolean(id);
        }
        /*
        *qemu.hw.mainkeys 可覆盖导航栏是否显示
        */
        try {
            // Reads a hidden system property through reflection; "1" means hardware keys and no
            // navigation bar. Any failure is ignored and the resource value stands.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                isNav = false;
            } else if ("0".equals(navBarOverride)) {
                isNav = true;
            }
        } catch (Exception e) {
        }

        // Immersive flags are applied only when a navigation bar is present; otherwise only the
        // window flags take effect.
        if(isNav)
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /***
     * 获取路径中最后一个/后面的文件名
     */
    public static String getFileName(String uri) {
        // 1.查找最后一个/
        int a = uri.lastIndexOf("/");
        // For example "a/b/c.jpg" gives "c.jpg"; a trailing slash gives "" and a string with no
        // slash gives null.
        if (a != -1) {
            return uri.substring(a + 1);
        }
        return null;
    }



    /**
     * Returns "<dir>/yyyy_MM_dd_HH_mm_ss_SSS.jpg", or ".mp4" for video, creating the directory if
     * needed; two calls in the same millisecond give the same name.
     */
    public static String getFileNameFromDate(boolean bIsVideo, boolean bIsLocal) {
        Date date = new Date();
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe to
        // share.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault());
        String sdate = format.format(date);

        String sPath = null;
        if (bIsLocal) {
            sPath = MyApp.sLocalPhoto;
            if (bIsVideo) {
                sPath = MyApp.sLocalVideo;
            }
        } else {
            sPath = MyApp.sRemotePhoto;
            if (bIsVideo) {
                sPath = MyApp.sRemoteVideo;
            }
        }
        if (sPath == null) return null;
        String s1 = ".jpg";
        if (bIsVideo) {
            s1 = ".mp4";
        }

        sPath += "/";
        File F = new File(sPath);
        if (!F.exists()) {
            F.mkdirs();
        }
        return sPath + sdate + s1;
    }


    /**
     * NodeKey is a content URI string. On Q and later, deleting an item owned by another app
     * throws RecoverableSecurityException; the user consent prompt then starts with request code
     * 100 and no event is posted.
     */
    public static void DeleteImage(String NodeKey, Activity mContext)  //删除单个照片
    {
        boolean bOK = false;
        Uri uri = Uri.parse(NodeKey);
        ContentResolver resolver = singleton.getApplicationContext().getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                resolver.delete(uri, null, null);
                // Success here means only that delete did not throw; the row count is not checked.
                bOK = true;
            } catch (RecoverableSecurityException exception) {
                if (isAndroidQ()) {
                    try {
                        mContext.startIntentSenderForResult(
                                exception.getUserAction().getActionIntent().getIntentSender(), 100,
                                null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            } catch (Exception e) {
            }
        } else {
            // Before Q, exceptions from delete are not caught and reach the caller.
            resolver.delete(uri, null, null);
            bOK = true;
        }
        if (bOK) {
            // Posts an empty string under the tag "DeleteNext" after each delete that did not
            // throw.
            EventBus.getDefault().post("", "DeleteNext");
        }
    }

    //根据资源查找名称
    public static String F_GetMediaFileName(boolean bIsImage,Uri uri) {
        return F_GetMediaFileName(bIsImage,uri.toString());
    }

    //根据资源查找名称
    public static String F_GetMediaFileName(boolean bIsImage,String NodeKey) {
        // The last path segment is used as the row id, e.g. ".../images/media/42" queries _id=42.
        // A key without "/" uses "abc", which matches no row, so "" is returned.
        ContentResolver resolver = singleton.getApplicationContext().getContentResolver();

        String[] ss = NodeKey.split("/");
        String SplitKey = "abc";
        if (ss.length > 1) {
            SplitKey = ss[ss.length - 1];
        }
        try (Cursor cursor = resolver.query(
                bIsImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{bIsImage ? MediaStore.Images.Media.DISPLAY_NAME : MediaStore.Video.Media.DISPLAY_NAME},
                "_id=?",
                new String[]{SplitKey},
                null)) {
            // The cursor is closed by try-with-resources; a null cursor or no match falls through
            // to "".
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(0);
            }
        }
        return "";
    }


    //获取目录下所有URL
    public static List<Uri> F_GetAllLocalFiles(boolean bIsImage,String dir)
    {
        List<Uri> UriList = new ArrayList<>();
        ContentResolver resolver = singleton.getApplicationContext().getContentResolver();
        Cursor cursor;

        // RELATIVE_PATH values are stored with a trailing slash and matched exactly, so one is
        // added when missing.
        if(!dir.endsWith("/"))
        {
            dir += "/";
        }
        // These locals shadow the static sPic and sVideo and come from the dir argument, e.g.
        // "Cam_Pictures" gives "Pictures/Cam_Pictures/".
        String sPic = Environment.DIRECTORY_PICTURES + File.separator +  dir ;
        String sVideo = Environment.DIRECTORY_MOVIES + File.separator + dir;
        Uri uri;
        if(bIsImage)
        {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // On Q and later the match is exact, so only files directly in that folder are found.
            if (isAndroidQ()) {
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                        new String[]{sPic}, null);

            } else {
                // Before Q a substring LIKE runs on the absolute DATA path, which also matches
                // subfolders and any path that contains the same text.
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " like ?", new String[]{"%"+sPic+"%"}, null);
            }

        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            if (isAndroidQ()) {
                cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media._ID},
                        MediaStore.Video.Media.RELATIVE_PATH + "=?",
                        new String[]{sVideo}, null);

            } else {
                cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " like ?", new String[]{"%"+sVideo+"%"}, null);
            }

        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Each id becomes a content URI under the collection that was queried, e.g. id 42
                // becomes ".../images/media/42"; a null cursor gives an empty list.
                Uri Node = ContentUris.withAppendedId(uri, id);
                UriList.add(Node);
            }
            cursor.close();
        }
        return  UriList;
    }




    /**
     * Relative MediaStore paths set by F_CreateLocalDir; they stay empty until it runs.
     */
    static String sPic ="";
    static String sVideo ="";
    /**
     * On Q and later a MediaStore row is inserted under the relative path from F_CreateLocalDir,
     * the bytes are copied in, the staged file is deleted and a thumbnail is cached. If the copy
     * fails, the row is deleted and the staged file stays. Before Q only the existing file path is
     * registered, always as image/jpeg, and the file stays in place.
     */
    public static void F_Save2ToGallery(String sPath, boolean bisImage) {

        // Extension after the last dot, e.g. "x.PNG" gives "PNG", which is matched without regard
        // to case; a path with no dot yields the whole path.
        String sXPath = sPath.substring(sPath.lastIndexOf(".") + 1);

        ContentValues contentValues;
        Uri uri = null;
        ContentResolver resolver = singleton.getApplicationContext().getContentResolver();
        contentValues = new ContentValues();
        String sName = sPath.substring(sPath.lastIndexOf("/") + 1);
        if (isAndroidQ()) {
            if (bisImage) {
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, sName);
                if (sXPath.equalsIgnoreCase("png")) {
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                } else {
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                }
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, sPic);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, sName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, sVideo);
                uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            File file = new File(sPath);
            try (OutputStream outputStream = resolver.openOutputStream(uri);
                 FileInputStream inputStream = new FileInputStream(file)) {
                // Copies in 512,000-byte chunks until read returns no more data.
                byte[] buf = new byte[512 * 1000];
                int len;
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
                outputStream.flush();
            } catch (IOException e) {
                // A failed copy drops the new row and keeps the staged file.
                e.printStackTrace();
                resolver.delete(uri, null, null);
                return;
            }
            File F = new File(sPath);
            if (F.isFile() && F.exists()) {
                F.delete();
            }
            // Caches the thumbnail right away, so the gallery list can read it from the cache.
            if (bisImage) {
                GetPhotoThumbnail(uri);
            } else {
                getVideoThumbnail(uri);
            }
        } else { // Android Q 之前
            // A null uri from insert makes the thumbnail call throw NullPointerException, which is
            // caught here; any other failure propagates.
            try {
                if (bisImage) {
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                    contentValues.put(MediaStore.Images.Media.DATA, sPath);
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    GetPhotoThumbnail(uri);
                } else {
                    contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

                    contentValues.put(MediaStore.Video.Media.DATA, sPath);
                    uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    getVideoThumbnail(uri);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    public static String getPath(String url) {
        url = url.replace(':', '_');
        url = url.replace('/', '_');
        return singleton.getCacheDir() + "/" + url + ".v_thb.png";
    }

    /**
     * Replaces any existing file. PNG is lossless, so the quality argument has no effect; write
     * errors are only printed.
     */
    private static void F_SaveBitmap(Bitmap bitmap, String sPath)
    {
        if (bitmap == null) {
            return;
        }
        File F = new File(sPath);
        if (F.exists()) {
            F.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(F);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.e("WIFI", "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    public static Bitmap getVideoThumbnail(Uri uri) {
        // A cached thumbnail is returned without touching the media file.
        String sPath = getPath(uri.toString());
        Bitmap bitmap = BitmapFactory.decodeFile(sPath);
        //把视频路径得到的bitmap存起来 以免多次调用而产生的消耗
        //注意这里最算存起来的空间 ， 需要在不用时把他删除。。。。
        if (bitmap != null) return bitmap;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(MyApp.singleton, uri);
            // getFrameAtTime takes microseconds, so this asks for a frame near the start;
            // extractThumbnail then centre-crops it to 80x80.
            bitmap = retriever.getFrameAtTime(1L);
            //缩成80*80的缩略图
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 80, 80);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();

        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }
        // Only a non-null result is cached, so a failed extraction is tried again on the next
        // call.
        if (bitmap != null) {
            F_SaveBitmap(bitmap, sPath);
        }
        return bitmap;
    }
    //获得照片略缩图
    public static Bitmap GetPhotoThumbnail(Uri uri) {

        // A cached thumbnail is returned without opening the media file.
        String sPath = getPath(uri.toString());
        Bitmap bitmap = BitmapFactory.decodeFile(sPath);
        //把缩略图存起来 以免多次调用而产生的消耗
        //注意这里最算存起来的空间 ， 需要在不用时把他删除。。。。
        if (bitmap != null) return bitmap;

        ParcelFileDescriptor pfd;
        try {
            pfd = singleton.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();//图片尺寸类
            // The first decode reads only the image size; decodeFileDescriptor keeps the
            // descriptor position, so the second decode can reuse the same fd.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            options.inJustDecodeBounds = false;//解析Option获得图片尺寸
            // Scales so the height is about 100 px, e.g. 3000 px tall gives 30, which the decoder
            // rounds down to 16, about 187 px tall; images under 100 px give 0, so 1 is used.
            int inSampleSize = (int) (options.outHeight / (float) 100);//inSampleSize是压缩的bitmap是原bitmap的几分之一
            if (inSampleSize <= 0) inSampleSize = 1;
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            pfd.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null descriptor, returns null without caching.
            return null;
        }
        if (bitmap != null) {
            F_SaveBitmap(bitmap, sPath);
        }
        return bitmap;


    }


}
