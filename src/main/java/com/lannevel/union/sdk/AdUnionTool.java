/*
 * Static entry point: init stores the application context and the server address that AdReporter
 * reads, starts AdTool with that context, and registers UnionActivityUtils for activity lifecycle
 * callbacks.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The SDK's start. A host app calls init once with its application and the union server's address.
 */
public final class AdUnionTool {
    private static Context context;
    private static String serverUrl;

    private AdUnionTool() {
    }

    public static void init(Context context, String serverUrl) {
        // Keeping the application context lets the static field outlive activities and makes the
        // Application cast below valid.
        AdUnionTool.context = context.getApplicationContext();
        AdUnionTool.serverUrl = serverUrl;
        AdTool.init(AdUnionTool.context);
        ((Application) AdUnionTool.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public static AdTool getAdTool() {
        return AdTool.getAdTool();
    }

    public static Context getContext() {
        return context;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
