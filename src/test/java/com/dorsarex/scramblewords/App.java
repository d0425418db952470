package com.dorsarex.scramblewords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app as its users do: from the launcher, screen by screen. */
final class App {
    static Process server;
    static BufferedReader serverOutput;

    /** Starts the app from the manifest's launcher intent. */
    @SuppressWarnings("unchecked")
    static MainActivity launch() throws Exception {
        // Host set-up: lets MediaPlayer.create find the click sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity.apban = "";
        MainActivity.apintr = "";
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Opens the screen that the app asked for last, which must be {@code screen}. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static LevelActivity levels(MainActivity home) {
        home.btn_play.performClick();
        return next(home, LevelActivity.class);
    }

    static PlayActivity play(LevelActivity levels, View levelButton) {
        levelButton.performClick();
        return next(levels, PlayActivity.class);
    }

    /** Lays the screen out, then touches the tile, which starts its drag. */
    static void touch(View tile) {
        shadowOf(Looper.getMainLooper()).idle();
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Touches the tile and drops it on the slot. */
    static void drop(View tile, View slot) {
        touch(tile);
        DragEvent event = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
        ReflectionHelpers.setField(event, "mAction", DragEvent.ACTION_DROP);
        slot.dispatchDragEvent(event);
    }

    static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Runs the app's main thread, 3 s of its clock a step, until {@code done} holds or 10 s pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(20);
        }
    }

    /** Starts the config server stand-in with these ids. */
    static void startConfigServer(String... ids) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "stubs/configserver/ConfigServer.java"));
        command.addAll(Arrays.asList(ids));
        server = new ProcessBuilder(command).redirectErrorStream(true).start();
        serverOutput = new BufferedReader(new InputStreamReader(server.getInputStream()));
        assertEquals("config server on /127.0.0.1:80", serverOutput.readLine());
    }

    /** Runs the app until the config server has answered once and the answer has arrived. */
    static void idleUntilServed() throws Exception {
        idleUntil(() -> {
            try {
                return serverOutput.ready();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("served /Offline/offline-app-api.php?aid=11", serverOutput.readLine());
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the app with the config server serving these ids, and waits for its answer. */
    static MainActivity homeServed(String... ids) throws Exception {
        startConfigServer(ids);
        MainActivity home = launch();
        idleUntilServed();
        return home;
    }

    static void stopConfigServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
    }
}
