/*
 * Base class for the Robolectric tests. Before each test it reaches ApiServer by reflection,
 * starts it on the http.proxyPort port and resets its data. serverState reads the server's static
 * fields the same way. waitFor pumps the main looper until a condition holds, and startNext builds
 * the activity a screen has just started, so tests can follow one screen to the next.
 */
package com.ralbetec.babybus.timetheme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.babybus.timetheme.common.AppData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Starts the stub API server (stubs/server/ApiServer.java) once per JVM, resets its data before
 * each test, and waits for the answers that reach the main thread from the request threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        // ApiServer sits in the default package, which a named package cannot import, so it is
        // reached by name and reflection.
        Class<?> server = ClassLoader.getSystemClassLoader().loadClass("ApiServer");
        // The port comes from the http.proxyPort system property, or 8089 when it is unset. reset
        // follows so each test begins from the server's seed data, whatever earlier tests changed.
        server.getMethod("start", int.class).invoke(null, Integer.getInteger("http.proxyPort", 8089));
        server.getMethod("reset").invoke(null);
    }

    /** A part of the stub server's state, e.g. "tokens" (token to user id) or "codes". */
    @SuppressWarnings("unchecked")
    protected static <T> T serverState(String name) throws Exception {
        // Uses the same loader as startServer, so the static field read here belongs to the
        // running server.
        Field field = ClassLoader.getSystemClassLoader().loadClass("ApiServer").getDeclaredField(name);
        field.setAccessible(true);
        // The unchecked cast trusts the caller's type: a wrong T fails only where the value is
        // used, for example when "babies" is read as anything but List<String[]>.
        return (T) field.get(null);
    }

    /** Runs the main looper until the condition holds, for at most about ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of idle plus a 20 ms sleep. The condition is checked before each
        // round, so one that already holds returns at once.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with this message instead of
        // passing silently.
        assertTrue("condition not reached", condition.call());
    }

    /** The seeded account 13800000001 (user 1) with an expired token, so the app refreshes it. */
    protected static void signInSeedUser() {
        AppData.setUserID("1");
        AppData.setToken("expired");
    }

    /** Starts the activity that the given one started last, as Android would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the recorded intent, so a second call sees the screen
        // started after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " but got " + next,
                next != null && expected.getName().equals(next.getComponent().getClassName()));
        // Built with the intent the screen actually sent, so its extras reach the new activity as
        // they would on a device.
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
