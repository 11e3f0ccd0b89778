/*
 * Adds a title switch to BaseActionBarActivity: initActionBar asks hasTitle and hides the action
 * bar when it returns false, and getIntentParams stays empty.
 */
package com.ralbetec.babybus.timetheme.base;

import com.babaybus.android.fw.base.BaseActionBarActivity;

/**
 * Base of the app's plain screens, such as the launch screen, which may go without a title bar.
 */
public abstract class AppActivity extends BaseActionBarActivity {

    /**
     * Whether the screen shows its title bar. A screen without one returns false.
     */
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void getIntentParams() {
    }

    /**
     * A screen without a title hides the action bar; the others set up their own bar.
     */
    @Override
    protected void initActionBar() {
        // When hasTitle is true, nothing happens here and the bar is left as BaseActionBarActivity
        // set it up.
        if (!hasTitle()) {
            hideActionBar();
        }
    }
}
