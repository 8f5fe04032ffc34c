/*
 * Reveals a hidden panel by sliding it up. In scene 3 it is posted 3000 ms after exposure; it
 * waits another 500 ms, then makes the layout visible and moves it from one of its own heights
 * below its place up to rest over 400 ms.
 */
package com.lannevel.union.sdk.drawvideo;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class SlideInRunnable
implements Runnable {
    final DrawVideoAdImpl owner;
    final RelativeLayout layout;

    SlideInRunnable(DrawVideoAdImpl owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (this.layout != null) {
        	// Y runs from 1.0 to 0.0 of the layout's own height while X stays at 0, so a 120 px
        	// panel starts 120 px low.
        	final TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(400L);
            this.layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Visibility is set before the animation starts so that the moving panel is
                    // drawn.
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(animation);
                }
            }, 500L);
        }
    }
}
