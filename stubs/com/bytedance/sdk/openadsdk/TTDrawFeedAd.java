package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tt ad network's draw-feed ad. It plays no video: it holds the ad's content,
 * makes a plain view for the player, and keeps the listeners it is given so that a caller can fire
 * the events that the network would fire.
 */
public class TTDrawFeedAd implements TTFeedAd {
    private final Context context;
    private final String title;
    private final String description;
    private final String buttonText;
    private final int interactionType;
    private final double videoDuration;
    private final String iconUrl;
    private final String coverUrl;
    private View adView;
    private AdInteractionListener adInteractionListener;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private boolean destroyed;

    /** videoDuration in seconds; interactionType 4 is an app download. */
    public TTDrawFeedAd(Context context, String title, String description, String buttonText, int interactionType, double videoDuration, String iconUrl, String coverUrl) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.interactionType = interactionType;
        this.videoDuration = videoDuration;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public double getVideoDuration() {
        return this.videoDuration;
    }

    public TTImage getIcon() {
        return this.iconUrl == null ? null : new TTImage(this.iconUrl);
    }

    public TTImage getVideoCoverImage() {
        return this.coverUrl == null ? null : new TTImage(this.coverUrl);
    }

    /** A small solid badge. */
    public Bitmap getAdLogo() {
        // The tt SDK gives its network's ad logo. This stub always draws a fixed 28x16 grey
        // bitmap.
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public View getAdView() {
        if (this.adView == null) {
            this.adView = new View(this.context);
            this.adView.setBackgroundColor(Color.BLACK);
        }
        return this.adView;
    }

    /** The stand-in plays no video, so there is nothing to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** A click on the container or on any of the views reaches listener.onAdCreativeClick. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        // Unlike the tt SDK, which reports clickViews through onAdClicked, this stub sends every
        // click to onAdCreativeClick and never fires onAdShow.
        this.adInteractionListener = listener;
        List<View> views = new ArrayList<View>(clickViews);
        views.addAll(creativeViews);
        views.add(container);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTDrawFeedAd.this);
                }
            });
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        this.destroyed = true;
    }

    public AdInteractionListener getAdInteractionListener() {
        return this.adInteractionListener;
    }

    public VideoAdListener getVideoAdListener() {
        return this.videoAdListener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }
}
