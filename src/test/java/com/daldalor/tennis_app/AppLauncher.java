/*
 * Launches the app under Robolectric as a home-screen start would, then records what it shows. The
 * launch intent comes from the package manager; a link in a system property turns it into a VIEW
 * intent. After launch and after each tap, settle drives the looper and follows the activities the
 * app starts, stacking callers so that finished activities hand their results back. Taps by view
 * id name are made in the order given. At the end, the shown activity, its fragments and all
 * visible text are printed, and a screenshot is saved to a configurable path.
 */
package com.daldalor.tennis_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

/** Not a surefire test (name does not match); run through LaunchMain. Starts the manifest's LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // An empty property means a plain launch. A non-empty one becomes the intent's data with
        // ACTION_VIEW, as a link tap would deliver it.
        String link = System.getProperty("launch.link", "");
        if (!link.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        settle();
        // Taps are a comma-separated list of id names looked up in the current activity's package.
        // For example, "a,b" clicks a and then b, and empty entries, such as the one an empty
        // property yields, are skipped.
        for (String tap : System.getProperty("launch.tap", "").split(",")) {
            if (tap.isEmpty()) continue;
            activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            System.out.println("[launcher] tapped " + tap + " on " + activity.getClass().getSimpleName());
            settle();
        }
        System.out.println("[launcher] shown: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("[launcher] fragment: " + f.getClass().getName());
            }
        }
        View decor = activity.getWindow().getDecorView();
        dump(decor);
        String out = System.getProperty("launch.screenshot", "target/screenshots/launcher.png");
        Screenshots.save(decor, new File(out));
        System.out.println("[launcher] screenshot " + out);
    }

    /**
     * Two stacks kept side by side: each caller is pushed with the request it made, so popping
     * pairs a result with its requester.
     */
    private final Deque<Activity> callers = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();
    private Activity activity;

    /** Lets the app run for a while, following the activities it starts and handing results back to their callers. */
    @SuppressWarnings("unchecked")
    private void settle() throws Exception {
        // Twenty rounds of 250 ms real sleep plus 250 ms of looper time give about five seconds of
        // each per settle.
        for (int i = 0; i < 20; i++) {
            // The real sleep gives background threads time to post their work to the main looper.
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
            // Each round handles at most one event: either a newly started activity or a finished
            // one returning to its caller.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                System.out.println("[launcher] " + activity.getClass().getSimpleName() + " started " + next.intent.getComponent().getShortClassName());
                // A caller that is already finishing is not stacked, so it is never handed a
                // result later.
                if (!activity.isFinishing()) {
                    callers.push(activity);
                    requests.push(next);
                }
                activity = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName()), next.intent).setup().get();
            } else if (activity.isFinishing() && !callers.isEmpty()) {
                ShadowActivity finished = shadowOf(activity);
                // The finished activity's result code and data go to its caller, together with the
                // request intent it originally made.
                activity = callers.pop();
                shadowOf(activity).receiveResult(requests.pop().intent, finished.getResultCode(), finished.getResultIntent());
            }
        }
    }

    private static void dump(View v) {
        // Views that are not visible are skipped along with their subtrees, and only non-empty
        // text is printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[launcher] text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
