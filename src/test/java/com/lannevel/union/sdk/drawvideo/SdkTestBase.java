/*
 * Base for the Robolectric tests of the draw-video ads. Before each test it starts a UnionServer,
 * points AdUnionTool at that server's address and builds a resumed Activity. After each test it
 * stops the server. Its listener factories turn every host callback into a short string appended
 * to events, so a test can compare the whole callback sequence at once. reports() lets a test
 * count the requests that the SDK sent to the server.
 */
package com.lannevel.union.sdk.drawvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.server.UnionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the union server stand-in and the SDK, opens an activity, and records what the host is told. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected UnionServer server;
    protected Activity activity;
    /**
     * JUnit 4 makes a new instance for each test, so this list starts empty every time.
     */
    protected final List<String> events = new ArrayList<String>();

    @Before
    public void startSdk() throws Exception {
        server = new UnionServer();
        // This must run before any ad is built, so that the SDK sends its reports to this test's
        // server.
        AdUnionTool.init(RuntimeEnvironment.getApplication(), server.getAddress());
        // setup() drives the activity through create, start and resume, giving a live context for
        // views and dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Every field except the duration is fixed, and tests match these values in report query
     * strings, for example "adId=ad1&id=id1&source=tt" and "adData=data1".
     */
    static AdInfo adInfo(double durationMillis) {
        AdInfo info = new AdInfo();
        info.id = "id1";
        info.adId = "ad1";
        info.title = "Title";
        info.source = "tt";
        info.cpm = "12.5";
        info.wfSort = "2";
        info.duration = durationMillis;
        info.appName = "App";
        info.adData = "data1";
        return info;
    }

    static void idle(long millis) {
        // The main looper is paused, so idleFor moves its clock on by millis and runs every task
        // due by then; idle(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View view, int id) {
        // Throws if the id is not found or its view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    String string(int id) {
        return activity.getString(id);
    }

    /** Waits until every request sent before it has reached the server, and returns those with part. */
    List<String> reports(String part) throws InterruptedException {
        // "/flush" serves as a marker request; once it has arrived, the requests sent before it
        // are taken as delivered.
        AdReporter.send("/flush");
        // Waits up to 5000 ms for that one marker.
        server.await("/flush", 1, 5000);
        // Asks for every match at once with no time limit, so the result is what has arrived so
        // far.
        return server.await(part, Integer.MAX_VALUE, 0);
    }

    UnionDrawVideoAd.InteractionListener interactionListener() {
        return new UnionDrawVideoAd.InteractionListener() {
            public void onAdClick(View view, int type) {
                events.add("click");
            }

            public void onAdShow(View view, int type) {
                events.add("show");
            }

            public void onRenderSuccess(View view, float width, float height) {
                // Floats print with a decimal point, so a 0 by 0 render reads "render 0.0x0.0".
                events.add("render " + width + "x" + height);
            }

            public void onRenderFail(View view, String msg, int code) {
                events.add("render fail " + msg + " " + code);
            }
        };
    }

    UnionDrawVideoAd.VideoListener videoListener() {
        return new UnionDrawVideoAd.VideoListener() {
            public void onVideoLoad() {
                events.add("load");
            }

            public void onVideoError(int errorCode, int extraCode) {
                events.add("error " + errorCode + " " + extraCode);
            }

            public void onVideoAdStartPlay() {
                events.add("start");
            }

            public void onVideoAdPaused() {
                events.add("pause");
            }

            public void onVideoAdContinuePlay() {
                events.add("resume");
            }

            public void onVideoAdComplete() {
                events.add("complete");
            }

            public void onProgressUpdate(long current, long duration) {
                events.add("progress " + current);
            }
        };
    }
}
