package com.lannevel.union.sdk.drawvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The SDK's start, an ad's info and lifecycle, and the reports' plain rules. */
public class AdLifecycleTest extends SdkTestBase {

    @Test
    public void initKeepsContextAndAddressAndTracksTheCurrentActivity() {
        Application application = RuntimeEnvironment.getApplication();
        assertSame(application, AdUnionTool.getContext());
        assertSame(application, AdTool.getAdTool().getContext());
        assertEquals(server.getAddress(), AdUnionTool.getServerUrl());
        assertSame(activity, UnionActivityUtils.getInstance().getCurrentActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        second.pause().stop().destroy();
        assertNull(UnionActivityUtils.getInstance().getCurrentActivity());
    }

    @Test
    public void adInfoDecidesWhatTheAdTellsAndHowLongItIsValid() throws Exception {
        TTDrawFeedAd ad = new TTDrawFeedAd(activity, "T", "D", "Go", 3, 15, null, null);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, null, new UnionAdSlot("code6", 1));
        assertEquals("0", impl.getCpm());
        assertNull(impl.source());
        assertEquals(-1, impl.getProType());
        assertEquals("", impl.getWfSort());
        assertEquals("", impl.getId());
        assertEquals("0", impl.getCacheTime());
        assertTrue(impl.isValid());
        assertEquals("tt", impl.getSource());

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
        assertNull(DrawVideoAdImpl.countdownTimer);
        assertNull(impl.getDrawView());

        NativeUnifiedADData gdt = new NativeUnifiedADData("G", null, false, 2, null);
        DrawVideoAdImpl gdtImpl = new DrawVideoAdImpl(gdt, adInfo(0), 0, new UnionAdSlot("code6", 0));
        gdtImpl.resume();
        gdtImpl.destroy();
        assertTrue(gdt.isResumed());
        assertTrue(gdt.isDestroyed());
    }

    @Test
    public void withoutAServerAddressNothingIsSent() throws Exception {
        AdUnionTool.init(RuntimeEnvironment.getApplication(), null);
        AdReporter.reportShow(adInfo(0));
        AdUnionTool.init(RuntimeEnvironment.getApplication(), server.getAddress());
        assertTrue(reports("event=show").isEmpty());
    }
}
