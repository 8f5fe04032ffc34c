package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the adx SDK's draw-video ad. It plays no video: it holds the ad's id, title and
 * duration, makes a plain view, answers render() with onRenderSuccess, and keeps whether its video
 * was started and whether it was destroyed.
 */
public class LiquidDrawVideoAd {
    private final Context context;
    private final String id;
    private final String title;
    private final double duration;
    private View view;
    private InteractionListener interactionListener;
    private boolean videoStarted;
    private boolean destroyed;

    /** duration in seconds. */
    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public double getDuration() {
        return this.duration;
    }

    public View getView() {
        if (this.view == null) {
            this.view = new View(this.context);
            this.view.setBackgroundColor(Color.BLACK);
        }
        return this.view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        if (this.interactionListener != null) {
            this.interactionListener.onRenderSuccess(getView(), getView().getWidth(), getView().getHeight());
        }
    }

    public void startVideo() {
        this.videoStarted = true;
    }

    public void destroy() {
        this.destroyed = true;
    }

    public boolean isVideoStarted() {
        return this.videoStarted;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public interface InteractionListener {

        void onAdShow(View adView, int adType);

        void onAdClicked(View adView, int adType);

        void onRenderSuccess(View adView, float width, float height);

        void onRenderFail(View adView, String message, int code);
    }
}
