package com.dorsarex.scramblewords;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        MainActivity home = App.launch();

        assertTrue(home.btn_play.isShown());
        assertTrue(home.fabmenu.isShown());
        assertTrue(home.exit.isShown());
        assertFalse(home.privacy.isShown());
    }
}
