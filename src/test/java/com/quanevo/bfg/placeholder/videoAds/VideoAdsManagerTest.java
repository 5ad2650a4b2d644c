/*
 * Starts GameActivity with or without an active network, shows ads, and checks the messages queued
 * to the game, the logged revenue lines and the toast. The main looper is paused, so posted work
 * runs only inside idleFor. Duration.ZERO runs only what is due now, and longer durations also
 * fire delayed retries.
 */
package com.quanevo.bfg.placeholder.videoAds;

import static com.quanevo.bfg.placeholder.GameStart.takeMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.quanevo.bfg.placeholder.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsManagerTest {
    /**
     * The shadow of this service lets tests drop and restore the active network that every ad load
     * checks.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    /** Starts the game (setup idles the main looper) and checks what the start told the game. */
    private VideoAdsManager start(List<String> expectedMessages) {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(expectedMessages, takeMessages());
        return activity.m_VideoAdsManager;
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void rewardedVideoRewardsReportsRevenueAndReloads() {
        // A show after a connected start is expected to queue four messages, the last equal to the
        // start's first message.
        start(List.of("8000/6", "8000/15")).showVideoAds();
        idleFor(Duration.ZERO);
        assertEquals(List.of("8000/1", "8000/3", "8000/2", "8000/6"), takeMessages());
        // Both revenue sinks must log one line. The mediation, format label and ad unit are fixed,
        // while the network and revenue match any text without spaces.
        for (String tag : new String[]{"RoiBuilderAds", "AnalyticsWrapper"}) {
            String line = ShadowLog.getLogsForTag(tag).get(0).msg;
            assertTrue(line, line.matches("revenue appLovin \\S+ REWARDED YOUR_REWARDED_AD_UNIT_ID \\S+ USD"));
        }
    }

    @Test
    public void interstitialWithPlacementShowsAndReloads() {
        start(List.of("8000/6", "8000/15")).showInterstitialAds("LevelEnd");
        idleFor(Duration.ZERO);
        assertEquals(List.of("8000/11", "8000/12", "8000/15"), takeMessages());
    }

    @Test
    public void failedLoadsRetryWithGrowingDelayUntilTheNetworkIsBack() {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Without an active network every load fails, so the start queues a different pair of
        // messages than a connected start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(List.of("8000/5", "8000/14"));
        // Within two seconds each ad has retried once and failed again with the same messages.
        idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("8000/5", "8000/14"), takeMessages());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // No retry falls between two and five seconds, although the network is back.
        idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(), takeMessages());
        // The next retries come between five and six seconds after the start and succeed, giving
        // the connected start's two messages; so the delay has grown.
        idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("8000/6", "8000/15"), takeMessages());
    }

    @Test
    public void adsThatAreNotReadyAreNotShown() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoAdsManager videoAdsManager = start(List.of("8000/5", "8000/14"));
        // The test runs on the main looper's thread, so runOnUiThread calls both shows at once;
        // their ad callbacks wait for the idle below.
        videoAdsManager.showVideoAds();
        videoAdsManager.showInterstitialAds();
        idleFor(Duration.ZERO);
        assertEquals("ADS is not available, try again in a few minutes.", ShadowToast.getTextOfLatestToast());
        // The interstitial's failed display reloads at once, which fails too without a network.
        assertEquals(List.of("8000/4", "8000/14", "8000/11", "8000/14", "8000/14"), takeMessages());
    }
}
