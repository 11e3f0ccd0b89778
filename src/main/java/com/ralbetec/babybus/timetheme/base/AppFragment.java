/*
 * Fills BaseFragment's getParams and reload hooks with empty bodies, so subclasses override only
 * what they need.
 */
package com.ralbetec.babybus.timetheme.base;

import com.babaybus.android.fw.base.BaseFragment;

/**
 * Base of the app's fragments. Fragments that take no arguments or have nothing to load keep
 * these empty hooks.
 */
public abstract class AppFragment extends BaseFragment {

    @Override
    protected void getParams() {
    }

    @Override
    protected void reload() {
    }
}
