/*
 * Drives the home screen. The menu button shows and hides four items. The sound setting is saved
 * under "key_name" in "MyPref", and it is checked through the state of MainActivity's static click
 * player on the home, level and play screens. Privacy, share, rate and exit each open what they
 * should.
 */
package com.dorsarex.scramblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** The click player's state after the button's click, the player acting as a device's does. */
    private static State clickPlayerAfter(View button) {
        // Emulated invalid-state behaviour lets a stopped player take further calls as a device's
        // would, so the state read back is meaningful.
        shadowOf(MainActivity.mplyerbutton).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        button.performClick();
        return shadowOf(MainActivity.mplyerbutton).getState();
    }

    @Test
    public void menuButtonShowsThenHidesTheMenu() throws Exception {
        MainActivity home = App.launch();
        View[] items = {home.relative_sound, home.privacy, home.shareapp, home.rateus};

        home.fabmenu.performClick();
        for (View item : items) {
            assertTrue(item.isShown());
        }
        home.fabmenu.performClick();
        for (View item : items) {
            assertFalse(item.isShown());
        }
    }

    @Test
    public void soundSettingIsSavedAndFollowedOnEveryScreen() throws Exception {
        MainActivity home = App.launch();
        // With sound on, a click starts the click player.
        assertEquals(State.STARTED, clickPlayerAfter(home.fabmenu));

        // Tapping soundon turns sounds off: it saves true under "key_name", shows soundof, and
        // clicks then leave the player stopped.
        home.soundon.performClick();
        assertTrue(home.getSharedPreferences("MyPref", 0).getBoolean("key_name", false));
        assertEquals(View.VISIBLE, home.soundof.getVisibility());
        assertEquals(State.STOPPED, clickPlayerAfter(home.fabmenu));

        LevelActivity levels = App.levels(home);
        // The saved setting is followed on the levels and play screens too: clicks stay silent and
        // touching a tile speaks nothing.
        assertEquals(State.STOPPED, clickPlayerAfter(levels.one));
        PlayActivity play = App.next(levels, PlayActivity.class);
        assertEquals(State.STOPPED, clickPlayerAfter(play.btn_next));
        App.touch(play.buttonRandom[0]);
        assertEquals("", App.lastSpoken());

        // Tapping soundof saves false and brings the click sound back on home and on a new levels
        // screen.
        home.soundof.performClick();
        assertFalse(home.getSharedPreferences("MyPref", 0).getBoolean("key_name", true));
        assertEquals(State.STARTED, clickPlayerAfter(home.fabmenu));
        assertEquals(State.STARTED, clickPlayerAfter(App.levels(home).two));
        // A fresh launch reads the saved setting and keeps soundof hidden.
        assertEquals(View.GONE, App.launch().soundof.getVisibility());
    }

    @Test
    public void privacyOpensThePolicyAndClosesTheMenu() throws Exception {
        MainActivity home = App.launch();
        home.fabmenu.performClick();
        home.privacy.performClick();

        // Privacy opens PrivacyActivity, whose first content view is the privacy text, and closes
        // the menu, clearing isOpen.
        PrivacyActivity privacy = App.next(home, PrivacyActivity.class);
        ViewGroup content = privacy.findViewById(android.R.id.content);
        TextView text = (TextView) content.getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_text), text.getText().toString());
        assertTrue(text.isShown());
        assertFalse(home.privacy.isShown());
        assertFalse(home.isOpen);
    }

    @Test
    public void shareOffersTheStoreLinkAsPlainText() throws Exception {
        MainActivity home = App.launch();
        home.fabmenu.performClick();
        home.shareapp.performClick();

        // Share goes through a chooser wrapping a plain-text ACTION_SEND that carries the store
        // link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.dorsarex.scramblewords"));
    }

    @Test
    public void rateOpensTheStoreOrSaysItIsNotAvailable() throws Exception {
        MainActivity home = App.launch();
        // With activity checks on, starting an intent that nothing resolves throws, so rating
        // first shows the "App Not Available" toast.
        shadowOf(home.getApplication()).checkActivities(true);
        home.fabmenu.performClick();
        home.rateus.performClick();
        assertEquals("App Not Available", ShadowToast.getTextOfLatestToast());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorsarex.scramblewords"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        // Once something resolves the market URI, rating starts a view intent for it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, store);
        home.fabmenu.performClick();
        home.rateus.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(market.getData(), started.getData());
    }

    @Test
    public void exitButtonAndBackAskFirst() throws Exception {
        MainActivity home = App.launch();
        // Exit asks first: "no" closes the dialog and leaves the screen open.
        home.exit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no_txt).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // Back asks the same way, and "yes" finishes the home screen.
        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes_txt).performClick();
        assertTrue(home.isFinishing());
    }
}
