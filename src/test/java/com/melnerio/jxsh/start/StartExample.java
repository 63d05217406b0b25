package com.melnerio.jxsh.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.testing.Screens;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start, with Robolectric as the Android host (not a test: surefire doesn't pick it up).
 * Starts the backend stand-in on loopback, points the app at it, launches the manifest's MAIN/LAUNCHER
 * activity under the manifest's Application, runs the main looper until MainActivity is up, and prints
 * each activity started and the texts that its window shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartExample.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        System.out.println("backend stand-in: " + Screens.backend().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission the splash asks for is held, as on a device where it was granted before.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Screens.start(classOf(launcher), launcher);
        show(activity);
        for (int step = 0; step < 10 && !(activity instanceof MainActivity); step++) {
            Screens.idleFor(1000);
            Activity next = Screens.follow(activity);
            if (next != null) {
                activity = next;
                show(activity);
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("== started " + activity.getClass().getName());
        for (String text : Screens.texts(activity)) {
            System.out.println("   " + text);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
