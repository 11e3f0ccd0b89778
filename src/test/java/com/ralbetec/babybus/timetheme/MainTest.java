/*
 * Launches Main against the stub server and waits until the config reply has stored a decode key
 * and the HTTP address. It then runs the one-second delay and checks that Main is finishing and
 * that HomeActivity shows a visible HomeFragment.
 */
package com.ralbetec.babybus.timetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.home.ui.HomeActivity;
import com.ralbetec.babybus.timetheme.home.ui.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

public class MainTest extends AppTestBase {

    @Test
    public void launchSavesTheAppConfigAndOpensHomeAfterOneSecond() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Polls for the key rather than sleeping a fixed time, because the config reply arrives
        // from a request thread.
        waitFor(() -> !AppData.getDecodeKey().isEmpty());
        assertEquals("http://api-test.example", AppData.getHttpUrl());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        HomeActivity home = startNext(main, HomeActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(home.currentFragment instanceof HomeFragment);
        assertTrue(home.currentFragment.isVisible());
    }
}
