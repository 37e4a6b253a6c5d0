package com.obrerix.machflight;

import android.graphics.Bitmap;

/**
 * One photo or video of the album. nSelectType is 0 normal, 1 in select mode and 2 chosen.
 */
public class MyNode {
    public Bitmap bitmap;
    /**
     * The content URI of the media row.
     */
    public String sPath;
    /**
     * The caption, the time digits of the file name.
     */
    public String sText;
    public int nSelectType = 0;
    /**
     * 0 photo, 1 video.
     */
    public int nType = 0;

    public MyNode() {
    }

    public MyNode(int nType) {
        this.nType = nType;
    }
}
