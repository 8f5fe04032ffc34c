/*
 * Tests DrawVideoAdImpl around a tt draw-feed ad, where the slot's scene chooses the layout. Scene
 * 1 is compact with a countdown, scene 2 hides the countdown, scene 3 slides in an info panel, and
 * scene 0 is a full layout with an animated detail card. Each test builds the ad with ad(), wraps
 * it with show(), then fires the ad's listeners by hand and moves the main looper's clock with
 * idle(). Assertions read the view's texts, its visibility and translation, the host events, and
 * the server's reports.
 */
package com.lannevel.union.sdk.drawvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Each test gets a fresh server, SDK and activity from SdkTestBase.
 */
public class TTDrawFeedAdTest extends SdkTestBase {

    /**
     * The video lasts 15.2 seconds, and there is no icon or cover URL.
     */
    private TTDrawFeedAd ad(int interactionType, String buttonText) {
        return new TTDrawFeedAd(activity, "Title", "Desc", buttonText, interactionType, 15.2, null, null);
    }

    private DrawVideoAdImpl show(TTDrawFeedAd ad, int scene) {
        // adInfo(10000) starts the scene-1 countdown at 10 seconds and gives source tt and adData
        // data1 for the reports.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo(10000), new UnionAdSlot("code1", scene));
        impl.setVideoListener(videoListener());
        impl.setInteractionListener(interactionListener());
        return impl;
    }

