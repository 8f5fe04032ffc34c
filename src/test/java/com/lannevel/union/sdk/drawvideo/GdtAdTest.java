/*
 * Tests how DrawVideoAdImpl presents a gdt NativeUnifiedADData in scenes 0, 1 and 3: which layout
 * parts show, how callbacks reach the host listeners and the server, the countdown, the download
 * dialog and the label for each app status.
 */
package com.lannevel.union.sdk.drawvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class GdtAdTest extends SdkTestBase {

    /**
     * The scene goes to both the constructor and the slot; the base class's listeners record each
     * callback into events, which the tests compare in order.
     */
    private DrawVideoAdImpl show(NativeUnifiedADData ad, int scene) {
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo(10000), scene, new UnionAdSlot("code5", scene));
        impl.setVideoListener(videoListener());
        impl.setInteractionListener(interactionListener());
        return impl;
    }

    @Test
    public void sceneOneVideoAdCountsDownAndForwardsItsEvents() throws Exception {
        NativeUnifiedADData ad = new NativeUnifiedADData("Gdt title", null, false, 2, null);
        View view = show(ad, 1).getDrawView();
        assertEquals("Gdt title", text(view, R.id.ad_title));
        assertEquals(string(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
        assertEquals(string(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());

        NativeADMediaListener media = ad.getMediaListener();
        NativeADEventListener events = ad.getNativeAdEventListener();
        events.onADExposed();
        media.onVideoLoaded(10);
        media.onVideoStart();
        idle(2000);
        // A 10000 ms duration and idle(2000) leave "8s": the label counts whole seconds left.
        assertEquals("8s", text(view, R.id.ad_video_time));
        // This title click is reported as a plain click; in the scene-three test, whose ad has
        // other constructor flags, the title click opens a dialog instead.
        view.findViewById(R.id.layoutTitle).performClick();
        // Reaches the host as "error 9 9" and the server with code 60009 and msg "9:broken", per
        // the last assertion.
        media.onVideoError(new AdError(9, "broken"));
        media.onVideoCompleted();
        assertEquals("0s", text(view, R.id.ad_video_time));
        events.onADError(new AdError(5, "no fill"));
        // Status 8 leaves the landing label here, while appStatusSetsTheActionLabels, whose ad
        // differs in the constructor, shows 安装 for it.
        ad.setAppStatus(8, 0);
        assertEquals(string(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "load", "start", "click", "error 9 9", "complete", "render fail no fill 5"), this.events);
        // Exactly one impression, one preload for this slot and one click reach the server over
        // the whole flow.
        assertEquals(1, reports("event=impression&").size());
        assertEquals(1, reports("/preload?codeId=code5&scene=1").size());
        assertEquals(1, reports("event=click&").size());
        assertEquals(1, reports("event=error&adId=ad1&source=gdt&code=60009&msg=9:broken").size());
    }

    @Test
    public void sceneZeroShowsTheDetailCardWithTheAppName() {
        NativeUnifiedADData ad = new NativeUnifiedADData("Gdt title", null, true, 1, null);
        View view = show(ad, 0).getDrawView();
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals("App", text(view, R.id.tv_app_name));
        assertEquals("Gdt title", text(view, R.id.tv_app_desc));
        assertEquals(string(R.string.feed_ad_action_download), text(view, R.id.tv_video_ad_action));
        // No media listener is set in scene 0, so video callbacks have nothing to reach.
        assertNull(ad.getMediaListener());
        view.findViewById(R.id.tv_video_ad_action).performClick();
        view.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        // No show event, since exposure is never signalled in this test.
        assertEquals(Arrays.asList("render 0.0x0.0", "click"), events);
    }

    @Test
    public void sceneThreeSlidesThePanelInAfterExposureAndAppTitleAsksFirst() {
        NativeUnifiedADData ad = new NativeUnifiedADData("Gdt title", null, true, 2, "Gdt app");
        View view = show(ad, 3).getDrawView();
        activity.setContentView(view);
        View panel = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, panel.getVisibility());
        ad.getNativeAdEventListener().onADExposed();
        // The panel stays hidden right after exposure and is visible after idle(3500).
        idle(3500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The title click opens the download dialog and records no click, so events end at show.
        view.findViewById(R.id.layoutTitle).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("render 0.0x0.0", "show"), events);
    }

    @Test
    public void appStatusSetsTheActionLabels() {
        NativeUnifiedADData ad = new NativeUnifiedADData("Gdt title", null, true, 2, "Gdt app");
        View view = show(ad, 1).getDrawView();
        // Labels pair with statuses by index; the progress argument 37 appears only for status 4,
        // as 下载37%.
        int[] statuses = {0, 32, 4, 8, 16, 1, 64};
        String[] labels = {string(R.string.feed_ad_action_download), string(R.string.feed_ad_action_download), "下载37%", "安装",
                "下载失败，重新下载", string(R.string.draw_ad_action_open), string(R.string.feed_ad_action_landing)};
        for (int i = 0; i < statuses.length; i++) {
            ad.setAppStatus(statuses[i], 37);
            assertEquals(labels[i], text(view, R.id.ad_action));
            assertEquals(labels[i], text(view, R.id.tv_video_ad_action));
        }
    }
}
