package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.drawvideo.AdInfo;

/**
 * A draw-video ad as the host app sees it, whichever network served it.
 */
public interface UnionDrawVideoAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    View getDrawView();

    /**
     * "0" without AdInfo.
     */
    String getCpm();

    /** Seconds since the ad was created. */
    String getCacheTime();

    /**
     * True without AdInfo; false once the ad is older than AdInfo.validMillis.
     */
    boolean isValid();

    /**
     * Taken from AdInfo, so null without one; getSource() names the serving network instead.
     */
    String source();

    String getId();

    String getTitle();

    /** Seconds. */
    double getVideoDuration();

    /**
     * -1 without AdInfo.
     */
    int getProType();

    String getWfSort();

    void setCustomItemClickListener(CustomItemClickListener listener);

    void release();

    void destroy();

    void setInteractionListener(InteractionListener listener);

    void render();

    void resume();

    void setVideoListener(VideoListener listener);

    /**
     * The network that served the ad, such as "tt", known even without AdInfo.
     */
    String getSource();

    interface VideoListener {

        void onVideoLoad();

        /**
         * A GDT video error passes its code as both arguments.
         */
        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }

    interface InteractionListener {

        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    /** The download confirmation dialog's buttons, and the click on the title that opens it. */
    interface CustomItemClickListener {

        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }
}
