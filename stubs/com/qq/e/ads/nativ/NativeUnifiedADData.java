package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gdt ad network's native ad. It plays no video: it holds the ad's content and
 * app download state, and keeps the listeners it is given so that a caller can fire the events
 * that the network would fire. A change of app status is told to the event listener.
 */
public class NativeUnifiedADData {
    private final String title;
    private final String iconUrl;
    private final boolean appAd;
    private final int adPatternType;
    private final String appName;
    private int appStatus;
    private int progress;
    private NativeADEventListener nativeAdEventListener;
    private NativeADMediaListener mediaListener;
    private boolean destroyed;
    private boolean resumed;

    /** adPatternType 2 is a video ad. */
    public NativeUnifiedADData(String title, String iconUrl, boolean appAd, int adPatternType, String appName) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.appName = appName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public boolean isAppAd() {
        return this.appAd;
    }

    public int getAdPatternType() {
        return this.adPatternType;
    }

    public AppMiitInfo getAppMiitInfo() {
        return this.appName == null ? null : new AppMiitInfo(this.appName);
    }

    public int getAppStatus() {
        return this.appStatus;
    }

    public int getProgress() {
        return this.progress;
    }

    /** The download's state as the network sees it; the event listener is told of the change. */
    public void setAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
        if (this.nativeAdEventListener != null) {
            this.nativeAdEventListener.onADStatusChanged();
        }
    }

    /** A click on the container or on any of the views reaches the event listener's onADClicked. */
    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews, List<View> creativeViews) {
        List<View> views = new ArrayList<View>(clickViews);
        views.addAll(creativeViews);
        views.add(container);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nativeAdEventListener != null) {
                        nativeAdEventListener.onADClicked();
                    }
                }
            });
        }
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        this.mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.nativeAdEventListener = listener;
    }

    public void destroy() {
        this.destroyed = true;
    }

    public void resume() {
        this.resumed = true;
    }

    public NativeADEventListener getNativeAdEventListener() {
        return this.nativeAdEventListener;
    }

    public NativeADMediaListener getMediaListener() {
        return this.mediaListener;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public boolean isResumed() {
        return this.resumed;
    }

    /** The app's compliance information. */
    public static class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return this.appName;
        }
    }
}
