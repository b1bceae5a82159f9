/*
 * Test support shared by every test class in the app module. backend starts one BackendServer per
 * JVM, points the app's API URL property at it, and clears library statics whenever Robolectric
 * has created a new Application, which happens once per test. fake temporarily redirects that
 * property to a scripted server, and a later backend call sets it back. await drives the main
 * looper while background work finishes, and follow turns a started intent into a built activity.
 * signIn, AppStart and the tests build on these two.
 */
package com.garveto.command.henan;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garveto.command.henan._activity._login.LoginActivity;
import com.garveto.command.henan._activity._main.MainActivity;
import com.luck.picture.lib.tools.DoubleUtils;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import backend.BackendServer;

/** The host's part for the start example and the tests: the backend stand-in, the API setting, the main looper. */
public class Host {
    /**
     * Started once and shared by all tests in the JVM, so its data persists from one test to the
     * next.
     */
    private static BackendServer server;
    /**
     * The Application seen on the last call, used to tell when a new test has begun.
     */
    private static Application application;

    /** Starts the backend stand-in once per JVM and points RmzhApplication.api() at it. */
    public static BackendServer backend() {
        if (server == null) {
            // Port 0 lets the system choose a free port, and baseUrl reports the real one.
            server = BackendServer.start(0);
        }
        // This is set on every call, not only the first, so calling backend after fake points the
        // app back at BackendServer.
        System.setProperty("rmzh.api.url", server.baseUrl());
        // Robolectric gives each test a new Application, so this branch runs once per test, even
        // if backend is called several times within that test.
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            resetStatics();
        }
        return server;
    }

    /** Points the app at a server on loopback that answers each request with answer(its body); the caller stops it. */
    public static HttpServer fake(Function<String, String> answer) throws IOException {
        // Binds loopback on a free port. A backlog of 0 lets the system pick its default.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under /app/ are answered, and that is the path prefix the property below
        // uses.
        fake.createContext("/app/", exchange -> {
            byte[] body = answer.apply(new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            // The length of the UTF-8 bytes is sent, not the number of characters, because Chinese
            // text takes several bytes per character.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        // Unlike backend, this does not touch statics or the Application; it only changes the URL
        // until the next backend call.
        System.setProperty("rmzh.api.url", "http://127.0.0.1:" + fake.getAddress().getPort() + "/app/");
        return fake;
    }

    /** PictureSelector ignores a start within 800 ms of the last; the test clock stands still, so the user's pause is set here. */
    public static void allowNextPick() throws ReflectiveOperationException {
        // The field is static, so writing it through reflection with a null target changes it for
        // every caller.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero makes the stored time as old as possible, so the next elapsed-time check passes
        // even though the clock has not moved.
        last.setLong(null, 0);
    }

    /** Signs in through the sign-in screen and answers the main screen it opens. */
    public static MainActivity signIn(String phone, String password) {
        // Builds a fresh sign-in screen and types into it, as a user would, so the app's own
        // validation and network call both run.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The assertion fails if the sign-in screen starts nothing within await's deadline, for
        // example when the server rejects the password.
        org.junit.Assert.assertTrue(await(() -> shadowOf(login).peekNextStartedActivity() != null));
        // follow consumes the started intent, so a caller that peeks afterwards sees no activity
        // from the sign-in screen.
        return (MainActivity) follow(login);
    }

    /** A new test (a new application): undoes what earlier tests left in the libraries' statics. */
    private static void resetStatics() {
        try {
            // ButterKnife re-enables clicks by a message on the main looper, which a test that ended early dropped
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            // The field is static and is set through a null target, as in allowNextPick.
            enabled.setAccessible(true);
            enabled.set(null, true);
            // screens of earlier tests stay registered on the default EventBus: each test gets a new one
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Setting it to null makes the next EventBus.getDefault() build a new bus, one without
            // subscribers from earlier tests.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive from Rx's io threads). */
    public static boolean await(BooleanSupplier done) {
        // The deadline is wall-clock time, about 8 seconds, because network answers come from real
        // threads, not from the paused test clock.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // idle runs everything queued on the main looper, including results that background
            // threads posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            // The condition is tested before the deadline, so a condition that becomes true on the
            // final pass still returns true.
            if (System.currentTimeMillis() > end) return false;
            try {
                // The short sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, reported the same way as a timeout.
                return false;
            }
        }
    }

    /** Creates the activity that the given one started next, as Android would, or null when it started none. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent, unlike the peek used in await, so a second
        // follow on the same screen returns null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // An implicit intent with no component also yields null, because there is no class to
        // build.
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, as a launch would.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts (or hints) of every shown TextView on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so the texts
        // inside a hidden container are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint is used only when the text is empty. A view with neither contributes
            // nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.add(shown.toString());
        }
        if (view instanceof ViewGroup) {
            // Traversal is depth-first with each parent before its children, which gives layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