    @Test
    public void compactLayoutInSceneOneShowsCountsDownAndReports() throws Exception {
        // Interaction type 4 means an app download, so the action label is the download string
        // rather than "Go".
        TTDrawFeedAd ad = ad(4, "Go");
        View view = show(ad, 1).getDrawView();
        assertEquals("Title", text(view, R.id.ad_title));
        assertEquals(string(R.string.feed_ad_action_download), text(view, R.id.ad_action));
        // In scene 1 the description slot shows the reward text, not the ad's description.
        assertEquals(string(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());
        // The network's video view must be the first child of video_layout.
        assertSame(ad.getAdView(), ((ViewGroup) view.findViewById(R.id.video_layout)).getChildAt(0));

        ad.getAdInteractionListener().onAdShow(ad);
        ad.getVideoAdListener().onVideoAdStartPlay(ad);
        idle(2000);
        // 10000 ms less 2000 ms of play leaves 8000, which is shown as "8s".
        assertEquals("8s", text(view, R.id.ad_video_time));
        // A click on layoutAction reaches the host as "click" and sends one click report.
        view.findViewById(R.id.layoutAction).performClick();
        // The download callbacks arrive twice, yet download_start and download_finish are each
        // expected only once.
        for (int i = 0; i < 2; i++) {
            ad.getDownloadListener().onDownloadActive(100, 10, "app.apk", "App");
            ad.getDownloadListener().onDownloadFinished(100, "app.apk", "App");
        }
        // The show, start and click are forwarded, but the download callbacks add no host event.
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "start", "click"), events);
        assertEquals(1, reports("event=show&").size());
        // A single onAdShow yields both a show report and an impression report.
        assertEquals(1, reports("event=impression&").size());
        assertEquals(1, reports("event=click&").size());
        assertEquals(1, reports("/preload?codeId=code1&scene=1").size());
        assertEquals(1, reports("event=download_start&").size());
        assertEquals(1, reports("event=download_finish&").size());
        // The download-finished track request carries adData from AdInfo.
        assertEquals(1, reports("/track?event=download_finished&adId=ad1&id=id1&source=tt&adData=data1").size());
    }

    @Test
    public void sceneOneCountdownGoesOnAfterAPauseAndAResume() {
        TTDrawFeedAd ad = ad(3, "Go");
        View view = show(ad, 1).getDrawView();
        ad.getVideoAdListener().onVideoAdStartPlay(ad);
        // After 2 seconds of play the countdown is at 8s.
        idle(2000);
        ad.getVideoAdListener().onVideoAdPaused(ad);
        idle(3000);
        // Three seconds of pause do not move the countdown.
        assertEquals("8s", text(view, R.id.ad_video_time));
        ad.getVideoAdListener().onVideoAdContinuePlay(ad);
        idle(1000);
        // One second after the resume the test expects 6s.
        assertEquals("6s", text(view, R.id.ad_video_time));
    }

    @Test
    public void sceneTwoHidesTheCountdownAndRegistersTheTitle() {
        TTDrawFeedAd ad = ad(3, "Go");
        View view = show(ad, 2).getDrawView();
        // Scene 2 hides the countdown and shows the ad's title where scene 1 shows the reward
        // text.
        assertEquals(View.GONE, view.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals("Title", text(view, R.id.tv_ad_desc));
        // Interaction type 3 gets the landing-page action label.
        assertEquals(string(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
        // With no custom item listener, a click on the title area is forwarded as a plain click.
        view.findViewById(R.id.layoutTitle).performClick();
        assertEquals(Arrays.asList("render 0.0x0.0", "click"), events);
    }

    @Test
    public void sceneThreeSlidesTheInfoPanelIn3500MillisAfterTheShow() {
        TTDrawFeedAd ad = ad(3, "Go");
        View view = show(ad, 3).getDrawView();
        // The view is attached to the activity before the show starts the timer.
        activity.setContentView(view);
        View panel = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, panel.getVisibility());
        ad.getAdInteractionListener().onAdShow(ad);
        // 3400 ms after the show the panel is still GONE; by 3500 it is VISIBLE.
        idle(3400);
        assertEquals(View.GONE, panel.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void downloadDialogPerformsTheActionClickOrCancelsWhileTheActivityLives() {
        TTDrawFeedAd ad = ad(4, "Go");
        DrawVideoAdImpl impl = show(ad, 1);
        // With this listener set, a title click on a download ad calls onTitleClick with the
        // interaction type and opens a confirm dialog.
        impl.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            public void onTitleClick(int type) {
                events.add("title " + type);
            }

            public void onDownload() {
                events.add("download");
            }

            public void onCancel() {
                events.add("cancel");
            }
        });
        View title = impl.getDrawView().findViewById(R.id.layoutTitle);
        title.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button reports "click" and then "download".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        title.performClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button reports only "cancel", with no click.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("render 0.0x0.0", "title 4", "click", "download", "title 4", "cancel"), events);

        // Once the activity is finishing, a title click opens no new dialog, so the latest dialog
        // is still the second one.
        activity.finish();
        title.performClick();
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullLayoutFillsTheCardAndRenderPlaysTheDetailSequence() {
        // Pausing the choreographer holds animation frames until the test steps time.
        ShadowChoreographer.setPaused(true);
        TTDrawFeedAd ad = ad(3, string(R.string.view_detail));
        DrawVideoAdImpl impl = show(ad, 0);
        View view = impl.getDrawView();
        // A head icon is set even though the ad has no icon URL.
        assertNotNull(((ImageView) view.findViewById(R.id.iv_head_icon)).getDrawable());
        assertEquals("Title", text(view, R.id.user_nick_name));
        assertEquals("Title", text(view, R.id.tv_app_name));
        // The description gets " ad" appended, and the badge covers that "ad" at indices 5 to 7.
        assertEquals("Desc ad", text(view, R.id.tv_desc));
        Spanned desc = (Spanned) ((TextView) view.findViewById(R.id.tv_desc)).getText();
        assertEquals(1, desc.getSpans(5, 7, ImageSpan.class).length);
        // A duration of 15.2 seconds sets the progress bar's max to 15200.
        assertEquals(15200, ((ProgressBar) view.findViewById(R.id.pb_ad)).getMax());
        // The full layout adds " >" after the button text.
        assertEquals(string(R.string.view_detail) + " >", text(view, R.id.btn_video_ad_action));

        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        View detail = view.findViewById(R.id.ll_ad_detail);
        // render() starts the detail sequence: the button appears at about 3000 ms and is selected
        // by 5100 ms.
        impl.render();
        idle(2900);
        assertEquals(View.GONE, button.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(false, button.isSelected());
        idle(2000);
        assertTrue(button.isSelected());
        // The card is still hidden when the button becomes selected.
        assertEquals(View.GONE, card.getVisibility());
        // In short steps: one long idle does not run the paused choreographer's frames.
        for (int i = 0; i < 30; i++) {
            idle(300);
        }
        // Once the run has finished, the card is fully in at translation 0 and the detail panel
        // sits at -1000.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0f);
        assertEquals(-1000f, detail.getTranslationX(), 0f);

        // The close button reverses the slide: the card goes to -1000 and the detail panel comes
        // back to 0.
        view.findViewById(R.id.iv_close).performClick();
        for (int i = 0; i < 10; i++) {
            idle(300);
        }
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(0f, detail.getTranslationX(), 0f);
    }

    @Test
    public void fullLayoutForwardsShowClickAndVideoCallbacks() throws Exception {
        TTDrawFeedAd ad = ad(3, "Go");
        View view = show(ad, 0).getDrawView();
        // In the full layout, type 3 keeps the ad's own button text.
        assertEquals("Go", text(view, R.id.tv_video_ad_action));
        ad.getAdInteractionListener().onAdShow(ad);
        // A click on the action button is forwarded as "click".
        view.findViewById(R.id.tv_video_ad_action).performClick();
        ad.getVideoAdListener().onVideoLoad(ad);
        ad.getVideoAdListener().onVideoError(5, 6);
        ad.getVideoAdListener().onVideoAdComplete(ad);
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "click", "load", "error 5 6", "complete"), events);
        assertEquals(1, reports("/preload?codeId=code1&scene=0").size());
        // Video errors are reported with code 60009 and the two codes joined as "5:6".
        assertEquals(1, reports("event=error&adId=ad1&source=tt&code=60009&msg=5:6").size());
        assertEquals(1, reports("event=video_complete&").size());
    }
}
