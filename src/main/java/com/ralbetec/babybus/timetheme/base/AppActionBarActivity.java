/*
 * Gives BaseActionBarActivity's getIntentParams and reload hooks empty bodies, so a subclass
 * overrides only the ones it uses.
 */
package com.ralbetec.babybus.timetheme.base;

import com.babaybus.android.fw.base.BaseActionBarActivity;

/**
 * Base of the app's screens with an action bar. Screens that take no parameters or have nothing
 * to load keep these empty hooks.
 */
public abstract class AppActionBarActivity extends BaseActionBarActivity {

    @Override
    protected void getIntentParams() {
    }

    @Override
    protected void reload() {
    }
}
