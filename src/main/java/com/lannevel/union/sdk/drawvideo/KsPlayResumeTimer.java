/*
 * Countdown timer for a resumed ks ad: each second it lowers the owner's remainingMillis by 1000
 * and writes the whole seconds left to the owner's ks countdown label.
 */
package com.lannevel.union.sdk.drawvideo;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class KsPlayResumeTimer
extends CountDownTimer {
    final KsDrawInteractionListener parent;

    KsPlayResumeTimer(KsDrawInteractionListener parent, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.parent = parent;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            // One second per tick regardless of the exact elapsed time; an exception from the
            // update is swallowed so the tick still logs.
            this.parent.owner.remainingMillis = this.parent.owner.remainingMillis - 1000L;
            if (millisUntilFinished < 0L) {
                this.parent.owner.ksHolder.ad_video_time.setText("0s");
            } else {
                // Integer division truncates, so 9800 ms reads "9s".
                this.parent.owner.ksHolder.ad_video_time.setText(millisUntilFinished / 1000L + "s");
            }
        }
        catch (Exception exception) {
        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }
}
