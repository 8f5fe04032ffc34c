package com.lannevel.adx.sdk;

import android.content.Context;

/** Stand-in for the adx SDK's start: it keeps the application context it is started with. */
public final class AdTool {
    private static AdTool adTool;
    private final Context context;

    private AdTool(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        adTool = new AdTool(context.getApplicationContext());
    }

    public static AdTool getAdTool() {
        return adTool;
    }

    public Context getContext() {
        return this.context;
    }
}
