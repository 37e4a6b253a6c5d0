package com.obrerix.machflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Opens the app's screens the way the app itself opens them, and closes them after a test, as
 * the app's static state and the event bus outlive one test.
 */
final class Screens {

    private static final List<ActivityController<?>> sOpen = new ArrayList<>();

    /** The launcher activity from the manifest's launcher intent, its fade-in ended. */
    static Activity launch() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obrerix.machflight");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle(2100);
        return activity;
    }

    /** Clicks buttonId on from and starts the activity that it asked for, which must be type. */
    static <T extends Activity> ActivityController<T> open(Activity from, int buttonId, Class<T> type) {
        from.findViewById(buttonId).performClick();
        return start(from, type);
    }

    /** Starts the activity that from asked for last, which must be type. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(type, intent).setup());
    }

    static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        sOpen.add(controller);
        return controller;
    }

    static void idle(long nMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(nMs));
    }

    /** Runs the main looper until cond holds, while the app's loader threads work. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(cond.getAsBoolean());
        idle(100);
    }

    static void closeAll() {
        for (int i = sOpen.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = sOpen.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        sOpen.clear();
        idle(300);
    }
}
