package com.lannevel.union.sdk.drawvideo;

/**
 * What the union server tells about one ad that it has chosen for a slot.
 */
public class AdInfo {
    /**
     * Null fields are left out of reports, since AdReporter.send drops pairs with a null value.
     */
    public String id;
    public String adId;
    public String title;
    public String source;
    public String cpm;
    public String wfSort;
    public int proType;
    /** Video length in milliseconds. */
    public double duration;
    /** How long the ad may be cached, in milliseconds; 0 leaves the default. */
    public long validMillis;
    public String adData;
    public String iconUrl;
    public String appName;
}
