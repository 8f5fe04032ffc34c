package com.lannevel.union.sdk.download;

import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.report.AdReporter;

/** Tells the union server of an app download that an ad brought to its end. */
public final class DownloadTracker {

    private DownloadTracker() {
    }

    public static void onDownloadFinished(String adData, AdInfo adInfo) {
        // adInfo must not be null. This goes to /track, not /report, and also carries adData.
        AdReporter.send("/track", "event", "download_finished", "adId", adInfo.adId, "id", adInfo.id, "source", adInfo.source, "adData", adData);
    }
}
