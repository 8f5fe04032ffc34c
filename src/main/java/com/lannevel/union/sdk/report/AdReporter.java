/*
 * Each report method passes an event name and the ad's AdInfo fields to send, which builds the
 * full GET URL on the calling thread and queues the request on one worker thread. Non-200 answers
 * and network failures are only logged, and callers get no result.
 */
package com.lannevel.union.sdk.report;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.drawvideo.AdInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports ad events to the union server given at init, one HTTP request each, in order, off the
 * main thread. Without a server address nothing is sent.
 */
public final class AdReporter {
    private static final String TAG = "AdReporter";
    /**
     * With one worker, a slow server delays every later report, by up to 5 s per timeout.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AdReporter() {
    }

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo, null);
    }

    public static void reportImpression(AdInfo adInfo) {
        report("impression", adInfo, null);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, null);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null);
    }

    /** duration: milliseconds played. */
    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        report("play_duration", adInfo, String.valueOf(duration));
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null);
    }

    public static void reportError(String adId, String source, int code, String msg) {
        send("/report", "event", "error", "adId", adId, "source", source, "code", String.valueOf(code), "msg", msg);
    }

    /** duration: the play duration in milliseconds, or null for an event without one. */
    private static void report(String event, AdInfo adInfo, String duration) {
        // Without AdInfo only the event, and a duration if given, are sent, e.g.
        // /report?event=show.
        if (adInfo == null) {
            send("/report", "event", event, "duration", duration);
            return;
        }
        // duration comes last, so it ends the query when present; null AdInfo fields are dropped
        // by send.
        send("/report", "event", event, "adId", adInfo.adId, "id", adInfo.id, "source", adInfo.source, "wfSort", adInfo.wfSort, "cpm", adInfo.cpm, "duration", duration);
    }

    /**
     * Sends one GET request of path with the given name and value pairs; pairs with a null value
     * are left out.
     */
    public static void send(String path, String... params) {
        String server = AdUnionTool.getServerUrl();
        // Checked at each call: a report made while no address is set is dropped, not kept for
        // later.
        if (TextUtils.isEmpty(server)) {
            return;
        }
        final StringBuilder url = new StringBuilder(server).append(path);
        try {
            // Steps through name and value pairs; the i + 1 bound skips a trailing name that has
            // no value, e.g. three params give one pair.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    // The first kept pair opens the query with '?' and the rest join with '&'; if
                    // server or path already holds a '?', every pair joins with '&'. Only values
                    // are encoded.
                    url.append(url.indexOf("?") < 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset on every Java platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, url + " answered " + code);
                    }
                } catch (IOException e) {
                    Log.w(TAG, url + " failed", e);
                }
            }
        });
    }
}
