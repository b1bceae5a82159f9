/*
 * Runs the app as a device would launch it, under Robolectric. It starts the backend through Host,
 * resolves the launcher intent from the manifest, and builds that activity. It then keeps
 * following whatever activity each screen starts until a screen starts none. Finally it prints the
 * application class, the last screen's name and its visible texts.
 */
package com.garveto.command.henan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example (README): does the host's part only. It starts the backend stand-in, points the app at it,
 * creates the manifest's launcher activity (the Application, RmzhApplication, is made first, as Android does),
 * follows the screens that the app opens by itself, and prints the texts on the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // This must run before the activity is built, so that the API URL system property already
        // points at the local server when the app first calls it.
        Host.backend();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest, not from the test, so the test follows
        // whichever activity the manifest marks as the launcher.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, launch).setup().get();
        // Each pass waits up to Host.await's deadline for the current screen to start another,
        // then builds that one. When nothing is started, follow returns null and the loop ends
        // with screen on the last activity built.
        for (Activity next = screen; next != null; ) {
            screen = next;
            Activity from = screen;
            // from is a fresh, effectively final copy because the lambda cannot capture screen,
            // which the loop reassigns.
            Host.await(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
            next = Host.follow(screen);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) System.out.println("  " + text);
    }
}
