/*
 * Launches the app with the config server serving both ids, then checks the home screen: play,
 * menu and exit are shown, the menu items are hidden, and the ad container holds a banner with the
 * served id. The @After stops the server so that later tests can bind its port.
 */
package com.dorsarex.scramblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The app's start: the config server stand-in, then the launcher, past the first ad-config poll. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void stopServer() throws Exception {
        App.stopConfigServer();
    }

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        MainActivity home = App.homeServed("banner-id", "interstitial-id");

        assertTrue(home.btn_play.isShown());
        assertTrue(home.fabmenu.isShown());
        assertTrue(home.exit.isShown());
        assertFalse(home.privacy.isShown());
        RelativeLayout banners = (RelativeLayout) home.adContainer;
        // The banner's unit id has no getter, so its private field is read directly.
        assertEquals("banner-id", ReflectionHelpers.getField(banners.getChildAt(0), "adUnitId"));
    }
}
