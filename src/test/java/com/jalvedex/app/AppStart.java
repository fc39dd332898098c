package com.jalvedex.app;

import android.app.Activity;

import org.junit.Test;

/**
 * The app's start on this machine (not a test: it asserts nothing). Run with
 * `mvn test -Dtest=AppStart`: it starts the backend stand-in, points the app at it, creates the
 * application and the launcher activity, lets the splash hand on, and prints the screen that shows.
 */
public class AppStart extends AppHarness {

    @Test
    public void run() {
        Activity screen = start();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
