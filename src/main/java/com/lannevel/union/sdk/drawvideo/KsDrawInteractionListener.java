/*
 * Receives the ks draw ad's callbacks for one DrawVideoAdImpl, forwards them to that owner's
 * interaction and video listeners, and reports them through AdReporter. In scene 1 its play start
 * and resume callbacks run the countdown through the static DrawVideoAdImpl.countdownTimer and the
 * owner's ownCountdownTimer and remainingMillis, the same state the owner's tt and gdt paths use.
 * Start builds a KsPlayStartTimer and resume a KsPlayResumeTimer. It reads and writes the owner's
 * package-private fields directly.
 */
package com.lannevel.union.sdk.drawvideo;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class KsDrawInteractionListener
implements KsDrawAd.AdInteractionListener {
    final DrawVideoAdImpl owner;

    @Override
    public final void onAdClicked() {
        if (this.owner.interactionListener != null) {
            this.owner.interactionListener.onAdClick(null, 0);
        }
        AdReporter.reportClick(this.owner.adInfo);
    }

    @Override
    public final void onAdShow() {
        if (this.owner.interactionListener != null) {
            this.owner.interactionListener.onAdShow(null, 0);
        }
        AdReporter.reportShow(this.owner.adInfo);
        AdReporter.reportImpression(this.owner.adInfo);
        UnionAdManager.getInstance().preloadDrawAdWf(this.owner.adSlot);
    }

    @Override
    public final void onVideoPlayEnd() {
        AdReporter.reportVideoComplete(this.owner.adInfo);
        if (this.owner.videoListener != null) {
            this.owner.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public final void onVideoPlayError() {
        if (this.owner.videoListener != null) {
            this.owner.videoListener.onVideoError(403, 403);
        }
        AdReporter.reportError(this.owner.adInfo.adId, "ks", 60009, "403:403");
    }

    @Override
    public final void onVideoPlayPause() {
        BLogger.d("UAD_LOG", "onVideoPlayPause");
        // Reports the time since the last start or resume mark, then clears it.
        AdReporter.reportPlayDuration(this.owner.adInfo, System.currentTimeMillis() - this.owner.playStartTime);
        this.owner.playStartTime = 0L;
        if (this.owner.videoListener != null) {
            this.owner.videoListener.onVideoAdPaused();
        }
        // The shared timer, while it is this ad's, is only cancelled here. onVideoPlayResume builds
        // a new one from the owner's remaining milliseconds.
        if (DrawVideoAdImpl.countdownTimer != null && DrawVideoAdImpl.countdownTimer == this.owner.ownCountdownTimer) {
            DrawVideoAdImpl.countdownTimer.cancel();
        }
    }

    @Override
    public final void onVideoPlayResume() {
        BLogger.d("UAD_LOG", "onVideoPlayResume");
        this.owner.playStartTime = System.currentTimeMillis();
        if (this.owner.videoListener != null) {
            this.owner.videoListener.onVideoAdContinuePlay();
        }
        // Resumes only in scene 1 while time is left, replacing whatever shared timer is running;
        // five ticks into a 15000 ms start, the new timer runs for 10000 ms.
        if (this.owner.scene == 1 && this.owner.adInfo != null && this.owner.remainingMillis > 0L) {
            if (DrawVideoAdImpl.countdownTimer != null) {
                DrawVideoAdImpl.countdownTimer.cancel();
                DrawVideoAdImpl.countdownTimer = null;
            }
            DrawVideoAdImpl.countdownTimer = this.owner.ownCountdownTimer = new KsPlayResumeTimer(this, this.owner.remainingMillis);
            DrawVideoAdImpl.countdownTimer.start();
        }
    }

    @Override
    public final void onVideoPlayStart() {
        this.owner.playStartTime = System.currentTimeMillis();
        if (this.owner.videoListener != null) {
            this.owner.videoListener.onVideoAdStartPlay();
        }
        BLogger.d("UAD_LOG", "onVideoPlayStart");
        // Each start resets remainingMillis to the full adInfo.duration in milliseconds before the
        // timer is created.
        if (this.owner.scene == 1 && this.owner.adInfo != null && this.owner.adInfo.duration > 0.0) {
            if (DrawVideoAdImpl.countdownTimer != null) {
                DrawVideoAdImpl.countdownTimer.cancel();
                DrawVideoAdImpl.countdownTimer = null;
            }
            this.owner.remainingMillis = (long)this.owner.adInfo.duration;
            DrawVideoAdImpl.countdownTimer = this.owner.ownCountdownTimer = new KsPlayStartTimer(this, this.owner.remainingMillis);
            DrawVideoAdImpl.countdownTimer.start();
        }
    }

    KsDrawInteractionListener(DrawVideoAdImpl owner) {
        this.owner = owner;
    }
}
