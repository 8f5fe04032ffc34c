/*
 * Countdown timer started when a ks ad begins playing; its ticks match KsPlayResumeTimer's,
 * lowering the owner's remainingMillis by a second and showing the whole seconds left on the ks
 * label.
 */
package com.lannevel.union.sdk.drawvideo;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class KsPlayStartTimer
extends CountDownTimer {
    final KsDrawInteractionListener parent;

    KsPlayStartTimer(KsDrawInteractionListener parent, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.parent = parent;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            // One second per tick, so a 15000 ms start leaves 10000 after five ticks for a resume
            // to pick up.
            this.parent.owner.remainingMillis = this.parent.owner.remainingMillis - 1000L;
            if (millisUntilFinished < 0L) {
                this.parent.owner.ksHolder.ad_video_time.setText("0s");
            } else {
                this.parent.owner.ksHolder.ad_video_time.setText(millisUntilFinished / 1000L + "s");
            }
        }
        catch (Exception exception) {
        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }
}
