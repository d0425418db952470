/*
 * Checks how the home screen takes ad unit ids from the config server. An incomplete answer leaves
 * both ids empty and adds no banner, while a full answer loads the interstitial and gives the
 * level screen its banner. The interstitial then shows on back from home and on leaving play. Each
 * test starts its own server through App, and the @After stops it so the next one can bind the
 * same port.
 */
package com.dorsarex.scramblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.dorsarex.scramblewords.Classes.Interstitial_Ads;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @After
    public void stopServer() throws Exception {
        App.stopConfigServer();
    }

    /**
     * InterstitialAd.show logs its unit id under the tag "Ads", so each entry here is one showing.
     */
    private static List<String> interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void servedIdsGiveTheBannersAndLoadTheInterstitial() throws Exception {
        // Covers an empty answer and an answer with only the banner id; each round stops its
        // server so the next round can bind the port again.
        for (String[] incomplete : new String[][] {{}, {"banner-1"}}) {
            MainActivity home = App.homeServed(incomplete);
            assertEquals("", MainActivity.apban);
            assertEquals("", MainActivity.apintr);
            assertEquals(0, ((RelativeLayout) home.adContainer).getChildCount());
            App.stopConfigServer();
        }

        App.startConfigServer("banner-1", "inter-1");
        MainActivity home = App.launch();
        ConnectivityManager network = home.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, nine seconds of the app's clock and half a real second must pass
        // without any request reaching the server.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Thread.sleep(500);
        assertFalse(App.serverOutput.ready());
        // Restoring the network lets the next request through, and idleUntilServed waits for it
        // and its answer.
        shadowOf(network).setActiveNetworkInfo(online);
        App.idleUntilServed();
        // The ad has no getter, so the private static field is read directly; it counts as loaded
        // once loadAd was called.
        InterstitialAd interstitial = ReflectionHelpers.getStaticField(Interstitial_Ads.class, "interstitialAd");
        assertTrue(interstitial.isLoaded());
        assertEquals("inter-1", ReflectionHelpers.getField(interstitial, "adUnitId"));

        LevelActivity levels = App.levels(home);
        // The banner is added later, so the main thread is run until the level screen's ad view
        // has a child.
        App.idleUntil(() -> levels.adMobViewPlay.getChildCount() > 0);
        assertEquals("banner-1", ReflectionHelpers.getField(levels.adMobViewPlay.getChildAt(0), "adUnitId"));
    }

    @Test
    public void backOnHomeShowsTheInterstitialThenAsksToExit() throws Exception {
        MainActivity home = App.homeServed("banner-1", "inter-1");
        home.onBackPressed();

        // Exactly one log entry means the interstitial was shown once, before the exit dialog
        // opened.
        assertEquals(Collections.singletonList("interstitial shown: inter-1"), interstitialsShown());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingPlayReturnsToTheLevelsAndShowsTheInterstitial() throws Exception {
        LevelActivity levels = App.levels(App.homeServed("banner-1", "inter-1"));
        PlayActivity play = App.play(levels, levels.one);
        play.onBackPressed();

        assertTrue(play.isFinishing());
        assertFalse(levels.isFinishing());
        assertEquals(Collections.singletonList("interstitial shown: inter-1"), interstitialsShown());
    }
}
