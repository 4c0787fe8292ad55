package com.daldalor.tennis_app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main(): runs the Robolectric launcher through JUnitCore; an argument is a daldalor:// link to open. */
public final class LaunchMain {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("launch.link", args[0]);
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.out.println("launch " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
