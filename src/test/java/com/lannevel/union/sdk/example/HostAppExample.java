/*
 * Runs under the JUnit runner with Robolectric and does inline the setup that SdkTestBase does for
 * the tests. It wraps a draw-feed download ad in a scene-1 slot and attaches listeners that print
 * each host callback. It then puts the view in the activity and plays a show, a video start, four
 * seconds of play and an action click. Last, it prints the view's texts and every request the
 * server holds.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.server.UnionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A host app's part, with the stand-ins: shows a tt draw-feed download ad in scene 1 and prints
 * what the host is told, what the ad's view shows and what the union server received. Not a test:
 * the README's command starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void showOneDrawVideoAd() throws Exception {
        UnionServer server = new UnionServer();
        // The SDK must point at this server before the ad is built, or its reports would go
        // elsewhere.
        AdUnionTool.init(RuntimeEnvironment.getApplication(), server.getAddress());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Interaction type 4 is a download, so, as in the draw-feed tests, the action label comes
        // from the SDK's download string rather than the button text given here.
        TTDrawFeedAd ttAd = new TTDrawFeedAd(activity, "欢乐消消乐", "三分钟一局", "立即下载", 4, 15, null, null);
        AdInfo adInfo = new AdInfo();
        adInfo.id = "id-1";
        adInfo.adId = "ad-1";
        adInfo.title = "欢乐消消乐";
        adInfo.source = "tt";
        adInfo.cpm = "18.5";
        adInfo.wfSort = "1";
        // The countdown starts from this duration in milliseconds. By the rule the draw-feed tests
        // check, 15000 less 4000 ms of play prints "11s".
        adInfo.duration = 15000;
        // Scene 1 selects the compact layout, with the title, the action and the countdown.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(ttAd, adInfo, new UnionAdSlot("draw-code-1", 1));
        ad.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            public void onVideoLoad() {
                System.out.println("video: load");
            }

            public void onVideoError(int errorCode, int extraCode) {
                System.out.println("video: error " + errorCode + " " + extraCode);
            }

            public void onVideoAdStartPlay() {
                System.out.println("video: start");
            }

            public void onVideoAdPaused() {
                System.out.println("video: pause");
            }

            public void onVideoAdContinuePlay() {
                System.out.println("video: resume");
            }

            public void onVideoAdComplete() {
                System.out.println("video: complete");
            }

            public void onProgressUpdate(long current, long duration) {
                System.out.println("video: progress " + current + "/" + duration);
            }
        });
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            public void onAdClick(View view, int type) {
                System.out.println("interaction: click");
            }

            public void onAdShow(View view, int type) {
                System.out.println("interaction: show");
            }

            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("interaction: render success");
            }

            public void onRenderFail(View view, String msg, int code) {
                System.out.println("interaction: render fail " + msg + " " + code);
            }
        });
        View view = ad.getDrawView();
        // Attaching the view gives it a window, as a host app's screen would.
        activity.setContentView(view);

        // These calls act as the network announcing the show and the start of the video.
        ttAd.getAdInteractionListener().onAdShow(ttAd);
        ttAd.getVideoAdListener().onVideoAdStartPlay(ttAd);
        // This does what idle(4000) does in the tests: it runs the countdown's main-looper tasks
        // for four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The action click reaches the interaction listener and sends a click report.
        view.findViewById(R.id.layoutAction).performClick();

        System.out.println("title: " + ((TextView) view.findViewById(R.id.ad_title)).getText());
        System.out.println("action: " + ((TextView) view.findViewById(R.id.ad_action)).getText());
        System.out.println("countdown: " + ((TextView) view.findViewById(R.id.ad_video_time)).getText());
        // Waits up to 5000 ms for the click report, so that the list printed below includes it.
        server.await("event=click", 1, 5000);
        System.out.println("the union server received:");
        for (String request : server.getRequests()) {
            System.out.println("  " + request);
        }
        // Stopping the server ends the run, just as SdkTestBase does after each test.
        server.stop();
    }
}
