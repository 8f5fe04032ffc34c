package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the tt ad network's express ad, which renders its own view. render() answers
 * onRenderSuccess with that plain view on the main thread; the other listeners are kept so that a
 * caller can fire the events that the network would fire.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final int interactionType;
    private final float width;
    private final float height;
    private View expressAdView;
    private ExpressAdInteractionListener expressInteractionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private boolean destroyed;

    /** width and height: the size in dp that the ad is rendered at. */
    public TTNativeExpressAd(Context context, int interactionType, float width, float height) {
        this.context = context;
        this.interactionType = interactionType;
        this.width = width;
        this.height = height;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public View getExpressAdView() {
        if (this.expressAdView == null) {
            this.expressAdView = new View(this.context);
            this.expressAdView.setBackgroundColor(Color.BLACK);
        }
        return this.expressAdView;
    }

    /** The stand-in plays no video, so there is nothing to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.expressInteractionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The tt SDK can answer render with onRenderFail. This stub always succeeds, at the
     * constructor's size.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onRenderSuccess(getExpressAdView(), width, height);
                }
            }
        });
    }

    public void destroy() {
        this.destroyed = true;
    }

    public ExpressAdInteractionListener getExpressInteractionListener() {
        return this.expressInteractionListener;
    }

    public ExpressVideoAdListener getVideoAdListener() {
        return this.videoAdListener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onClickRetry();

        void onProgressUpdate(long current, long duration);
    }
}
