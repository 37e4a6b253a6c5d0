package com.obrerix.machflight;

import android.content.Context;

public class Storage {

    /**
     * The pixels for dp at the screen's density, rounded.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
