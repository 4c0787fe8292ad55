package com.daldalor.tennis_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.user.Email;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the tests share: waiting on the app's network answers, the server's control endpoints, a signed-in fan, opened screens. */
public final class TestSupport {

    /** The confirmation codes stubs/server "sends" (prints), by address. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Pattern CODE = Pattern.compile("\\[stubserver] confirmation code for (.+): (\\S+)");

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                out.write(b);
                if (b != '\n') {
                    line.write(b);
                    return;
                }
                Matcher m = CODE.matcher(line.toString());
                if (m.find()) codes.put(m.group(1), m.group(2));
                line.reset();
            }
        }, true));
    }

    /** The screens open() started, which closeScreens() pauses. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts a screen; closeScreens() pauses it again, since screens left open go on hearing the bus in later tests. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The next screen an activity starts of the given class, waited for. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        boolean found = await(() -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && started[0] == null; next = shadowOf(from).getNextStartedActivity()) {
                if (type.getName().equals(next.getComponent().getClassName())) started[0] = next;
            }
            return started[0] != null;
        }, 10);
        if (!found) throw new AssertionError(type.getSimpleName() + " was not started");
        return started[0];
    }

    public static void closeScreens() {
        for (ActivityController<?> screen : opened) screen.pause();
        opened.clear();
    }

    /** Retrofit and the sockets answer on OkHttp's threads and hand results to the main looper: idle it while waiting. */
    public static boolean await(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** The confirmation code the server sent to an address (an e-mail or a phone number as typed), once it is sent. */
    public static String awaitCode(String address) {
        await(() -> codes.containsKey(address), 10);
        return codes.remove(address);
    }

    /** Calls one of the server's GET or POST {@code /control/...} endpoints and answers its JSON. */
    public static JsonElement control(String path, String json) {
        Request.Builder request = new Request.Builder().url(TestDaldalorTennisApp.server.url() + path);
        if (json != null) request.post(RequestBody.create(MediaType.get("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Signs a seeded fan in through the app's own e-mail sign-in and confirmation, and waits for the profile. The
     * code is confirmed once the app has the sign-in's answer (which, carrying no session, clears the stored one).
     */
    public static void signIn(String email) {
        boolean[] answered = {false};
        Object listener = new Object() {
            @Subscribe
            public void onLoggedIn(UserEvent.LoggedInEvent event) {
                answered[0] = true;
            }
        };
        MainBus.getBus().register(listener);
        try {
            for (int attempt = 0; attempt < 3 && !signedIn(email); attempt++) {
                codes.remove(email);
                answered[0] = false;
                NetworkManager.getUserService().signInEmail(new Email(email));
                String code = awaitCode(email);
                await(() -> answered[0], 10);
                NetworkManager.getUserService().confirmAccountLogin(email, code);
                await(() -> signedIn(email), 10);
            }
        } finally {
            MainBus.getBus().unregister(listener);
        }
        if (!signedIn(email)) throw new AssertionError("sign-in of " + email + " failed");
    }

    private static boolean signedIn(String email) {
        return UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getFan() != null
                && email.equalsIgnoreCase(UserManager.getInstance().getFan().email);
    }
}
