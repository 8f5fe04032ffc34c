/*
 * Tests run on SdkTestBase, sharing its activity, server and its adInfo, listener and reports
 * helpers; reports(text) yields the sent request strings containing text. They check what init
 * leaves in AdUnionTool, AdTool and UnionActivityUtils, which DrawVideoAdImpl answers come from
 * AdInfo and their defaults, that destroy, resume and release reach the wrapped network ads, how
 * each ad kind measures play time, and that reports sent without an address are lost.
 */
package com.lannevel.union.sdk.drawvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The SDK's start, an ad's info and lifecycle, and the reports' plain rules. */
public class AdLifecycleTest extends SdkTestBase {

    @Test
    public void initKeepsContextAndAddressAndTracksTheCurrentActivity() {
        Application application = RuntimeEnvironment.getApplication();
        assertSame(application, AdUnionTool.getContext());
        // Both must be the application itself, since init passes getApplicationContext on to
        // AdTool.
        assertSame(application, AdTool.getAdTool().getContext());
        assertEquals(server.getAddress(), AdUnionTool.getServerUrl());
        // The base class's activity must be current, being the last one resumed.
        assertSame(activity, UnionActivityUtils.getInstance().getCurrentActivity());
        // setup() takes the new activity through resume, so it becomes the current one.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        // Destroying the current activity leaves null, with no fallback to the older activity.
        second.pause().stop().destroy();
        assertNull(UnionActivityUtils.getInstance().getCurrentActivity());
    }

    @Test
    public void adInfoDecidesWhatTheAdTellsAndHowLongItIsValid() throws Exception {
        TTDrawFeedAd ad = new TTDrawFeedAd(activity, "T", "D", "Go", 3, 15, null, null);
        // No AdInfo yet, so the asserts below show each getter's default; getSource still gives
        // "tt", so unlike source() it does not read AdInfo.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, null, new UnionAdSlot("code6", 1));
        assertEquals("0", impl.getCpm());
        assertNull(impl.source());
        assertEquals(-1, impl.getProType());
        assertEquals("", impl.getWfSort());
        assertEquals("", impl.getId());
        assertEquals("0", impl.getCacheTime());
        assertTrue(impl.isValid());
        assertEquals("tt", impl.getSource());

        // adInfo(15000) sets a 15000 ms duration, read back as 15.0 seconds; the cpm, wfSort, id
        // and title values come from the same helper.
        AdInfo info = adInfo(15000);
        info.proType = 3;
        impl.setAdInfo(info);
        assertSame(info, impl.getAdInfo());
        assertEquals("12.5", impl.getCpm());
        assertEquals("tt", impl.source());
        assertEquals(3, impl.getProType());
        assertEquals("2", impl.getWfSort());
        assertEquals("id1", impl.getId());
        assertEquals("Title", impl.getTitle());
        assertEquals(15.0, impl.getVideoDuration(), 0);
        // A 1 ms validity and a 5 ms sleep expire the ad, so isValid reads validMillis from the
        // current AdInfo at each call.
        info.validMillis = 1;
        Thread.sleep(5);
        assertFalse(impl.isValid());
    }

    @Test
    public void destroyResumeAndReleaseReachTheNetworkAds() {
        TTDrawFeedAd ad = new TTDrawFeedAd(activity, "T", "D", "Go", 3, 15, null, null);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo(5000), new UnionAdSlot("code6", 1));
        impl.setInteractionListener(interactionListener());
        ad.getVideoAdListener().onVideoAdStartPlay(ad);
        impl.destroy();
        assertTrue(ad.isDestroyed());
        impl.release();
        // countdownTimer is static, so release clears state that every instance shares.
        assertNull(DrawVideoAdImpl.countdownTimer);
        assertNull(impl.getDrawView());

        NativeUnifiedADData gdt = new NativeUnifiedADData("G", null, false, 2, null);
        DrawVideoAdImpl gdtImpl = new DrawVideoAdImpl(gdt, adInfo(0), 0, new UnionAdSlot("code6", 0));
        gdtImpl.resume();
        gdtImpl.destroy();
        assertTrue(gdt.isResumed());
        assertTrue(gdt.isDestroyed());
    }

    /** Starts, pauses, resumes and pauses the video, and returns the duration reported at the second pause. */
    private long secondPlayDuration(Runnable start, Runnable pause, Runnable resume) throws InterruptedException {
        // Only the last play_duration report is parsed, the one from the second pause, so time
        // before the first pause must not count.
        start.run();
        pause.run();
        resume.run();
        pause.run();
        List<String> reports = reports("event=play_duration");
        String last = reports.get(reports.size() - 1);
        // The value runs from after "duration=", 9 characters, to the end, which holds because
        // report sends duration as its last pair.
        return Long.parseLong(last.substring(last.indexOf("duration=") + 9));
    }

    @Test
    public void everyKindReportsThePlayDurationSinceTheLastResume() throws Exception {
        List<Long> durations = new ArrayList<Long>();
        // Each pass builds a new ad; since the newest report is parsed, earlier passes' reports do
        // not interfere.
        for (int scene : new int[]{1, 0}) {
            TTDrawFeedAd tt = new TTDrawFeedAd(activity, "T", "D", "Go", 3, 15, null, null);
            new DrawVideoAdImpl(tt, adInfo(5000), new UnionAdSlot("code7", scene)).setInteractionListener(interactionListener());
            TTFeedAd.VideoAdListener video = tt.getVideoAdListener();
            durations.add(secondPlayDuration(() -> video.onVideoAdStartPlay(tt), () -> video.onVideoAdPaused(tt), () -> video.onVideoAdContinuePlay(tt)));
        }
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 3, 360, 640);
        new DrawVideoAdImpl(express, adInfo(5000), new UnionAdSlot("code7", 0)).setInteractionListener(interactionListener());
        TTNativeExpressAd.ExpressVideoAdListener expressVideo = express.getVideoAdListener();
        durations.add(secondPlayDuration(expressVideo::onVideoAdStartPlay, expressVideo::onVideoAdPaused, expressVideo::onVideoAdContinuePlay));
        KsDrawAd ks = new KsDrawAd();
        new DrawVideoAdImpl(ks, adInfo(5000), 1, new UnionAdSlot("code7", 1)).setInteractionListener(interactionListener());
        KsDrawAd.AdInteractionListener ksListener = ks.getAdInteractionListener();
        durations.add(secondPlayDuration(ksListener::onVideoPlayStart, ksListener::onVideoPlayPause, ksListener::onVideoPlayResume));
        NativeUnifiedADData gdt = new NativeUnifiedADData("G", null, false, 2, null);
        new DrawVideoAdImpl(gdt, adInfo(5000), 1, new UnionAdSlot("code7", 1)).setInteractionListener(interactionListener());
        NativeADMediaListener media = gdt.getMediaListener();
        durations.add(secondPlayDuration(media::onVideoStart, media::onVideoPause, media::onVideoResume));
        // Only plausibility is checked: each time must be nonnegative and under a minute.
        for (long duration : durations) {
            assertTrue(String.valueOf(durations), duration >= 0 && duration < 60000);
        }
    }

    @Test
    public void withoutAServerAddressNothingIsSent() throws Exception {
        // With a null address the show report is dropped at once; the second init restores the
        // address for later tests.
        AdUnionTool.init(RuntimeEnvironment.getApplication(), null);
        AdReporter.reportShow(adInfo(0));
        AdUnionTool.init(RuntimeEnvironment.getApplication(), server.getAddress());
        // Still empty after the address returns, because send checks it per call and never holds
        // the URL back.
        assertTrue(reports("event=show").isEmpty());
    }
}
