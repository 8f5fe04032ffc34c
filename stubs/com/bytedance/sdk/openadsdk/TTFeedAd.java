package com.bytedance.sdk.openadsdk;

/** Stand-in for the tt ad network's feed ad type and its video callbacks. */
public interface TTFeedAd extends TTNativeAd {

    interface VideoAdListener {

        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);
    }
}
