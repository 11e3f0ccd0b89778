/*
 * Swaps fragments in one container of this activity and keeps the visible one in currentFragment.
 * Asking for the fragment already shown changes nothing, but an empty transaction is still
 * committed, while fragments failing Helper.isNotNull return before any transaction begins.
 */
package com.ralbetec.babybus.timetheme.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.babaybus.android.fw.helper.Helper;

public abstract class MoreActionBarActivity extends AppActionBarActivity {

    public Fragment currentFragment;

    public void loadFragment(int layoutId, Fragment fragment) {
        if (!Helper.isNotNull(fragment)) {
            // fragment is null
            return;
        }
        // Change the show of Fragment
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        if (fragment != currentFragment) {
            // A detached fragment is still held by the manager, so it is reattached rather than
            // added again.
            if (fragment.isDetached()) {
                fTransaction.attach(fragment);
            } else {
                fTransaction.add(layoutId, fragment);
            }
            if (Helper.isNotNull(currentFragment)) {
                fTransaction.detach(currentFragment);
            }
            currentFragment = fragment;
        }
        fTransaction.commit();
    }

}
