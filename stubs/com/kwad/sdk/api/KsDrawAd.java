package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ks ad network's draw ad. It plays no video: getDrawView makes a plain view on
 * the context it is given, and the interaction listener is kept so that a caller can fire the
 * events that the network would fire.
 */
public class KsDrawAd {
    private AdInteractionListener adInteractionListener;

    public View getDrawView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.adInteractionListener = listener;
    }

    public AdInteractionListener getAdInteractionListener() {
        return this.adInteractionListener;
    }

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }
}
