/*
 * Plays the game through its real screens: launch, the levels screen, a level button, then
 * PlayActivity driven by dropping tiles on slots with App.drop. The helpers read the current
 * answer from txt_title, find a visible tile in buttonRandom, fill slots in a chosen order and
 * read the tray's letters. The tests cover each level's words and pictures, winning and moving on,
 * repeated letters, next and prev wrapping round, shuffle, help and speech. Every test starts from
 * a fresh launch.
 */
package com.dorsarex.scramblewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dorsarex.scramblewords.Classes.GlobalVariable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static PlayActivity levelOne() throws Exception {
        LevelActivity levels = App.levels(App.launch());
        return App.play(levels, levels.one);
    }

    private static String word(PlayActivity play) {
        return play.txt_title.getText().toString();
    }

    /**
     * Drawables loaded from the same resource share a ConstantState, so comparing it tells whether
     * a view shows that resource.
     */
    private static Drawable.ConstantState picture(PlayActivity play, int resource) {
        return play.getDrawable(resource).getConstantState();
    }

    /** A tile still in the tray with this letter, or one with another letter. */
    private static Button tile(PlayActivity play, char letter, boolean same) {
        for (Button tile : play.buttonRandom) {
            // The test reads as (first letter == letter) == same, so same true wants a match and
            // false a mismatch; with "EGG", letter 'E' and same false, a G tile is returned.
            // Placed tiles are invisible, so they are skipped.
            if (tile.getVisibility() == View.VISIBLE && tile.getText().charAt(0) == letter == same) {
                return tile;
            }
        }
        throw new AssertionError("no tile for " + letter);
    }

    /** Drops the right tile on each slot, in this order of slots. */
    private static void fill(PlayActivity play, int... slots) {
        for (int slot : slots) {
            Button tile = tile(play, word(play).charAt(slot), true);
            // After a correct drop the tile leaves the tray and the slot takes on the tile's
            // background.
            App.drop(tile, play.buttonblank[slot]);
            assertEquals(View.INVISIBLE, tile.getVisibility());
            assertSame(tile.getBackground().getConstantState(), play.buttonblank[slot].getBackground().getConstantState());
        }
    }

    private static String tray(PlayActivity play) {
        StringBuilder letters = new StringBuilder();
        for (Button tile : play.buttonRandom) {
            letters.append(tile.getText());
        }
        return letters.toString();
    }

    /**
     * Joins each word with its picture id and sorts the pairs, so the check ignores word order but
     * still needs every word to keep its own picture.
     */
    private static List<String> pairs(String[] words, int[] pictures) {
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            pairs.add(words[i] + "=" + pictures[i]);
        }
        Collections.sort(pairs);
        return pairs;
    }

    @Test
    public void eachLevelButtonPlaysItsOwnWordsAndBackLeaves() throws Exception {
        LevelActivity levels = App.levels(App.launch());
        GlobalVariable gb = new GlobalVariable();
        String[][] words = {gb.level1, gb.level2, gb.level3, gb.level4, gb.level5, gb.level6, gb.level7, gb.level8, gb.level9};
        int[][] pictures = {gb.level1img, gb.level2img, gb.level3img, gb.level4img, gb.level5img, gb.level6img,
                gb.level7img, gb.level8img, gb.level9img};
        Button[] buttons = {levels.one, levels.two, levels.three, levels.four, levels.five, levels.six,
                levels.seven, levels.eight, levels.nine};
        // Every round clicks the next button on the same levels screen; App.play asserts that a
        // PlayActivity was started.
        for (int level = 0; level < 9; level++) {
            PlayActivity play = App.play(levels, buttons[level]);
            assertEquals(pairs(words[level], pictures[level]), pairs(play.titlearray, play.imagearray));
            // The shown answer is the first word of the screen's own order, upper-cased.
            assertEquals(play.titlearray[0].toUpperCase(), word(play));
        }

        levels.btn_back.performClick();
        assertTrue(levels.isFinishing());
    }

    @Test
    public void leavingPlayShutsTheSpeechDown() throws Exception {
        LevelActivity levels = App.levels(App.launch());
        levels.one.performClick();
        // Built through a controller so the screen can be taken through pause, stop and destroy
        // after back.
        ActivityController<PlayActivity> play =
                Robolectric.buildActivity(PlayActivity.class, shadowOf(levels).getNextStartedActivity()).setup();
        play.get().onBackPressed();
        play.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void placingEveryLetterWinsAndBringsTheNextWord() throws Exception {
        PlayActivity play = levelOne();
        String word = word(play);
        // The first word starts with its own picture.
        assertSame(picture(play, play.imagearray[0]), play.main_image.getDrawable().getConstantState());
        assertEquals(word.length(), play.buttonRandom.length);
        assertEquals(word.length(), play.buttonblank.length);

        // Finds the first letter that differs from the first one; for "EGG" this gives 1.
        int other = 1;
        while (word.charAt(other) == word.charAt(0)) {
            other++;
        }
        // A wrong letter on slot 0, then the right letter on the wrong slot: both drops must be
        // refused, leaving every slot plain and every tile in the tray.
        App.drop(tile(play, word.charAt(0), false), play.buttonblank[0]);
        App.drop(tile(play, word.charAt(0), true), play.buttonblank[other]);
        for (Button slot : play.buttonblank) {
            assertTrue(slot.getBackground() instanceof ColorDrawable);
        }
        for (Button tile : play.buttonRandom) {
            assertEquals(View.VISIBLE, tile.getVisibility());
        }

        // Slots 0 to length - 1, filled left to right.
        int[] slots = new int[word.length()];
        Arrays.setAll(slots, i -> i);
        fill(play, slots);
        // The win is shown through posted work, so the main thread is run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, play.relative_complete.getVisibility());
        assertEquals(word, App.lastSpoken());

        // Two seconds of the app's clock hide the win overlay and bring in the second word with
        // its picture and a fresh set of tiles and slots.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, play.relative_complete.getVisibility());
        assertEquals(play.titlearray[1].toUpperCase(), word(play));
        assertSame(picture(play, play.imagearray[1]), play.main_image.getDrawable().getConstantState());
        assertEquals(word(play).length(), play.buttonRandom.length);
        assertTrue(play.buttonblank[0].getBackground() instanceof ColorDrawable);
    }

    @Test
    public void aRepeatedLetterCanBePlacedInEitherSlot() throws Exception {
        PlayActivity play = levelOne();
        // Steps through level one's words with next until "EGG", whose two G tiles test a repeated
        // letter.
        while (!word(play).equals("EGG")) {
            play.btn_next.performClick();
        }
        // Slot 2 takes one G; a second G dropped on the filled slot is refused and stays in the
        // tray.
        fill(play, 2);
        Button second = tile(play, 'G', true);
        App.drop(second, play.buttonblank[2]);
        assertEquals(View.VISIBLE, second.getVisibility());
        // The remaining G then fits slot 1, so either G tile can go in either G slot.
        fill(play, 1, 0);
        for (Button tile : play.buttonRandom) {
            assertEquals(View.INVISIBLE, tile.getVisibility());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, play.relative_complete.getVisibility());
    }

    @Test
    public void nextAndPrevWrapAroundTheWords() throws Exception {
        PlayActivity play = levelOne();
        String[] words = play.titlearray;

        // Prev from the first word wraps round to the last word and its picture.
        play.btn_prev.performClick();
        assertEquals(words[words.length - 1].toUpperCase(), word(play));
        assertSame(picture(play, play.imagearray[words.length - 1]), play.main_image.getDrawable().getConstantState());
        // Next from the last word returns to the first, and next again shows the second with one
        // slot per letter.
        play.btn_next.performClick();
        assertEquals(words[0].toUpperCase(), word(play));
        play.btn_next.performClick();
        assertEquals(words[1].toUpperCase(), word(play));
        assertEquals(words[1].length(), play.buttonblank.length);
    }

    @Test
    public void shuffleReordersTheTilesOnlyBeforeALetterIsPlaced() throws Exception {
        PlayActivity play = levelOne();
        String before = tray(play);
        // A shuffle may give back the same order, so it is tried up to 50 times until the tray
        // changes.
        for (int i = 0; i < 50 && tray(play).equals(before); i++) {
            play.btn_shuffle.performClick();
        }
        assertNotEquals(before, tray(play));
        // Sorting both sides checks that shuffling only moved the word's letters around.
        char[] sorted = tray(play).toCharArray();
        Arrays.sort(sorted);
        char[] expected = word(play).toCharArray();
        Arrays.sort(expected);
        assertEquals(new String(expected), new String(sorted));

        // Once a letter is placed, shuffle must keep the same tile array.
        fill(play, 0);
        Button[] tiles = play.buttonRandom;
        play.btn_shuffle.performClick();
        assertSame(tiles, play.buttonRandom);
    }

    @Test
    public void helpShowsThenHidesTheAnswer() throws Exception {
        PlayActivity play = levelOne();
        // Help shows the answer on the first tap and hides it on the second.
        play.btn_help.performClick();
        assertTrue(play.txt_title.isShown());
        play.btn_help.performClick();
        assertEquals(View.GONE, play.txt_title.getVisibility());
    }

    @Test
    public void soundButtonSpeaksTheWord() throws Exception {
        PlayActivity play = levelOne();
        play.btn_sound.performClick();
        assertEquals(word(play), App.lastSpoken());
    }
}
