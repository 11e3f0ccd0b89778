/*
 * Builds Main with Robolectric and prints its visible texts. It then advances the main looper one
 * second so Main starts its next screen, and builds that HomeActivity through startNext. Next it
 * pumps the looper 50 times with 20 ms sleeps so replies from the stub server can land, and prints
 * the home screen and the latest toast. print walks the decor view tree depth-first through
 * collect.
 */
package com.ralbetec.babybus.timetheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.babybus.timetheme.home.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Not a test: the README's start command runs it (-Dtest=AppRun). It starts the app as the phone
 * would, Main and then HomeActivity, under Robolectric with the stub API server, and prints each
 * screen with its visible texts.
 */
public class AppRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        print(main);
        // idleFor runs the delayed message that makes Main open the next screen; startNext fails
        // the run if that screen is not HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        HomeActivity home = startNext(main, HomeActivity.class);
        // About a second of waiting in total: request threads post their replies to the main
        // looper, and idle() then runs them.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print(home);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + "\ntexts:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree, so the method returns before looking
        // at any children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the output lists only words a user would actually see.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
