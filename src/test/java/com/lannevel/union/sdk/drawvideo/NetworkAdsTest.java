/*
 * Tests DrawVideoAdImpl around three kinds of network ad: a tt express ad, a ks draw ad and an adx
 * draw video ad. Each test wraps one ad, attaches the recording listeners from SdkTestBase, and
 * then fires the network's callbacks by hand through the listeners the wrapper registered on the
 * ad. It then checks two things: the host events, in order, and how many matching requests reached
 * the union server.
 */
package com.lannevel.union.sdk.drawvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Test;

import java.util.Arrays;

/** The tt express, ks and adx kinds. */
public class NetworkAdsTest extends SdkTestBase {

    @Test
    public void expressAdRendersAndForwardsItsCallbacks() throws Exception {
        // The 360 by 640 size is handed back through onRenderSuccess, so the first host event
        // reads "render 360.0x640.0".
        TTNativeExpressAd ad = new TTNativeExpressAd(activity, 4, 360, 640);
        // adInfo(10000) supplies adId ad1, id id1, source tt, wfSort 2 and cpm 12.5, which the
        // show report must carry in that order.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo(10000), new UnionAdSlot("code2", 0));
        impl.setVideoListener(videoListener());
        impl.setInteractionListener(interactionListener());
        // The express ad answers render() through a post to the main looper, so the render event
        // is recorded only once idle(0) runs the pending tasks.
        idle(0);
        assertSame(ad.getExpressAdView(), impl.getDrawView());
        // This is the listener the wrapper registered on the ad, so calling it acts as the network
        // would.
        TTNativeExpressAd.ExpressAdInteractionListener listener = ad.getExpressInteractionListener();
        listener.onAdShow(impl.getDrawView(), 1);
        listener.onAdClicked(impl.getDrawView(), 1);
        // A render failure is passed on with its message and code unchanged, as "render fail bad
        // 2".
        listener.onRenderFail(impl.getDrawView(), "bad", 2);
        ad.getVideoAdListener().onVideoAdStartPlay();
        // The codes 7 and 8 reach the host as they are and are reported with code 60009 and msg
        // "7:8".
        ad.getVideoAdListener().onVideoError(7, 8);
        ad.getVideoAdListener().onVideoAdComplete();
        // Download callbacks produce no host event; they show up only as requests to the server.
        ad.getDownloadListener().onDownloadActive(100, 10, "app.apk", "App");
        ad.getDownloadListener().onDownloadFinished(100, "app.apk", "App");
        // Download events are missing from this list because they go only to the server.
        assertEquals(Arrays.asList("render 360.0x640.0", "show", "click", "render fail bad 2", "start", "error 7 8", "complete"), events);
        assertEquals(1, reports("event=show&adId=ad1&id=id1&source=tt&wfSort=2&cpm=12.5").size());
        assertEquals(1, reports("event=click&").size());
        // The preload request carries the slot's code and scene, here code2 and 0.
        assertEquals(1, reports("/preload?codeId=code2&scene=0").size());
        assertEquals(1, reports("event=error&adId=ad1&source=tt&code=60009&msg=7:8").size());
        assertEquals(1, reports("event=download_finish&").size());
        // Exactly one /track request is expected from the download callbacks above.
        assertEquals(1, reports("/track?").size());
    }

    @Test
    public void ksAdRendersAtOnceAndCountsDownInSceneOne() throws Exception {
        KsDrawAd ad = new KsDrawAd();
        // adInfo(5000) gives a 5000 ms duration, which is where remainingMillis starts counting
        // from.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo(5000), 1, new UnionAdSlot("code3", 1));
        impl.setVideoListener(videoListener());
        impl.setInteractionListener(interactionListener());
        // The expected width is converted from pixels to dp, but the expected height is the raw
        // pixel height.
        float width = activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density;
        // The ks render event is recorded at once, with no idle, unlike the express ad.
        assertEquals("render " + width + "x" + (float) activity.getResources().getDisplayMetrics().heightPixels, events.get(0));

        KsDrawAd.AdInteractionListener listener = ad.getAdInteractionListener();
        listener.onAdShow();
        listener.onAdClicked();
        listener.onVideoPlayStart();
        // The test expects 3000 after one second of play.
        idle(1000);
        assertEquals(3000, impl.remainingMillis);
        listener.onVideoPlayPause();
        // The three seconds of pause leave remainingMillis unchanged.
        idle(3000);
        assertEquals(3000, impl.remainingMillis);
        listener.onVideoPlayResume();
        // One more second after the resume takes it from 3000 to 1000.
        idle(1000);
        assertEquals(1000, impl.remainingMillis);
        // onVideoPlayError carries no codes; the host receives 403 and 403, and the report msg is
        // "403:403".
        listener.onVideoPlayError();
        listener.onVideoPlayEnd();
        assertEquals(Arrays.asList(events.get(0), "show", "click", "start", "pause", "resume", "error 403 403", "complete"), events);
        assertEquals(1, reports("/preload?codeId=code3&scene=1").size());
        assertEquals(1, reports("event=error&adId=ad1&source=ks&code=60009&msg=403:403").size());
        assertEquals(1, reports("event=video_complete&").size());
    }

    @Test
    public void adxAdForwardsRenderAndStartsItsVideoOnTheMainThread() {
        LiquidDrawVideoAd ad = new LiquidDrawVideoAd(activity, "adx-1", "Adx title", 12.5);
        // The adx path accepts a null AdInfo; id, title and duration come from the adx ad itself.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, null, new UnionAdSlot("code4", 0));
        impl.setInteractionListener(interactionListener());
        // The render event, 0.0x0.0, is already recorded when the interaction listener is set.
        assertEquals(Arrays.asList("render 0.0x0.0"), events);
        assertSame(ad.getView(), impl.getDrawView());
        assertEquals("adx-1", impl.getId());
        assertEquals("Adx title", impl.getTitle());
        assertEquals(12.5, impl.getVideoDuration(), 0);
        // render() starts the adx video only through the main looper, so it has not started until
        // idle(0).
        impl.render();
        assertFalse(ad.isVideoStarted());
        idle(0);
        assertTrue(ad.isVideoStarted());
        // release() is expected to destroy the adx ad.
        impl.release();
        assertTrue(ad.isDestroyed());
    }
}
